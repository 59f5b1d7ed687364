/*
 * Drives DLRFIDReader and DLRFIDLogicalSource with Robolectric against a DLReaderDevice that
 * listens on a local TCP port. Before each test, connect adds three tags to the device, connects
 * the reader and picks Source_0. After each test, disconnect closes the reader and then the
 * device. The tests check four areas: inventory and its options, tag memory access traced word by
 * word, vendor commands through the device's record of custom parameters and preset answers, and
 * reader settings. Events reach a shared queue through a listener, either straight from the reader
 * or through a DLRFIDReceiver that the reader connects to as a channel.
 */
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
	/**
	 * Two 12-byte IDs. The second one's third and fourth bytes (23, 24) serve below as a mask that
	 * matches EPC2 and not EPC1.
	 */
	private static final byte[] EPC1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
	private static final byte[] EPC2 = {21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};

	/**
	 * The second string holds the model and the serial number separated by a space. GetReaderInfo
	 * returns them as two fields.
	 */
	private final DLReaderDevice device = new DLReaderDevice("FW-2.4.1", "DLR-M100 SN0042");
	private final DLRFIDReader reader = new DLRFIDReader();
	/**
	 * Listener callbacks can arrive on reader threads, so a blocking queue passes events safely to
	 * the test thread. poll with a timeout returns null if no event comes.
	 */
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
		// Source_0 gets two tags: EPC1 at Ant0, and EPC2 at Ant1 with RSSI 40 and TID, XPC and PC
		// bytes. Source_1 gets a single 2-byte tag at Ant2.
		device.addTag("Source_0", "Ant0", EPC1);
		device.addTag("Source_0", "Ant1", EPC2, 40, new byte[] {5, 6}, new byte[] {1, 2, 3, 4}, new byte[] {0, 60});
		device.addTag("Source_1", "Ant2", new byte[] {9, 9});
		// listen returns the device's port, and the reader takes its TCP address as "host:port".
		reader.Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:" + device.listen());
		source = reader.GetSource("Source_0");
	}

	@After
	public void disconnect() throws Exception
	{
		// The reader closes its side before the device closes its socket.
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
		// Source names follow their index, so index 3 is Source_3.
		assertEquals("Source_3", reader.GetSources()[3].GetName());
		try {
			// 70000 is above 65535, the largest TCP port, so Connect rejects the address before
			// any connection is made.
			new DLRFIDReader().Connect(DLRFIDPort.DLRFID_TCP, "127.0.0.1:70000");
			fail();
		} catch (DLRFIDException e) {
			assertEquals("Invalid TCP Port", e.getMessage());
		}

		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// Robolectric's shadow socket gives a sink for what the reader writes and a feeder for
		// what it reads. Connecting the device to both lets it serve the Bluetooth connection just
		// as it serves TCP.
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
		// Only Source_0's two tags are counted, and they come in the order they were added: Ant0
		// (EPC1), then Ant1 (EPC2).
		assertEquals(2, tags.length);
		assertArrayEquals(EPC1, tags[0].GetId());
		assertEquals("Ant1", tags[1].GetReadPoint());
		assertEquals(2, source.InventoryTag((short) 4, new byte[0], (short) 0, (short) 0, (short) 0).length);
		// options: compact tags (0x08), each followed by its confidence, orientation, properties and RSSI
		DLRFIDTag[] optioned = source.InventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x159);
		assertArrayEquals(EPC2, optioned[1].GetId());
		assertEquals(40, optioned[1].GetRSSI());
		assertArrayEquals(new byte[] {5, 6}, optioned[1].GetTID());
		assertArrayEquals(new byte[] {1, 2, 3, 4}, optioned[1].GetXPC());
		assertArrayEquals(new byte[] {0, 60}, optioned[1].GetPC());

		// a read point added to a source brings its tags into the source's inventory
		DLRFIDLogicalSource other = reader.GetSource("Source_1");
		other.AddReadPoint("Ant0");
		assertEquals(1, other.GetReadPointInSource("Ant0"));
		// Two tags: Source_1's own 2-byte tag plus the EPC1 tag that Ant0 brings in. After
		// RemoveReadPoint the count drops back to one.
		assertEquals(2, other.InventoryTag().length);
		other.RemoveReadPoint("Ant0");
		assertEquals(0, other.GetReadPointInSource("Ant0"));
		assertEquals(1, other.InventoryTag().length);

		// the old inventory; a query, then its ack of the tag; a group selection by a mask of the ID
		assertArrayEquals(EPC2, source.Inventory()[1].GetId());
		assertTrue(source.Query_EPC_C1G2());
		assertArrayEquals(EPC1, source.QueryAck_EPC_C1G2());
		// The mask {23, 24} equals bytes 2 and 3 of EPC2 and not those of EPC1, so only EPC2 is
		// selected.
		assertArrayEquals(EPC2, source.GroupSelUnsel(new DLRFIDSelUnselOptions((short) 0), (short) 2, (short) 2,
				new byte[] {23, 24}).GetId());

		// in no-event mode the reader keeps the reads in its buffer
		reader.SetEventMode(DLRFIDEventMode.NOEVENT_MODE);
		source.InventoryTag();
		source.Inventory();
		// Four buffered reads: two from InventoryTag and two from Inventory, each seeing EPC1 and
		// then EPC2.
		assertEquals(4, source.GetBufferSize());
		// The call asks for two reads, and the assertions expect EPC2 before EPC1.
		DLRFIDTag[] buffered = source.GetBufferedData(2, 3);
		assertEquals(2, buffered.length);
		assertArrayEquals(EPC2, buffered[0].GetId());
		assertArrayEquals(EPC1, buffered[1].GetId());
		source.ClearBuffer();
		assertEquals(0, source.GetBufferSize());

		reader.addDLRFIDEventListener(listener);
		// Events still reach the listener while the reader is in NOEVENT_MODE. Both tags come in
		// one event, and each notify names its source.
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0));
		// A missing event makes poll return null after 5 seconds, so GetNotifies then throws and
		// the test fails.
		DLRFIDNotify[] notifies = events.poll(5, TimeUnit.SECONDS).GetNotifies();
		assertEquals(2, notifies.length);
		assertArrayEquals(EPC2, notifies[1].GetId());
		assertEquals("Source_0", notifies[1].GetSourceName());

		// framed: a listener thread reports each tag of the stream that follows the reply
		assertTrue(source.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x02));
		// Each tag of the framed stream comes as its own event holding one notify, in field order.
		assertArrayEquals(EPC1, events.poll(5, TimeUnit.SECONDS).GetNotifies()[0].GetId());
		assertArrayEquals(EPC2, events.poll(5, TimeUnit.SECONDS).GetNotifies()[0].GetId());
	}

	@Test
	public void readsWritesLocksAndKillsTagMemory() throws Exception
	{
		// The first tag is EPC1 at Ant0.
		DLRFIDTag tag = source.InventoryTag()[0];
		// a filter selects the tag by its own bank and address: the second pair is the one accessed
		source.WriteTagData_EPC_C1G2((short) 1, (short) 1, (short) 16, new byte[] {23, 24}, (short) 3, (short) 1,
				(short) 2, new byte[] {8, 9});
		// Addresses count 2-byte words and lengths count bytes. Word 1 is bytes 2 and 3, so four
		// bytes read back as {0, 0, 8, 9}.
		assertArrayEquals(new byte[] {0, 0, 8, 9}, source.ReadTagData(source.InventoryTag()[1], (short) 3, (short) 4));
		source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 2, (short) 4, new byte[] {7, 6, 5, 4});
		// {7, 6, 5, 4} went to words 2 and 3. Reading 4 bytes from word 1 gives word 1 (0, 0) and
		// then word 2 (7, 6).
		assertArrayEquals(new byte[] {0, 0, 7, 6}, source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 1, (short) 4));

		source.LockTag_EPC_C1G2(tag, 0x802); // user memory: password write
		try {
			source.WriteTagData_EPC_C1G2(tag, (short) 3, (short) 0, (short) 2, new byte[] {1, 1});
			fail();
		} catch (DLRFIDException e) {
			assertEquals("@ Tag Locked", e.getMessage());
		}

		// The first four bytes of reserved memory (bank 0) hold the C1G2 kill password, so this
		// sets it to 0x1234, the value used by the kill below.
		source.WriteTagData_EPC_C1G2(tag, (short) 0, (short) 0, (short) 4, new byte[] {0, 0, 0x12, 0x34});
		source.KillTag_EPC_C1G2(tag, 0x1234);
		DLRFIDTag[] left = source.InventoryTag();
		// The killed EPC1 tag no longer answers, so only EPC2 is left.
		assertEquals(1, left.length);
		assertArrayEquals(EPC2, left[0].GetId());

		// the older frames (block write, lock) take the bank from its start; block permalock masks read back
		DLRFIDTag second = left[0];
		// The block write addresses the bank from its start, so {6, 6} covers bytes 0 and 1. This
		// leaves the earlier {8, 9} at bytes 2 and 3, as the next read shows.
		source.BlockWriteTagData(second, (short) 3, (short) 1, (short) 2, new byte[] {6, 6});
		assertArrayEquals(new byte[] {6, 6, 8, 9}, source.ReadTagData_EPC_C1G2((short) 1, (short) 1, (short) 16,
				new byte[] {23, 24}, (short) 3, (short) 0, (short) 4));
		// Uses the same lock mask as LockTag_EPC_C1G2 above, and it blocks the older WriteTagData
		// frame as well.
		source.LockTag(second, (short) 0x802);
		try {
			source.WriteTagData(second, (short) 3, (short) 2, new byte[] {1, 1});
			fail();
		} catch (DLRFIDException e) {
			assertEquals("@ Tag Locked", e.getMessage());
		}
		source.LockBlockPermalock_EPC_C1G2(second, (short) 3, (short) 1, (short) 1, new byte[] {(byte) 0xC0, 0}, 0);
		// Each block's mask comes back as two bytes. Reading two blocks from block 0 gives block 0
		// (0, 0) and then block 1 (0xC0, 0).
		assertArrayEquals(new byte[] {0, 0, (byte) 0xC0, 0},
				source.ReadBlockPermalock_EPC_C1G2(second, (short) 3, (short) 0, (short) 2, 0));

		// program ID: the EPC memory written becomes the ID, of the length given (119: the data given)
		source.WriteTagData_EPC_C1G2(second, (short) 1, (short) 0, (short) 2, new byte[] {7, 7});
		source.ProgramID_EPC_C1G2(second, (short) 4);
		DLRFIDTag programmed = source.InventoryTag()[0];
		// The new ID is the first four bytes of EPC memory. The write replaced bytes 21 and 22
		// with {7, 7}, and EPC2's bytes 23 and 24 remain.
		assertArrayEquals(new byte[] {7, 7, 23, 24}, programmed.GetId());
		source.ProgramID_EPC119(programmed, EPC1);
		programmed = source.InventoryTag()[0];
		assertArrayEquals(EPC1, programmed.GetId());
		source.KillTag_EPC_C1G1(programmed, (short) 0);
		// When no tag is left, InventoryTag returns null rather than an empty array.
		assertNull(source.InventoryTag());
	}

	@Test
	public void vendorCommandsCarryTheirArgumentsAndAnswers() throws Exception
	{
		// The second tag is EPC2 at Ant1.
		DLRFIDTag tag = source.InventoryTag()[1];
		source.NXP_ChangeConfig(tag, (short) 0x1234);
		// customParams gives the parameter bytes the device received for a command code. Here
		// 0x1234 went low byte first.
		assertArrayEquals(new byte[] {0x34, 0x12}, device.customParams(18));

		// answer presets the reply bytes for command code 11, and BurstWrite returns the first of
		// them.
		device.answer(11, new byte[] {5});
		assertEquals(5, source.Fujitsu_BurstWrite(tag, (byte) 3, (short) 0x0102, (byte) 2, new byte[] {9, 8}));
		// The parameters go out in order: 3, the short 0x0102 high byte first (1, 2), the count 2,
		// then the data.
		assertArrayEquals(new byte[] {3, 1, 2, 2, 9, 8}, device.customParams(11));

		device.answer(28, new byte[] {0x0A, 0x0B});
		assertArrayEquals(new byte[] {0x0A, 0x0B}, source.IDS_SL900A_GetSensorValue(tag, (byte) 7));
		// The sensor number 7 is sent as two bytes, high byte first.
		assertArrayEquals(new byte[] {0, 7}, device.customParams(28));

		// each vendor family answers from the tag: Hitachi writes words into user memory
		source.Hitachi_WriteMultipleWords(tag, (short) 0, (short) 2, (byte) 4, new byte[] {1, 2, 3, 4});
		// Hitachi wrote at user word 2, so reading 4 bytes from word 2 returns the same bytes.
		assertArrayEquals(new byte[] {1, 2, 3, 4}, source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 2, (short) 4));

		// EM4325 reads the UID from TID memory
		byte[] tid = {(byte) 0xE2, 0, 0x34, 0x12, 5, 6, 7, 8};
		source.WriteTagData_EPC_C1G2(tag, (short) 2, (short) 0, (short) 8, tid);
		assertArrayEquals(tid, source.EM4325_GetUID(tag));

		// IDS SL900A logs with the settings and start time given, until it ends
		source.IDS_SL900A_SetLog(tag, 0x00ABCDEF);
		source.IDS_SL900A_StartLog(tag, 0x12345678);
		// The state starts with 1 while logging. Then come the low three bytes of the settings (AB
		// CD EF) and the four bytes of the start time, high byte first. After EndLog the first
		// byte is 0.
		assertArrayEquals(new byte[] {1, 0, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF, 0x12, 0x34, 0x56, 0x78},
				source.IDS_SL900A_GetLogState(tag, false));
		source.IDS_SL900A_EndLog(tag);
		assertEquals(0, source.IDS_SL900A_GetLogState(tag, false)[0]);

		// Oridao numbers the sessions begun on the tag
		assertEquals(1, source.Oridao_Begin(tag));
		source.Oridao_End(tag);
		// Each Begin returns a count one higher than the last, and End between the two calls does
		// not reset it.
		assertEquals(2, source.Oridao_Begin(tag));

		// EM4325: an SPI request carries the command and data given; sensor data, UTC and UID as answered
		device.answer(21, new byte[] {4, 2});
		assertArrayEquals(new byte[] {4, 2}, source.EM4325_SendSPI(tag, (byte) 0x1F, new byte[] {7, 8, 9}, 2));
		// The request starts with 3, the number of data bytes, followed by the command 0x1F and
		// the data.
		assertArrayEquals(new byte[] {3, 0x1F, 7, 8, 9}, device.customParams(21));
		device.answer(20, new byte[] {1, 2, 3, 4, 5, 6, 0, 0, 2, 9, 9});
		EM4325TagData sensor = source.EM4325_GetSensorData(tag, true, true);
		assertArrayEquals(new byte[] {1, 2, 3, 0}, sensor.GetSensordata());
		assertArrayEquals(new byte[] {4, 5, 6, 0}, sensor.GetUTC());
		assertArrayEquals(new byte[] {9, 9}, sensor.GetUID());

		// NXP read protect (the EM4325 UID's code, with a one-byte reply): the tag's memory reads no more
		source.NXP_ReadProtect(tag);
		try {
			source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 0, (short) 2);
			fail();
		} catch (DLRFIDException e) {
			assertTrue(e.getMessage().endsWith("@ Error Reading Tag"));
		}
		// NXP reset read protect (the EM4325 sensor data's code, with a password): it reads again
		source.NXP_ResetReadProtect(tag, 0x11223344);
		// Unlike NXP_ChangeConfig's parameter, the password goes out high byte first.
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, device.customParams(20));
		// These are the bytes Hitachi_WriteMultipleWords wrote earlier, so the memory survived the
		// protect-and-reset cycle.
		assertArrayEquals(new byte[] {1, 2, 3, 4}, source.ReadTagData_EPC_C1G2(tag, (short) 3, (short) 2, (short) 4));
	}

	@Test
	public void readerSettingsAreSetAndReadBack() throws Exception
	{
		reader.SetPower(27);
		// Each setter goes to the device, and the matching getter reads the value back from it.
		assertEquals(27, reader.GetPower());
		reader.SetProtocol(DLRFIDProtocol.DLRFID_EPC_C1G2);
		assertEquals(DLRFIDProtocol.DLRFID_EPC_C1G2, reader.GetProtocol());
		reader.SetRFRegulation(new DLRFIDRFRegulations((short) 3));
		assertEquals(3, reader.GetRFRegulation().getshortValue());
		reader.SetIO(5);
		assertEquals(5, reader.GetIO());
		reader.SetBitRate(DLRFIDBitRate.PR_ASK_M4_TX40RX320);
		assertEquals(DLRFIDBitRate.PR_ASK_M4_TX40RX320, reader.GetBitRate());
		reader.SetEventMode(DLRFIDEventMode.TIME_MODE);
		assertEquals(DLRFIDEventMode.TIME_MODE, reader.GetEventMode());
		reader.SetIODIRECTION(6);
		assertEquals(6, reader.GetIODirection());
		reader.SetRFChannel((short) 4);
		assertEquals(4, reader.GetRFChannel());
		device.battery(76);
		assertEquals(76, reader.GetBatteryLevel());
		device.readPoint("Ant1", 1, 0.25f);
		// Status code 1 that the device gives for Ant1 reads back as STATUS_POOR. The 0.25 it was
		// given comes back exactly from the impedance match, since the delta is 0.
		assertEquals(DLRFIDReadPointStatus.STATUS_POOR, reader.GetReadPointStatus("Ant1"));
		assertEquals(0.25f, reader.MatchReadPointImpedance("Ant1", new DLRFIDMatchingParams(2), (short) 1), 0);
		device.channelStatus("Source_0", 3);
		assertEquals(3, source.GetChannelStatus());
		reader.SetNetwork("10.0.0.20", "255.255.255.0", "10.0.0.1");
		// The device records the settings payload, and the address inside it ends in a NUL byte.
		// The date string is sent the same way.
		assertTrue(new String(device.setting(122)).contains("10.0.0.20\0"));
		reader.SetDateTime("2024-05-01 10:00:00");
		assertTrue(new String(device.setting(132)).contains("2024-05-01 10:00:00\0"));

		// a source's configuration, by variable
		source.SetSourceConfiguration(DLRFIDReader.CONFIG_G2_Q_VALUE, 4);
		source.SetSourceConfiguration(DLRFIDReader.CONFIG_G2_SESSION, 1);
		assertEquals(4, source.GetSourceConfiguration(DLRFIDReader.CONFIG_G2_Q_VALUE));

		// triggers and channels as created, and the source's place in them
		DLRFIDTrigger timer = reader.CreateTrigger("Timer_1", 500);
		reader.CreateTrigger("Input_1", 2, 1);
		source.AddReadTrigger("Timer_1");
		assertEquals(1, source.CheckSourceInTrigger("Timer_1"));
		assertEquals(0, source.CheckSourceInTrigger("Input_1"));
		reader.RemoveTrigger(timer);
		DLRFIDTrigger[] triggers = reader.GetAllocatedTriggers();
		// Removing Timer_1 leaves only Input_1 allocated.
		assertEquals(1, triggers.length);
		assertEquals("Input_1", triggers[0].GetName());

		DLRFIDChannel channel = reader.CreateChannel("Channel_1", new DLRFIDChannelReservedType("BUFFER"), 0);
		assertEquals("Channel_1", reader.GetAllocatedChannels()[0].GetName());
		source.AddSourceToChannel("Channel_1");
		assertEquals(1, source.CheckSourceInChannel("Channel_1"));
		DLRFIDNotify[] report = reader.GetChannelData(channel);
		// The channel reports Source_0's two tags. Once the source leaves the channel,
		// GetChannelData returns null.
		assertEquals(2, report.length);
		assertArrayEquals(EPC2, report[1].GetId());
		source.RemoveSourceFromChannel("Channel_1");
		assertNull(reader.GetChannelData(channel));
	}

	@Test
	public void receiverReportsEachPushedTagEvent() throws Exception
	{
		// Binding port 0 gets a free port number, and closing the socket lets the receiver bind
		// that port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		DLRFIDReceiver receiver = new DLRFIDReceiver(port);
		receiver.addDLRFIDEventListener(listener);
		try {
			// This channel makes the reader connect to the receiver and push its notifications
			// there.
			reader.CreateChannel("Channel_0", "127.0.0.1", port);
			device.notifyChannels(1);
			DLRFIDNotify[] first = events.poll(5, TimeUnit.SECONDS).GetNotifies();
			// The three notifies are all the tags: two from Source_0 and one from Source_1.
			assertEquals(3, first.length);
			assertEquals(DLRFIDTagEventType.TAG_GLIMPSED, first[0].GetEventType());
			assertArrayEquals(EPC1, first[0].GetId());

			device.notifyChannels(4);
			DLRFIDNotify[] second = events.poll(5, TimeUnit.SECONDS).GetNotifies();
			assertEquals(3, second.length);
			assertEquals(DLRFIDTagEventType.TAG_LOST, second[2].GetEventType());
			assertEquals("Source_1", second[2].GetSourceName());
			// No third event arrives within 200 ms, so each notifyChannels call gave exactly one
			// event.
			assertNull(events.poll(200, TimeUnit.MILLISECONDS));
		} finally {
			// Runs in finally, so the receiver's port and thread are released even when an
			// assertion fails.
			receiver.KillServer();
		}
	}

	@Test
	public void receiverTakesTheNextConnectionAfterTheReaderClosesOne() throws Exception
	{
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		DLRFIDReceiver receiver = new DLRFIDReceiver(port);
		receiver.addDLRFIDEventListener(listener);
		try {
			// removing the channel closes the reader's connection; the new channel connects again
			reader.RemoveChannel(reader.CreateChannel("Channel_0", "127.0.0.1", port));
			reader.CreateChannel("Channel_0", "127.0.0.1", port);
			device.notifyChannels(1);
			DLRFIDEvent event = events.poll(5, TimeUnit.SECONDS);
			assertEquals(3, event.GetNotifies().length);
		} finally {
			receiver.KillServer();
		}
	}

	@Test
	public void aTriggerNameWithAnAccentGoesOutWhole() throws Exception
	{
		// é is outside ASCII, so a name sent cut short or wrongly encoded would not match when it
		// is checked below.
		reader.CreateTrigger("Entrée", 500);
		source.AddReadTrigger("Entrée");
		assertEquals(1, source.CheckSourceInTrigger("Entrée"));
	}

	@Test
	public void anEventInventoryWhoseListenerThrowsLetsTheNextOneStart() throws Exception
	{
		DLRFIDLogicalSource single = reader.GetSource("Source_1");
		reader.addDLRFIDEventListener(new DLRFIDEventListener() {
			public void DLRFIDTagNotify(DLRFIDEvent event)
			{
				throw new IllegalStateException("listener failed");
			}
		});
		// Each tag of the framed stream calls the throwing listener.
		assertTrue(single.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x02));
		boolean started = false;
		// Tries for up to about 5 seconds (50 tries of 100 ms) for a new event inventory to start.
		// If the throw had left the first one running, every try would fail.
		for (int i = 0; i < 50 && !started; i++) {
			Thread.sleep(100);
			started = single.EventInventoryTag(new byte[0], (short) 0, (short) 0, (short) 0x02);
		}
		assertTrue(started);
	}
}
