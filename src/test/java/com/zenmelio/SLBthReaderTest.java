/*
 * Drives a Reader against ReaderModule, which answers over the two streams of a Robolectric
 * Bluetooth socket. Each test connects Comm_Bluetooth to the socket's address, creates the Reader
 * on that link and calls connect before anything else. The first test round-trips parameters,
 * reads tags both synchronously and through streamed events, writes, locks and kills a tag, and
 * loads firmware, then checks the module's state. The second checks how a one-letter Bluetooth
 * name lands in a module register.
 */
package com.zenmelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.miderix.api.cls.Comm_Bluetooth;
import com.norrilin.ParamNames;
import com.norrilin.ReaderType.ReaderTypeE;
import com.norrilin.Region.RegionE;
import com.zenmelio.module.ReaderModule;
import com.zenmelio.module.ReaderModule.Tag;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sled's reader through the zenmelio library, over a Robolectric Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class SLBthReaderTest {
	static final String A = "E2000017221101441890ABCD", B = "300833B2DDD9014000000000";

	/**
	 * Renders bytes as uppercase two-digit hex with no separators, so {0x0A, (byte) 0xFF} gives
	 * "0AFF", the form the EPC constants use.
	 */
	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x));
		return s.toString();
	}

	@Test
	public void sledReaderSetsReadsInventoriesOperatesOnTagsAndLoadsFirmware() throws Exception {
		String address = "00:11:22:33:44:55";
		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// The third argument is the data read back from the user bank, the fourth is the password
		// killTag uses below and the fifth the access password lockTag uses.
		ReaderModule module = new ReaderModule(new Tag(A, "E2801105", "11112222", 0x0BADCAFE, 0x5EC12E70),
				new Tag(B, "E2801106", "33334444", 0, 0));
		module.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		Comm_Bluetooth link = new Comm_Bluetooth(RuntimeEnvironment.getApplication());
		assertEquals(0, link.Connect(address, 2));
		Reader reader = Reader.create(link, ReaderTypeE.M5E_NA7_ONEANTS);
		reader.connect();

		reader.paramSet(ParamNames.Reader_Perma_Region_Id, RegionE.Europe3);
		assertEquals(RegionE.Europe3, reader.paramGet(ParamNames.Reader_Perma_Region_Id));
		reader.paramSet(ParamNames.InitMode_POWER, "2900");
		assertEquals(2900, reader.paramGet(ParamNames.InitMode_POWER));

		// Reads on antenna 1 with Gen2, no filter, fetching 2 words of user memory from word 0; 2
		// words are 4 bytes, printed as the 8 hex digits "33334444".
		reader.paramSet(ParamNames.Reader_Read_Plan, new SimpleReadPlan(new int[] { 1 }, TagProtocol.GEN2, null,
				new Gen2.ReadData(Gen2.Bank.USER, 0, (byte) 2), 1000));
		TagReadData[] tags = reader.read(100);
		// Both tags answer, in the order they were given to the module.
		assertEquals(2, tags.length);
		assertEquals(A, hex(tags[0].getTag().epcBytes()));
		assertEquals("33334444", hex(tags[1].getData()));

		Map<String, String> streamed = new ConcurrentHashMap<String, String>();
		// A one-element array lets the listeners set a flag, since locals captured by lambdas and
		// anonymous classes must be effectively final.
		boolean[] nullPastTheList = new boolean[1];
		reader.Eobject().addDataEventListener(event -> {
			if (event.getSource() instanceof SLBthReader.RevdQuicklyInfo) {
				SLBthReader.RevdQuicklyInfo info = (SLBthReader.RevdQuicklyInfo) event.getSource();
				if (info.Count() > 0)
					nullPastTheList[0] = info.getTag(info.Count()) == null;
				for (int i = 0; i < info.Count(); i++)
					streamed.put(hex(info.getTag(i).EPC()), hex(info.getTag(i).EMD()));
			}
		});
		reader.AsyncStartReading__(0);
		// Polls every 20 ms, at most 100 times (about 2 seconds), until both EPCs arrive; the map
		// is concurrent because the listener fills it while this loop reads its size.
		for (int wait = 0; streamed.size() < 2 && wait < 100; wait++)
			Thread.sleep(20);
		reader.AsyncStopReading__();
		assertEquals("11112222", streamed.get(A));
		assertEquals("33334444", streamed.get(B));
		assertTrue(nullPastTheList[0]);

		TagFilter tagA = new TagData(module.tags.get(0).epc());
		reader.writeTagMemWords(tagA, 3, 0, new short[] { 0x0A0B, 0x0C0D });
		assertArrayEquals(new short[] { 0x0A0B, 0x0C0D }, reader.readTagMemWords(tagA, 3, 0, 2));
		reader.paramSet(ParamNames.Reader_Gen2_AccessPassword, new Gen2.Password(0x5EC12E70));
		// With the access password set to the tag's fifth argument the lock succeeds, and once the
		// password is back to 0 the next write must fail with reader code 0x0424.
		reader.lockTag(tagA, new Gen2.LockAction(0x002, 0x002));
		reader.paramSet(ParamNames.Reader_Gen2_AccessPassword, new Gen2.Password(0));
		try {
			reader.writeTagMemWords(tagA, 3, 0, new short[] { 0 });
			throw new AssertionError("locked memory written");
		} catch (ReaderCodeException locked) {
			assertEquals(0x0424, locked.getCode());
		}
		// Killing with the tag's fourth argument as password removes A, so a new read sees only B.
		reader.killTag(tagA, new Gen2.Password(0x0BADCAFE));
		assertEquals(1, reader.read(100).length);

		File firmware = File.createTempFile("module", ".bin");
		// Byte i is i * 7 truncated, so the last byte is 199 * 7 = 1393, which as a byte is 1393 -
		// 5 * 256 = 113.
		byte[] image = new byte[200];
		for (int i = 0; i < image.length; i++)
			image[i] = (byte) (i * 7);
		Files.write(firmware.toPath(), image);
		boolean[] finished = new boolean[1];
		reader.FirmwareLoad__(firmware.getPath(), new RfidFirmwareUpdateListener() {
			public void onProgressChanged(int percent) {
			}

			public void onUpdateFailed() {
			}

			public void onUpdateFinished() {
				finished[0] = true;
			}
		});
		// finished is checked right after FirmwareLoad__ returns, so onUpdateFinished must have
		// been called before that return.
		assertTrue(finished[0]);
		assertFalse(module.bootloader);
		assertEquals(image.length, module.flash.size());
		assertEquals((byte) (199 * 7), (byte) module.flash.lastEntry().getValue());
	}

	@Test
	public void sledReaderTakesAOneCharacterBluetoothNamePaddedWithZeros() throws Exception {
		String address = "00:11:22:33:44:55";
		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ReaderModule module = new ReaderModule();
		module.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		Comm_Bluetooth link = new Comm_Bluetooth(RuntimeEnvironment.getApplication());
		assertEquals(0, link.Connect(address, 2));
		Reader reader = Reader.create(link, ReaderTypeE.M5E_NA7_ONEANTS);
		reader.connect();

		reader.paramSet(ParamNames.InitMode_BLUE_NAME, "S");
		// The name is stored as one 32-bit word: 'S' (0x53) in the top byte and three zero bytes
		// after it.
		assertEquals(0x53000000, (int) module.registers.get(0x0501));
		assertEquals("S", new String((byte[]) reader.paramGet(ParamNames.InitMode_BLUE_NAME)));
	}
}
