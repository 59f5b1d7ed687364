/*
 * Drives the Zebra RFID API3 classes and the RfidHelper connector against several readers. These
 * are AsciiReaderStandIn as the Bluetooth transport, a USB device added to Robolectric's
 * UsbManager, a bound reader service, and an NgeSledStandIn on RfidSerial port ttyRE40. The tests
 * share static state: setUp refills API3TransportWrapper.transports, tests reset RfidSerial.ports
 * and RfidUsbMgr.ReaderName in finally blocks, and Runtime.calls collects the managed callback's
 * calls. Readers lists devices, and connect gives an RFIDReader whose Actions, Config and Events
 * run the jobs. Tag reports arrive on other threads, so the helpers below poll for them with short
 * sleeps.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jalrotor.zebralib.CallbackListener;
import com.jalrotor.zebralib.RfidBankId;
import com.jalrotor.zebralib.RfidHelper;
import com.jalrotor.zebralib.TagDataJava;
import com.jalrotor.zebralib.TransportLibEnum;
import com.jalrotor.zebralib.TriggerModeLibEnum;
import com.zebra.rfidserial.RfidSerial;

import mono.android.Runtime;
import mono.com.clev.zebralib.CallbackListenerImplementor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The reader jobs through the API, with the reader stand-in on the Bluetooth transport.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    /**
     * The two tags are given to both readers; NEW_EPC is what rewritesTheFirstEpc writes over
     * EPC1.
     */
    static final String EPC1 = "E2801160600002054CC2C6A1";
    static final String EPC2 = "E2801160600002054CC2C6B2";
    static final String NEW_EPC = "300833B2DDD9014000000001";
    /**
     * Recreated for every test in setUp, so writes, locks and kills from one test don't reach the
     * next.
     */
    AsciiReaderStandIn reader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Each tag call gives EPC, TID, USER bank, PC, RSSI and seen count, as the assertions
        // below read them back.
        reader = new AsciiReaderStandIn("RFD4031-1").tag(EPC1, "E280116020000001", "11112222", 0x3000, -52, 1)
                .tag(EPC2, "E280116020000002", "33334444", 0x3400, -61, 2);
        // The transport map is static; clearing it drops whatever an earlier test registered
        // before this reader is put under BLUETOOTH.
        API3TransportWrapper.transports.clear();
        API3TransportWrapper.transports.put(ENUM_TRANSPORT.BLUETOOTH.name(), reader);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        // Two bonded devices, only the first named as a reader, so listing must leave out the
        // headset.
        for (String[] device : new String[][]{{"00:11:22:33:44:55", "RFD4031-1"}, {"00:11:22:33:44:66", "Headset"}}) {
            BluetoothDevice bt = adapter.getRemoteDevice(device[0]);
            shadowOf(bt).setName(device[1]);
            bonded.add(bt);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    RFIDReader connected() throws Exception {
        // Lists the Bluetooth readers and connects the first, the bonded RFD4031-1.
        ArrayList<ReaderDevice> list = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList();
        RFIDReader rfid = list.get(0).getRFIDReader();
        rfid.connect();
        return rfid;
    }

    @Test
    public void findsOnlyPairedReadersOnBluetooth() throws Exception {
        ArrayList<ReaderDevice> list = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.ALL).GetAvailableRFIDReaderList();
        // Even with ALL transports asked for, the headset stays out and one reader is listed.
        assertEquals(1, list.size());
        assertEquals("RFD4031-1", list.get(0).getName());
        assertEquals("00:11:22:33:44:55", list.get(0).getSerialNumber());
        assertEquals(ENUM_TRANSPORT.BLUETOOTH.name(), list.get(0).getTransport());
    }

    /** Plugs an RFD4031 with serial S1 into the USB manager, permission granted. */
    static void attachUsbReader(Application app) {
        // getSerial returns S1, which the listing reports as the serial number.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x05E0, 0x1701, 0, 0, 0, "Zebra", "RFD4031::EA", "1.0",
                new UsbConfiguration[0], "S1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "S1";
                    }
                });
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    @Test
    public void findsTheReaderOnUsb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        attachUsbReader(app);
        try {
            ArrayList<ReaderDevice> list = new Readers(app, ENUM_TRANSPORT.SERVICE_USB).GetAvailableRFIDReaderList();
            assertEquals(1, list.size());
            assertEquals("RFD4031", list.get(0).getName());
            assertEquals("S1", list.get(0).getSerialNumber());
            assertEquals(ENUM_TRANSPORT.SERVICE_USB.name(), list.get(0).getTransport());
        } finally {
            RfidUsbMgr.ReaderName = "NODEVICE"; // the name outlives the test until a detach resets it
        }
    }

    @Test
    public void anAttachedUsbReaderAppearsToTheHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        attachUsbReader(app);
        List<ReaderDevice> appeared = new CopyOnWriteArrayList<>();
        Readers.RFIDReaderEventHandler handler = new Readers.RFIDReaderEventHandler() {
            public void RFIDReaderAppeared(ReaderDevice readerDevice) {
                appeared.add(readerDevice);
            }

            public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
            }
        };
        Readers readers = new Readers(app, ENUM_TRANSPORT.SERVICE_USB);
        Readers.attach(handler);
        try {
            assertEquals(1, readers.GetAvailableRFIDReaderList().size());
            // USBDeviceAttached gets the name the listing left in RfidUsbMgr.ReaderName. The
            // handler may be called on another thread, hence the thread-safe list and the poll of
            // up to three seconds.
            readers.USBDeviceAttached(RfidUsbMgr.ReaderName);
            for (int i = 0; i < 300 && appeared.isEmpty(); i++)
                TimeUnit.MILLISECONDS.sleep(10);
            assertEquals(1, appeared.size());
            assertEquals("RFD4031", appeared.get(0).getName());
            assertEquals(ENUM_TRANSPORT.SERVICE_USB.name(), appeared.get(0).getTransport());
        } finally {
            // The handler list is static, so the handler is detached even when an assertion fails.
            Readers.deattach(handler);
            RfidUsbMgr.ReaderName = "NODEVICE"; // the name outlives the test until a detach resets it
        }
    }

    @Test
    public void findsAndConnectsTheReaderOfTheReaderService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.zebra.rfid.rfidmanager", "com.zebra.rfid.rfidmanager.RFIDService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // Binding the RFIDService component now connects to ReaderServiceStandIn, which serves the
        // same reader as the Bluetooth tests.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new ReaderServiceStandIn(reader));
        Readers readers = new Readers(app, ENUM_TRANSPORT.SERVICE_SERIAL);
        // Listing and connecting run on another thread while this thread idles the main looper, so
        // work they post there, such as the service connection callback, gets run. Blocking on
        // get() here would leave that work waiting.
        FutureTask<RFIDReader> task = new FutureTask<>(() -> {
            ReaderDevice device = readers.GetAvailableRFIDReaderList().get(0);
            assertEquals("RFD4031-1", device.getName());
            device.getRFIDReader().connect();
            return device.getRFIDReader();
        });
        new Thread(task).start();
        while (!task.isDone())
            shadowOf(Looper.getMainLooper()).idle();
        RFIDReader rfid = task.get();
        assertEquals("RFD4031-1-SN", rfid.ReaderCapabilities.getSerialNumber());
        rfid.disconnect();
    }

    @Test
    public void connectsDisconnectsAndReconnects() throws Exception {
        RFIDReader rfid = connected();
        assertTrue(rfid.isConnected());
        assertEquals("RFD4031-1-SN", rfid.ReaderCapabilities.getSerialNumber());
        assertEquals(1, rfid.ReaderCapabilities.getNumAntennaSupported());
        assertEquals(2, rfid.Config.GPI.getLength());
        rfid.disconnect();
        assertFalse(rfid.isConnected());
        // The reader side must see the link closed too, not just the API's flag.
        assertFalse(reader.isConnected());
        // reconnect reuses the same RFIDReader object after a disconnect.
        rfid.reconnect();
        assertTrue(rfid.isConnected());
        rfid.disconnect();
    }

    @Test
    public void inventoryReportsTagsToListenerAndGetReadTags() throws Exception {
        RFIDReader rfid = connected();
        inventoryReportsTheTags(rfid);
        rfid.disconnect();
    }

    /**
     * An inventory whose tags go to the listener, then one whose tags are fetched with getReadTags.
     */
    static void inventoryReportsTheTags(RFIDReader rfid) throws Exception {
        // A thread-safe list, since events are added from another thread while this one polls it.
        List<String> events = new CopyOnWriteArrayList<>();
        rfid.Events.addEventsListener(new RfidEventsListener() {
            @Override
            public void eventReadNotify(RfidReadEvents e) {
                events.add(e.getReadEventData().tagData.getTagID());
            }

            @Override
            public void eventStatusNotify(RfidStatusEvents e) {
                events.add(e.StatusEventData.getStatusEventType().toString());
            }
        });
        // Each event type must be switched on, and tag data attached, for the listener to get
        // START, the tags and STOP.
        rfid.Events.setAttachTagDataWithReadEvent(true);
        rfid.Events.setTagReadEvent(true);
        rfid.Events.setInventoryStartEvent(true);
        rfid.Events.setInventoryStopEvent(true);
        rfid.Actions.Inventory.perform();
        // Waiting for three events, the start and both tags, before stopping, so the stop does not
        // cut the tags off.
        await(events, 3);
        rfid.Actions.Inventory.stop();
        await(events, 4);
        assertEquals(List.of("INVENTORY_START_EVENT", EPC1, EPC2, "INVENTORY_STOP_EVENT"), events);

        // With read events off, the second inventory's tags stay in the API for getReadTags.
        rfid.Events.setTagReadEvent(false);
        rfid.Actions.Inventory.perform();
        rfid.Actions.Inventory.stop();
        List<TagData> tags = new ArrayList<>();
        // Fetched with getReadTags(10), polled every 10 ms for up to two seconds until both tags
        // are in.
        for (int i = 0; i < 200 && tags.size() < 2; i++, TimeUnit.MILLISECONDS.sleep(10))
            tags.addAll(List.of(rfid.Actions.getReadTags(10)));
        assertEquals(2, tags.size());
        assertEquals(EPC2, tags.get(1).getTagID());
        assertEquals(-61, tags.get(1).getPeakRSSI());
        assertEquals(0x3400, tags.get(1).getPC());
        // EPC2's values from setUp: RSSI -61, PC 0x3400, seen twice.
        assertEquals(2, tags.get(1).getTagSeenCount());
    }

    @Test
    public void tagAccessReadsWritesErasesLocksAndKills() throws Exception {
        RFIDReader rfid = connected();
        TagAccess access = rfid.Actions.TagAccess;
        TagAccess.ReadAccessParams read = userRead(access);
        // A USER read of two words returns EPC2's bank 33334444 in full.
        assertEquals("33334444", access.readWait(EPC2, read, null).getMemoryBankData());
        // EPC bank words 2 to 7 are the 24 hex characters of the EPC; word 1 alone is the PC,
        // 3400.
        assertEquals(EPC2, access.readWait(EPC2, epcRead(access, 2, 6), null).getMemoryBankData());
        assertEquals("3400", access.readWait(EPC2, epcRead(access, 1, 1), null).getMemoryBankData());

        TagAccess.WriteAccessParams write = userWrite(access);
        // Writing ABCD at word 1 replaces the 2222 of EPC1's 11112222, giving 1111ABCD.
        access.writeWait(EPC1, write, null, null);
        assertEquals("1111ABCD", reader.bank(EPC1, "user"));
        write.setOffset(0);
        // At offset 0 the block write puts ABCD over word 0, giving ABCDABCD.
        access.blockWriteWait(EPC1, write, null, null);
        assertEquals("ABCDABCD", reader.bank(EPC1, "user"));

        TagAccess.BlockEraseAccessParams erase = access.new BlockEraseAccessParams();
        erase.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        erase.setCount(1);
        // The one-word erase, with its offset left unset, clears word 0: ABCDABCD becomes
        // 0000ABCD.
        access.blockEraseWait(EPC1, erase, null, null);
        assertEquals("0000ABCD", reader.bank(EPC1, "user"));

        TagAccess.LockAccessParams lock = access.new LockAccessParams();
        lock.setLockPrivilege(LOCK_DATA_FIELD.LOCK_USER_MEMORY, LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE);
        // Locking USER for read and write makes the same write fail with
        // RFID_ACCESS_TAG_WRITE_FAILED and leaves the bank as it was.
        access.lockWait(EPC1, lock, null);
        try {
            access.writeWait(EPC1, write, null, null);
            throw new AssertionError("write to locked memory");
        } catch (OperationFailureException e) {
            assertEquals(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, e.getResults());
        }
        assertEquals("0000ABCD", reader.bank(EPC1, "user"));

        // A kill takes the tag out of the reader's field, so a later read finds no tag.
        access.killWait(EPC2, access.new KillAccessParams(), null);
        assertFalse(reader.has(EPC2));
        try {
            access.readWait(EPC2, read, null);
            throw new AssertionError("read of killed tag");
        } catch (OperationFailureException e) {
            assertEquals(RFIDResults.RFID_ACCESS_TAG_NOT_FOUND, e.getResults());
        }
        rfid.disconnect();
    }

    @Test
    public void accessSequenceRunsItsOperationsOnEveryTag() throws Exception {
        RFIDReader rfid = connected();
        TagAccess.Sequence sequence = rfid.Actions.TagAccess.OperationSequence;
        TagAccess.Sequence.Operation read = sequence.new Operation();
        read.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        read.ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
        // The sequence reads four TID words, then writes 0102 over USER word 0, on every tag in
        // the field.
        read.ReadAccessParams.setCount(4);
        TagAccess.Sequence.Operation write = sequence.new Operation();
        write.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
        write.WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        write.WriteAccessParams.setWriteData("0102");
        write.WriteAccessParams.setWriteDataLength(1);
        sequence.add(read);
        sequence.add(write);
        // A single-tag access before the sequence does not narrow it.
        rfid.Actions.TagAccess.readWait(EPC1, read.ReadAccessParams, null);
        sequence.performSequence();
        // The sequence's rows are handled after performSequence returns: wait for both tags.
        List<TagData> tags = new ArrayList<>();
        for (int i = 0; i < 200 && tags.size() < 2; i++, TimeUnit.MILLISECONDS.sleep(10))
            tags.addAll(List.of(rfid.Actions.getReadTags(10)));
        assertEquals(2, tags.size());
        // tags.get(1) is EPC2: it has its TID from setUp, and its USER 33334444 now has word 0
        // replaced by 0102.
        assertEquals("E280116020000002", tags.get(1).getMemoryBankData());
        assertEquals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS, tags.get(1).getOpStatus());
        assertEquals("01024444", reader.bank(EPC2, "user"));
        rfid.disconnect();
    }

    @Test
    public void accessSequenceKeepsTheOperationsLeftAfterADelete() throws Exception {
        RFIDReader rfid = connected();
        TagAccess.Sequence sequence = rfid.Actions.TagAccess.OperationSequence;
        List<TagAccess.Sequence.Operation> writes = new ArrayList<>();
        for (String[] word : new String[][]{{"0", "AAAA"}, {"1", "BBBB"}, {"1", "CCCC"}, {"0", "DDDD"}}) {
            TagAccess.Sequence.Operation write = sequence.new Operation();
            write.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
            write.WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
            write.WriteAccessParams.setOffset(Integer.parseInt(word[0]));
            write.WriteAccessParams.setWriteData(word[1]);
            write.WriteAccessParams.setWriteDataLength(1);
            writes.add(write);
        }
        sequence.add(writes.get(0));
        sequence.add(writes.get(1));
        sequence.add(writes.get(2));
        // Of the four writes, the second and fourth are deleted, leaving AAAA at word 0 and then
        // CCCC at word 1. Had BBBB at word 1 or DDDD at word 0 stayed, they would have overwritten
        // them, so both tags must end up AAAACCCC.
        sequence.delete(writes.get(1));
        sequence.add(writes.get(3));
        sequence.delete(writes.get(3));
        sequence.performSequence();
        // The sequence's rows are handled after performSequence returns: wait for both tags.
        List<TagData> tags = new ArrayList<>();
        for (int i = 0; i < 200 && tags.size() < 2; i++, TimeUnit.MILLISECONDS.sleep(10))
            tags.addAll(List.of(rfid.Actions.getReadTags(10)));
        assertEquals("AAAACCCC", reader.bank(EPC1, "user"));
        assertEquals("AAAACCCC", reader.bank(EPC2, "user"));
        rfid.disconnect();
    }

    @Test
    public void configurationIsSetAndReadBack() throws Exception {
        RFIDReader rfid = connected();
        Config config = rfid.Config;
        // Triggers, region, antenna power, singulation, batch mode and a GPI port are each set and
        // read back on the same connection.
        StartTrigger start = new StartTrigger();
        start.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
        config.setStartTrigger(start);
        StopTrigger stop = new StopTrigger();
        stop.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
        stop.setDurationMilliSeconds(1500);
        stop.TagObservation.setN((short) 5);
        stop.TagObservation.setTimeout(2000);
        config.setStopTrigger(stop);
        assertEquals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD, config.getStartTrigger().getTriggerType());
        stop = config.getStopTrigger();
        assertEquals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT, stop.getTriggerType());
        assertEquals(1500, stop.getDurationMilliSeconds());
        assertEquals(5, stop.TagObservation.getN());
        assertEquals(2000, stop.TagObservation.getTimeout());

        RegulatoryConfig region = new RegulatoryConfig();
        region.setRegion("EU");
        region.setEnabledChannels(new String[]{"865700", "866300"});
        config.setRegulatoryConfig(region);
        assertEquals("EU", config.getRegulatoryConfig().getRegion());
        assertEquals(2, config.getRegulatoryConfig().getEnabledchannels().length);

        Antennas.Config antenna = config.Antennas.getAntennaConfig(1);
        antenna.setTransmitPowerIndex((short) 200);
        config.Antennas.setAntennaConfig(1, antenna);
        assertEquals(200, config.Antennas.getAntennaConfig(1).getTransmitPowerIndex());

        Antennas.SingulationControl singulation = config.Antennas.getSingulationControl(1);
        singulation.setSession(SESSION.SESSION_S2);
        singulation.setTagPopulation((short) 30);
        config.Antennas.setSingulationControl(1, singulation);
        assertEquals(SESSION.SESSION_S2, config.Antennas.getSingulationControl(1).getSession());
        assertEquals(30, config.Antennas.getSingulationControl(1).getTagPopulation());

        config.setBatchMode(BATCH_MODE.ENABLE);
        assertEquals(BATCH_MODE.ENABLE, config.getBatchModeConfig());

        config.GPI.enablePort(1, true);
        assertTrue(config.GPI.isPortEnabled(1));
        rfid.disconnect();
    }

    @Test
    public void connectorReportsReadsWritesAndLocksToItsCallbackPeer() throws Exception {
        // Reports to this callback are read back from Runtime.calls() by method name and argument
        // position.
        RfidHelper helper = new RfidHelper(RuntimeEnvironment.getApplication(), new CallbackListenerImplementor());
        assertTrue(helper.initReader());
        helper.connectReader();
        assertTrue(helper.rfidReaderIsConnected());
        // Listing another transport leaves the connected reader's calls on its own.
        assertFalse(helper.hasReaders(TransportLibEnum.RE_SERIAL));
        helper.performInventory();
        // Three calls: the start, then one per tag. Positions follow the onTagReadEvent
        // parameters: 0 start, 3 tag ID, 8 reader name.
        List<Object[]> reads = awaitCalls("onTagReadEvent", 3);
        helper.stopInventory();
        assertEquals(true, reads.get(0)[0]);
        assertEquals(EPC1, reads.get(1)[3]);
        assertEquals(EPC2, reads.get(2)[3]);
        assertEquals("RFD4031-1", reads.get(2)[8]);

        // Re-reads the recorded onTagReadEvent arguments on each call, so access can count new
        // ones.
        Supplier<List<Object[]>> calls = () -> Runtime.calls().stream().filter(c -> c.method.equals("onTagReadEvent"))
                .map(c -> c.arguments).collect(Collectors.toList());
        helper.createAccessFilter();
        // The filter matches 3333 at bit 0 of USER, which is EPC2's bank 33334444 and not EPC1's
        // 11112222. So only EPC2 takes the 5555 write, which lands on word 1 and gives 33335555.
        helper.fillAccessFilter(new byte[]{0x33, 0x33}, RfidBankId.USER.getValue(), 0, 16);
        helper.fillWriteAccessParams(RfidBankId.USER.getValue(), 1, 0, false, "5555");
        access(calls, helper::tagAccessWriteEvent);
        // tagReadCalled scans all recorded calls, earlier ones included.
        assertTrue(tagReadCalled(a -> EPC2.equals(a[3]) && Integer.valueOf(RfidBankId.USER.getValue()).equals(a[5])));
        assertEquals("33335555", reader.bank(EPC2, "user"));
        assertEquals("11112222", reader.bank(EPC1, "user"));

        helper.fillLockAccessParams(0, new int[]{RfidBankId.USER.getValue()}, new int[]{1});
        access(calls, helper::tagAccessLockEvent);
        assertTrue(tagReadCalled(a -> EPC2.equals(a[3]) && Boolean.TRUE.equals(a[6])
                && Integer.valueOf(RfidBankId.USER.getValue()).equals(a[5])));

        helper.fillReadAccessParams(RfidBankId.USER.getValue(), 0, 2, 0);
        access(calls, helper::tagAccessReadEvent);
        assertTrue(tagReadCalled(a -> EPC2.equals(a[3]) && Integer.valueOf(RfidBankId.USER.getValue()).equals(a[5])));
        rewritesTheFirstEpc(helper, calls);

        helper.setTagReadEvent(false);
        // Read events are off, so this inventory's two tags are fetched with actionsGetReadTags;
        // EPC1 now answers as NEW_EPC.
        helper.performInventory();
        helper.stopInventory();
        TagDataJava[] tags = helper.actionsGetReadTags(10);
        assertEquals(2, tags.length);
        assertEquals(NEW_EPC, tags[0].tagID);
        assertEquals(MEMORY_BANK.MEMORY_BANK_EPC.toString(), tags[1].memoryBankData);
        // The region set through the connector is checked by connecting through the API
        // afterwards.
        helper.setRegion("EU");
        helper.unInitReader();
        assertFalse(helper.rfidReaderIsConnected());
        inEurope(connected());
    }

    @Test
    public void connectorReportsEachTagOnceWhenConnectedAgain() throws Exception {
        TagReads reads = new TagReads();
        RfidHelper helper = new RfidHelper(RuntimeEnvironment.getApplication(), reads);
        assertTrue(helper.initReader());
        helper.connectReader();
        try {
            // A second connectReader on a connected reader must not register the tags twice: each
            // shows once between START and STOP.
            helper.connectReader();
            helper.performInventory();
            await(reads, 3);
            helper.stopInventory();
            awaitStop(() -> reads, 4);
            // Each TagReads row maps to START or STOP by its flags at positions 0 and 1, otherwise
            // to its tag ID.
            assertEquals(List.of("START", EPC1, EPC2, "STOP"), reads.stream()
                    .map(a -> (Boolean) a[0] ? "START" : (Boolean) a[1] ? "STOP" : a[3]).collect(Collectors.toList()));
        } finally {
            helper.unInitReader();
        }
    }

    @Test
    public void listsConnectsAndInventoriesTheSledOnItsSerialPort() throws Exception {
        NgeSledStandIn sled = new NgeSledStandIn();
        // The sled's tags have empty TIDs; the rest matches the Bluetooth reader's.
        sled.tag(EPC1, "", "11112222", 0x3000, -52, 1).tag(EPC2, "", "33334444", 0x3400, -61, 2);
        TagReads reported = new TagReads();
        RfidHelper helper = new RfidHelper(RuntimeEnvironment.getApplication(), reported);
        assertFalse(helper.hasReaders(TransportLibEnum.RE_SERIAL)); // a first look, before the sled is attached
        // Putting the sled under ttyRE40 is what makes it listable on RE_SERIAL.
        RfidSerial.ports.put("ttyRE40", sled);
        try {
            ArrayList<ReaderDevice> list = new Readers(RuntimeEnvironment.getApplication(), ENUM_TRANSPORT.RE_SERIAL).GetAvailableRFIDReaderList();
            assertEquals(1, list.size());
            assertEquals(ENUM_TRANSPORT.RE_SERIAL.name(), list.get(0).getTransport());
            RFIDReader rfid = list.get(0).getRFIDReader();
            rfid.connect();
            inventoryReportsTheTags(rfid);
            TagAccess access = rfid.Actions.TagAccess;
            access.writeWait(EPC1, userWrite(access), null, null);
            TagAccess.ReadAccessParams read = userRead(access);
            assertEquals("1111ABCD", access.readWait(EPC1, read, null).getMemoryBankData());
            // Same EPC bank layout as the Bluetooth reader: words 2 to 7 give the EPC, word 1 the
            // PC 3000.
            assertEquals(EPC1, access.readWait(EPC1, epcRead(access, 2, 6), null).getMemoryBankData());
            assertEquals("3000", access.readWait(EPC1, epcRead(access, 1, 1), null).getMemoryBankData());
            try {
                access.readWait("E2801160600002054CC2C6FF", read, null);
                throw new AssertionError("read of a tag not in the field");
            } catch (OperationFailureException e) {
                assertEquals(RFIDResults.RFID_ACCESS_TAG_NOT_FOUND, e.getResults());
            }
            rfid.disconnect();
            // The disconnect also clears the wrapper's static connection state.
            assertFalse(API3TransportWrapper.isConnected());

            // The app's connector picks the sled first; listing Bluetooth leaves its calls on the sled.
            assertTrue(helper.initReader());
            helper.connectReader();
            assertTrue(helper.hasReaders(TransportLibEnum.BLUETOOTH));
            rewritesTheFirstEpc(helper, () -> reported);
            helper.setTagReadEvent(false); // its tags are fetched from here on, not reported
            helper.performInventory();
            helper.stopInventory();
            List<TagDataJava> tags = new ArrayList<>();
            for (int i = 0; i < 200 && tags.size() < 2; i++, TimeUnit.MILLISECONDS.sleep(10))
                tags.addAll(List.of(helper.actionsGetReadTags(10)));
            assertEquals(2, tags.size());
            // rewritesTheFirstEpc renamed EPC1 to NEW_EPC, and the tags come in the sled's order.
            assertEquals(NEW_EPC, tags.get(0).tagID);
            assertEquals(EPC2, tags.get(1).tagID);
            assertEquals(MEMORY_BANK.MEMORY_BANK_EPC.toString(), tags.get(1).memoryBankData);
            helper.setAntennaConfig((short) 1, (short) 200);
            assertEquals(200, helper.getAntennaTransmitPowerIndex((short) 1));
            assertTrue(helper.readerConfigSetTriggerMode(TriggerModeLibEnum.BARCODE_MODE, false));
            // The trigger mode reaches the sled as an ASCII command, which the sled stores under
            // triggermode.
            assertEquals("settriggermode .mode barcode_mode", sled.settings.get("triggermode"));
            helper.setRegion("EU");
            helper.fillReadAccessParams(RfidBankId.USER.getValue(), 0, 2, 0);
            // With read events off, the access's per-tag results are fetched like inventory tags;
            // EPC2's row names the USER bank.
            helper.tagAccessReadEvent();
            tags.clear();
            for (int i = 0; i < 200 && tags.size() < 2; i++, TimeUnit.MILLISECONDS.sleep(10))
                tags.addAll(List.of(helper.actionsGetReadTags(10)));
            assertEquals(2, tags.size());
            assertEquals(EPC2, tags.get(1).tagID);
            assertEquals(MEMORY_BANK.MEMORY_BANK_USER.toString(), tags.get(1).memoryBankData);
            helper.unInitReader();
            assertFalse(API3TransportWrapper.isConnected());
            // The API's reader, disconnected earlier, connects again to see the region the
            // connector set.
            rfid.connect();
            inEurope(rfid);

            // Listed while the Bluetooth reader is connected, the sled keeps its frames for its own link.
            List<String> expected = new ArrayList<>(List.of("START", NEW_EPC, EPC2));
            // Indexes 3 to 6 add four tags after START, NEW_EPC and EPC2, so expected.get(i) is
            // always the EPC just added.
            for (int i = 3; i <= 6; i++) {
                expected.add("E2801160600002054CC2C6C" + i);
                sled.tag(expected.get(i), "", "", 0x3000, -50, 1);
            }
            expected.add("STOP");
            TagReads reads = new TagReads();
            RfidHelper connector = new RfidHelper(RuntimeEnvironment.getApplication(), reads);
            RfidSerial.ports.clear(); // the sled taken off, so the connector picks the Bluetooth reader
            RfidUsbMgr.ReaderName = "NODEVICE";
            assertTrue(connector.initReader());
            connector.connectReader();
            assertTrue(connector.rfidReaderIsConnected());
            // The sled is put back while the Bluetooth reader is connected, so hasReaders lists it
            // during that connection.
            RfidSerial.ports.put("ttyRE40", sled);
            assertTrue(connector.hasReaders(TransportLibEnum.RE_SERIAL));
            connector.unInitReader();
            // A fresh init picks the sled again; its inventory must report all six tags, none of
            // them lost to the earlier listing.
            assertTrue(connector.initReader());
            connector.connectReader();
            connector.performInventory();
            // Seven is START and the six tags; the eighth is STOP.
            await(reads, 7);
            connector.stopInventory();
            await(reads, 8);
            assertEquals(expected, reads.stream().map(a -> (Boolean) a[0] ? "START" : (Boolean) a[1] ? "STOP" : a[3])
                    .collect(Collectors.toList()));
            connector.unInitReader();
        } finally {
            RfidSerial.ports.clear();
            RfidUsbMgr.ReaderName = "NODEVICE"; // the name outlives the test until a detach resets it
        }
    }

    @Test
    public void sledReportsAnAccessFailingWithAnUnlistedCodeAsFailed() {
        QueuingPackets packets = new QueuingPackets();
        // The NGEApi is built with a null first argument; only the status mapping is used.
        InventoryOperations inventory = new InventoryOperations(packets,
                new NGEApi(null, packets, new com.zebra.rfid.api3.eventHandling.Events()));
        assertEquals(RADIO_STATUS.TAG_ACCESS_UNKNOWN_CAUSE_ERROR, inventory.GetAccessStatus(3, 0x30, 0));
        assertEquals(RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR, inventory.GetAccessStatus(1, 0x01, 0x0A));
    }

    @Test
    public void gen2v2StatusIsFoundByItsNumber() {
        assertEquals(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_STORED_WITH_LENGTH, GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(25));
    }

    /**
     * Through the connector: writes NEW_EPC at word 2 of EPC1's EPC bank (after the CRC and PC),
     * then, filtered on NEW_EPC, reads it and writes a word past the bank's end; the callback's
     * reads (the arguments of each onTagReadEvent) show the read and the write's memory overrun.
     */
    static void rewritesTheFirstEpc(RfidHelper helper, Supplier<List<Object[]>> reads) throws InterruptedException {
        int epc = RfidBankId.EPC.getValue();
        helper.createAccessFilter();
        // The EPC starts at bit 32 of the bank (word 2), and its 24 hex characters are 96 bits, so
        // the filter matches EPC1 whole.
        helper.fillAccessFilter(HexFormat.of().parseHex(EPC1), epc, 32, 96);
        helper.fillWriteAccessParams(epc, 2, 0, false, NEW_EPC);
        access(reads, helper::tagAccessWriteEvent);
        helper.fillAccessFilter(HexFormat.of().parseHex(NEW_EPC), epc, 32, 96);
        helper.fillReadAccessParams(epc, 2, 6, 0);
        access(reads, helper::tagAccessReadEvent);
        // Words 2 to 7 hold the six-word EPC, so word 8 is the first past it.
        helper.fillWriteAccessParams(epc, 8, 0, false, "ABCD");
        access(reads, helper::tagAccessWriteEvent);
        // Position 2 is the failed flag, so FALSE marks the successful read; position 4 carries
        // the overrun error's name.
        assertTrue(reads.get().stream().anyMatch(a -> NEW_EPC.equals(a[3]) && Boolean.FALSE.equals(a[2])));
        assertTrue(reads.get().stream().anyMatch(a -> NEW_EPC.equals(a[3]) && "ACCESS_TAG_MEMORY_OVERRUN_ERROR".equals(a[4])));
        // Leaves no filter behind for the caller's next access or inventory.
        helper.resetAccessFilter();
    }

    /**
     * Runs an access through the connector once the access before it has ended (the Bluetooth
     * reader refuses one while another runs), then waits for its report and the stop that ends it.
     */
    static void access(Supplier<List<Object[]>> reads, Runnable access) throws InterruptedException {
        // Waits first for the previous access's stop, if any calls exist, so the count taken next
        // includes it.
        awaitStop(reads, 0);
        int count = reads.get().size();
        access.run();
        // With one tag passing the filter, 5 recorded calls means waiting for 7: the access report
        // plus its stop.
        awaitStop(reads, count + 2);
    }

    /**
     * Waits until the callback got at least count reads, the last of them a stop, or none at all.
     */
    static void awaitStop(Supplier<List<Object[]>> reads, int count) throws InterruptedException {
        for (int i = 0; i < 300; i++, TimeUnit.MILLISECONDS.sleep(10)) {
            List<Object[]> all = reads.get();
            // Position 1 is the stop flag. After 300 rounds of 10 ms it returns without failing,
            // leaving the caller's assertions to catch a missing report.
            if (all.size() >= count && (all.isEmpty() || (Boolean) all.get(all.size() - 1)[1]))
                return;
        }
    }

    /**
     * A callback that keeps the arguments of each onTagReadEvent call.
     */
    static class TagReads extends CopyOnWriteArrayList<Object[]> implements CallbackListener {
        /**
         * Stores the twelve arguments in parameter order: position 0 is start, 1 stop, 2 failed, 3
         * tag ID, 4 error, 5 bank, 6 locked, 8 reader name.
         */
        @Override
        public void onTagReadEvent(boolean start, boolean stop, boolean failed, String tagID, String error, int bank,
                                   boolean locked, int rssi, String readerName, int antenna, int phase, int frequency) {
            add(new Object[]{start, stop, failed, tagID, error, bank, locked, rssi, readerName, antenna, phase, frequency});
        }

        @Override
        public void onStatusEvent(String status, boolean first, boolean second) {
        }

        @Override
        public void onReaderAppeared(String readerName, String address) {
        }

        @Override
        public void onReaderDisappeared(String readerName, String address) {
        }
    }

    /**
     * The arguments of the managed callback calls of this name, once at least count of them came.
     */
    static List<Object[]> awaitCalls(String method, int count) throws InterruptedException {
        List<Object[]> found = new ArrayList<>();
        // The list is rebuilt each round from a full pass over Runtime.calls(); after three
        // seconds it returns what it has, even if that is fewer than count.
        for (int i = 0; i < 300 && found.size() < count; i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            found.clear();
            for (Runtime.Call call : Runtime.calls())
                if (call.method.equals(method))
                    found.add(call.arguments);
        }
        return found;
    }

    /**
     * Whether a managed onTagReadEvent call with such arguments came within three seconds.
     */
    static boolean tagReadCalled(Predicate<Object[]> arguments) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            for (Runtime.Call call : Runtime.calls())
                if (call.method.equals("onTagReadEvent") && arguments.test(call.arguments))
                    return true;
        }
        return false;
    }

    /**
     * That the connected reader, which starts in USA, is in EU with EU's channels and hopping on,
     * as the connector's setRegion("EU") left it; then disconnects it.
     */
    static void inEurope(RFIDReader rfid) throws Exception {
        RegulatoryConfig region = rfid.Config.getRegulatoryConfig();
        rfid.Config.setRegulatoryConfig(region); // which reads the capabilities again
        assertEquals(2, rfid.ReaderCapabilities.SupportedRegions.length());
        rfid.disconnect();
        assertEquals("EU", region.getRegion());
        assertArrayEquals(new String[]{"865700", "866300", "866900", "867500"}, region.getEnabledchannels());
        assertTrue(region.isHoppingon());
    }

    static void await(List<?> events, int count) throws InterruptedException {
        // Waits up to two seconds in 10 ms steps and returns without failing, so the assertion
        // after it reports any shortfall.
        for (int i = 0; i < 200 && events.size() < count; i++)
            TimeUnit.MILLISECONDS.sleep(10);
    }

    /** A read of the USER bank's first two words. */
    private static TagAccess.ReadAccessParams userRead(TagAccess access) {
        TagAccess.ReadAccessParams read = access.new ReadAccessParams();
        read.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        read.setCount(2);
        return read;
    }

    /** A read of the EPC bank (CRC, PC, then the EPC) from the given word. */
    private static TagAccess.ReadAccessParams epcRead(TagAccess access, int offset, int count) {
        TagAccess.ReadAccessParams read = access.new ReadAccessParams();
        read.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
        read.setOffset(offset);
        read.setCount(count);
        return read;
    }

    /** A write of ABCD to the USER bank's second word. */
    private static TagAccess.WriteAccessParams userWrite(TagAccess access) {
        TagAccess.WriteAccessParams write = access.new WriteAccessParams();
        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        write.setOffset(1);
        write.setWriteData("ABCD");
        // One word: the four hex characters of ABCD.
        write.setWriteDataLength(1);
        return write;
    }
}
