package com.belnozo.RFIDLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothSocket;

import com.belnozo.reader.ReaderStandIn;

import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class DLRFIDReaderTest {
	private static final byte[] EPC1 = {0x30, 0x08, 0x33, 0x01}, EPC2 = {0x30, 0x08, 0x33, 0x02};
	private final ReaderStandIn device = new ReaderStandIn();
	private final DLRFIDReader reader = new DLRFIDReader();
	private DLRFIDLogicalSource source;

	@Before
	public void connect() throws Exception {
		device.Settings.put(92, "2.4.1\0".getBytes());
		device.Settings.put(118, "DL-UHF 0042\0".getBytes());
		device.Tags.add(new ReaderStandIn.Tag(EPC1));
		device.Tags.add(new ReaderStandIn.Tag(EPC2));
		device.Tags.get(0).KillPassword = 0x1234;
		reader.Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:" + device.listen());
		source = reader.GetSource("Source_0");
	}

	@After
	public void disconnect() throws Exception {
		reader.Disconnect();
	}


	private interface Call {
		void run() throws DLRFIDException;
	}

	private static String failure(Call call) {
		try {
			call.run();
		} catch (DLRFIDException e) {
			return e.getMessage();
		}
		throw new AssertionError("no error");
	}

	@Test
	public void connectsOverTcpAndBluetoothAndReadsReaderInfo() throws Exception {
		assertEquals("2.4.1", reader.GetFirmwareRelease());
		assertEquals("DL-UHF", reader.GetReaderInfo().GetModel());
		assertEquals("Source_3", reader.GetSources()[3].GetName());
		assertEquals("Already Connected", failure(() -> reader.Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:1")));
		reader.Disconnect();
		assertEquals("Invalid TCP Port", failure(() -> reader.Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:70000")));

		BluetoothSocket socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		device.serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
		reader.Connect(socket);
		assertEquals("2.4.1", reader.GetFirmwareRelease());
	}

	@Test
	public void inventoryReturnsAndReportsTheTagsInTheField() throws Exception {
		DLRFIDTag[] tags = source.InventoryTag();
		assertEquals(2, tags.length);
		assertArrayEquals(EPC2, tags[1].GetId());

		BlockingQueue<byte[]> reported = new LinkedBlockingQueue<>();
		reader.addDLRFIDEventListener(event -> event.GetNotifies().forEach(n -> reported.add(n.GetId())));
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0));
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x02));
		for (byte[] epc : new byte[][] {EPC1, EPC2, EPC1, EPC2})
			assertArrayEquals(epc, reported.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void readsWritesLocksAndKillsATag() throws Exception {
		DLRFIDTag tag = source.InventoryTag()[0];
		source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 2, (short) 4, new byte[] {1, 2, 3, 4});
		assertArrayEquals(new byte[] {0, 1, 2, 3}, source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 1, (short) 4));
		source.LockTag_EPC_C1G2(tag, 0x802); // user memory: password write
		assertEquals("@ Tag Locked", failure(() -> source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 0, (short) 1, new byte[1])));
		assertEquals("@ Kill Tag Error", failure(() -> source.KillTag_EPC_C1G2(tag, 0x4321)));
		source.KillTag_EPC_C1G2(tag, 0x1234);
		assertEquals(1, source.InventoryTag().length);
	}

	@Test
	public void vendorCommandsReachTheTagAndAnswer() throws Exception {
		DLRFIDTag tag = source.InventoryTag()[1];
		ReaderStandIn.Tag field = device.Tags.get(1);
		field.Answers.put(9, new byte[] {0x0F, 0x01});
		field.Answers.put(28, new byte[] {0x12, 0x34});
		source.NXP_ChangeConfig(tag, (short) 0x1234);
		assertArrayEquals(new byte[] {0x0F, 0x01}, source.Fujitsu_ReadBlockLock(tag, (byte) 1));
		assertArrayEquals(new byte[] {0x12, 0x34}, source.IDS_SL900A_GetSensorValue(tag, (byte) 3));
		assertArrayEquals(new byte[] {18, 0x34, 0x12}, field.Commands.get(0));
		assertArrayEquals(new byte[] {9, 0, 1}, field.Commands.get(1));
		assertArrayEquals(new byte[] {28, 0, 3}, field.Commands.get(2));
	}

	@Test
	public void setsAndReadsBackTheReaderSettings() throws Exception {
		reader.SetPower(27);
		reader.SetProtocol(DLRFIDProtocol.DLRFID_EPC_C1G2);
		reader.SetRFRegulation(new DLRFIDRFRegulations((short) 4));
		reader.SetIO(5);
		reader.SetNetwork("192.0.2.7", "255.255.255.0", "192.0.2.1");
		assertEquals(27, reader.GetPower());
		assertEquals(DLRFIDProtocol.DLRFID_EPC_C1G2, reader.GetProtocol());
		assertEquals(4, reader.GetRFRegulation().getshortValue());
		assertEquals(5, reader.GetIO());
		assertEquals("192.0.2.1\0", new String(device.Settings.get(90)));
	}

	@Test
	public void receiverReportsEachPushedEventWithItsOwnTags() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		DLRFIDReceiver receiver = new DLRFIDReceiver(port);
		BlockingQueue<List<DLRFIDNotify>> events = new LinkedBlockingQueue<>();
		receiver.addDLRFIDEventListener(event -> events.add(event.GetNotifies()));
		device.push(port, "Source_0", 1);
		device.Tags.get(0).Killed = true;
		device.push(port, "Source_0", 4);
		assertEquals(2, events.poll(5, TimeUnit.SECONDS).size());
		List<DLRFIDNotify> lost = events.poll(5, TimeUnit.SECONDS);
		assertEquals(1, lost.size());
		assertArrayEquals(EPC2, lost.get(0).GetId());
		receiver.KillServer();
	}
}
