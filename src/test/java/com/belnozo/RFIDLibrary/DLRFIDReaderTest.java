package com.belnozo.RFIDLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.belnozo.device.DLReaderDevice;

import java.net.ServerSocket;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DLRFIDReaderTest
{
	private static final byte[] EPC1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	private static final byte[] EPC2 = {21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};

	private final DLReaderDevice device = new DLReaderDevice("FW-2.4.1", "DLR-M100 SN0042");
	private final DLRFIDReader reader = new DLRFIDReader();
	private final LinkedBlockingQueue<DLRFIDEvent> events = new LinkedBlockingQueue<DLRFIDEvent>();
	private final DLRFIDEventListener listener = new DLRFIDEventListener() {
		public void DLRFIDTagNotify(DLRFIDEvent event)
		{
			events.add(event);
		}
	};
	private DLRFIDLogicalSource source;

	@Before
	public void connect() throws Exception
	{
		device.addTag("Source_0", "Ant0", EPC1);
		device.addTag("Source_0", "Ant1", EPC2);
		device.addTag("Source_1", "Ant2", new byte[] {9, 9});
		reader.Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:" + device.listen());
		source = reader.GetSource("Source_0");
	}

	@After
	public void disconnect() throws Exception
	{
		reader.Disconnect();
		device.close();
	}

	@Test
	public void connectsOverTcpAndBluetoothAndReadsReaderInfo() throws Exception
	{
		assertEquals("FW-2.4.1", reader.GetFirmwareRelease());
		DLRFIDReaderInfo info = reader.GetReaderInfo();
		assertEquals("DLR-M100", info.GetModel());
		assertEquals("SN0042", info.GetSerialNumber());
		assertEquals("Source_3", reader.GetSources()[3].GetName());
		try {
			new DLRFIDReader().Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:70000");
			fail();
		} catch (DLRFIDException e) {
			assertEquals("Invalid TCP Port", e.getMessage());
		}

		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		device.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
		DLRFIDReader bt = new DLRFIDReader();
		bt.Connect(socket);
		assertEquals("DLR-M100", bt.GetReaderInfo().GetModel());
		bt.Disconnect();
	}

	@Test
	public void inventoryReturnsAndReportsTheTagsInTheField() throws Exception
	{
		DLRFIDTag[] tags = source.InventoryTag();
		assertEquals(2, tags.length);
		assertArrayEquals(EPC1, tags[0].GetId());
		assertEquals("Ant1", tags[1].GetReadPoint());

		reader.addDLRFIDEventListener(listener);
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0));
		DLRFIDNotify[] notifies = events.poll(5, TimeUnit.SECONDS).GetNotifies();
		assertEquals(2, notifies.length);
		assertArrayEquals(EPC2, notifies[1].GetId());
		assertEquals("Source_0", notifies[1].GetSourceName());

		// framed: a listener thread reports each tag of the stream that follows the reply
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x02));
		assertArrayEquals(EPC1, events.poll(5, TimeUnit.SECONDS).GetNotifies()[0].GetId());
		assertArrayEquals(EPC2, events.poll(5, TimeUnit.SECONDS).GetNotifies()[0].GetId());
	}

	@Test
	public void readsWritesLocksAndKillsTagMemory() throws Exception
	{
		DLRFIDTag tag = source.InventoryTag()[0];
		source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 2, (short) 4, new byte[] {7, 6, 5, 4});
		assertArrayEquals(new byte[] {0, 0, 7, 6}, source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 1, (short) 4));

		source.LockTag_EPC_C1G2(tag, 0x802); // user memory: password write
		try {
			source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 0, (short) 2, new byte[] {1, 1});
			fail();
		} catch (DLRFIDException e) {
			assertEquals("@ Tag Locked", e.getMessage());
		}

		source.WriteTagData_EPC_C1G2(tag, (short) 0, (short) 0, (short) 4, new byte[] {0, 0, 0x12, 0x34});
		source.KillTag_EPC_C1G2(tag, 0x1234);
		DLRFIDTag[] left = source.InventoryTag();
		assertEquals(1, left.length);
		assertArrayEquals(EPC2, left[0].GetId());
	}

	@Test
	public void vendorCommandsCarryTheirArgumentsAndAnswers() throws Exception
	{
		DLRFIDTag tag = source.InventoryTag()[1];
		source.NXP_ChangeConfig(tag, (short) 0x1234);
		assertArrayEquals(new byte[] {0x34, 0x12}, device.customParams(18));

		device.answer(11, new byte[] {5});
		assertEquals(5, source.Fujitsu_BurstWrite(tag, (byte) 3, (short) 0x0102, (byte) 2, new byte[] {9, 8}));
		assertArrayEquals(new byte[] {3, 1, 2, 2, 9, 8}, device.customParams(11));

		device.answer(28, new byte[] {0x0A, 0x0B});
		assertArrayEquals(new byte[] {0x0A, 0x0B}, source.IDS_SL900A_GetSensorValue(tag, (byte) 7));
		assertArrayEquals(new byte[] {0, 7}, device.customParams(28));
	}

	@Test
	public void readerSettingsAreSetAndReadBack() throws Exception
	{
		reader.SetPower(27);
		assertEquals(27, reader.GetPower());
		reader.SetProtocol(DLRFIDProtocol.DLRFID_EPC_C1G2);
		assertEquals(DLRFIDProtocol.DLRFID_EPC_C1G2, reader.GetProtocol());
		reader.SetRFRegulation(new DLRFIDRFRegulations((short) 3));
		assertEquals(3, reader.GetRFRegulation().getshortValue());
		reader.SetIO(5);
		assertEquals(5, reader.GetIO());
		reader.SetNetwork("10.0.0.20", "255.255.255.0", "10.0.0.1");
		assertEquals("10.0.0.20\0", new String(device.setting(88)));
	}

	@Test
	public void receiverReportsEachPushedTagEvent() throws Exception
	{
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		DLRFIDReceiver receiver = new DLRFIDReceiver(port);
		receiver.addDLRFIDEventListener(listener);
		try {
			reader.CreateChannel("Channel_0", "127.0.0.1", port);
			device.notifyChannels(1);
			DLRFIDNotify[] first = events.poll(5, TimeUnit.SECONDS).GetNotifies();
			assertEquals(3, first.length);
			assertEquals(DLRFIDTagEventType.TAG_GLIMPSED, first[0].GetEventType());
			assertArrayEquals(EPC1, first[0].GetId());

			device.notifyChannels(4);
			DLRFIDNotify[] second = events.poll(5, TimeUnit.SECONDS).GetNotifies();
			assertEquals(3, second.length);
			assertEquals(DLRFIDTagEventType.TAG_LOST, second[2].GetEventType());
			assertEquals("Source_1", second[2].GetSourceName());
			assertNull(events.poll(200, TimeUnit.MILLISECONDS));
		} finally {
			receiver.KillServer();
		}
	}
}
