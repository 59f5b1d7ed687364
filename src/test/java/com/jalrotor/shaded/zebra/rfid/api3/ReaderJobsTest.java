/*
 * Runs the RFID reader API against TransportBT behind the Bluetooth transport, under Robolectric.
 * findAndConnect gives TransportBT a reader and two regions, bonds a device of the same name and
 * connects to it. Each test then puts its tags into the shared TransportBT.tags map and checks
 * what the API reports. Because reads arrive asynchronously, the awaitTags and awaitBothTags
 * helpers poll a fetch until rows appear. The class-wide setup changes java.vendor for the
 * duration of the run, and the teardown puts the earlier value back.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The reader jobs through the first commit's API, with the reader stand-in (TransportBT) behind
 * the Bluetooth transport. The API picks its Android path by java.vendor.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    /**
     * The tag IDs begin E200 and 3008. The filter test depends on that difference, matching only
     * the first.
     */
    static final String EPC = "E2000017221101441890ABCD";
    static final String OTHER = "300833B2DDD9014000000000";
    static final String NEW_EPC = "300833B2DDD9014000000001";
    static final String SERIAL = "S19023512345";
    /**
     * Holds the java.vendor value that setProperty returned, so jvmRuntime can put it back after
     * the class runs.
     */
    private static String vendor;

    @BeforeClass
    public static void androidRuntime() {
        // Set once per class, before any reader is made, because the API picks its Android path by
        // this property.
        vendor = System.setProperty("java.vendor", "The Android Project");
    }

    @AfterClass
    public static void jvmRuntime() {
        System.setProperty("java.vendor", vendor);
    }

    /**
     * The name passed to putReader must match the name of the bonded device, since the listing is
     * expected to return exactly that one reader. Each "KEY,value" row is a capability the reader
     * reports, and the serial number row is checked after connecting. Region "EU" is added first,
     * and configurationIsSetAndReadBack expects it to be the region after connecting. Re-running
     * this replaces the reader, so powerIndexAboveTheTable can then reconnect with other power
     * limits.
     */
    static RFIDReader findAndConnect() throws Exception {
        TransportBT.putReader("RFD8500-123", new String[] {"SERIAL_NUMBER," + SERIAL, "MODEL_NAME,RFD8500",
                "MIN_POWER,0", "MAX_POWER,270", "POWER_STEPS,1", "SELECT_FILTERS,4", "MAX_ACCESS_SEQUENCE,8"},
                "0,640000,0,1,0,1500,6250,6250,0");
        TransportBT.putRegion("EU", "Europe", true, "865700 866300 866900 867500");
        TransportBT.putRegion("JP", "Japan", false, "916800 920400");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth connect permission and enables the adapter before the device is
        // bonded and the reader list is asked for.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("RFD8500-123");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ArrayList<ReaderDevice> found = new Readers(app, ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList();
        assertEquals(1, found.size());
        assertEquals("RFD8500-123", found.get(0).getName());
        RFIDReader reader = found.get(0).getRFIDReader();
        reader.connect();
        return reader;
    }

    /** The tags a fetch returns once the reader's rows have been handled. */
    static TagData[] awaitTags(Callable<TagData[]> fetch) throws Exception {
        // Polls up to 100 times, 50 ms apart, so it gives up after about 5 seconds. A null fetch
        // and an empty array both count as no rows.
        for (int i = 0; i < 100; i++) {
            TagData[] tags = fetch.call();
            if (tags != null && tags.length > 0) {
                return tags;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no tags");
    }

    /** The tags that fetches return, by ID, once the reader has reported both tags of the field. */
    static Map<String, TagData> awaitBothTags(Callable<TagData[]> fetch) throws Exception {
        // Keyed by tag ID, so a tag reported in several fetches counts once and its latest row
        // wins. Each awaitTags call has its own 5-second limit, but the outer loop keeps going
        // while fetches return only one of the two tags.
        Map<String, TagData> tags = new HashMap<>();
        while (tags.size() < 2) {
            for (TagData tag : awaitTags(fetch)) {
                tags.put(tag.getTagID(), tag);
            }
        }
        return tags;
    }

    @Test
    public void findConnectReconnectDisconnect() throws Exception {
        RFIDReader reader = findAndConnect();
        assertTrue(reader.isConnected());
        assertEquals(SERIAL, reader.ReaderCapabilities.m_sSerialNumber);
        reader.reconnect();
        assertTrue(reader.isConnected());
        reader.disconnect();
        assertFalse(reader.isConnected());
    }

    @Test
    public void inventoryReportsTheTagsToListenersAndGetReadTags() throws Exception {
        // Clears the shared tag map, since TransportBT.tags keeps whatever earlier tests put in
        // it.
        TransportBT.tags.clear();
        TransportBT.putTag("E2000017221101441890ABCD", "E2801100", -55, "", "");
        RFIDReader reader = findAndConnect();
        CountDownLatch read = new CountDownLatch(1);
        gardatia.RFD40RfidReader_RfidEventHandler app = new gardatia.RFD40RfidReader_RfidEventHandler();
        // The test's own listener, added second, only counts down the latch. The later assertion
        // checks separately that the first listener's eventReadNotify was recorded by
        // mono.android.Runtime.
        reader.Events.addEventsListener(app); // the app's peer, ahead of the test's own listener
        reader.Events.addEventsListener(new RfidEventsListener() {
            @Override
            public void eventStatusNotify(RfidStatusEvents events) {
            }

            @Override
            public void eventReadNotify(RfidReadEvents events) {
                read.countDown();
            }
        });
        // Turns on read events before the inventory starts, so the first read reaches the latch.
        reader.Events.setTagReadEvent(true);
        reader.Actions.Inventory.perform();
        // Waits for the read event first, so getReadTags runs after the tag has been reported.
        assertTrue(read.await(5, TimeUnit.SECONDS));
        assertTrue(mono.android.Runtime.calls().stream().anyMatch(c -> c.peer == app && c.method.equals("eventReadNotify")));
        TagData[] tags = reader.Actions.getReadTags(100);
        reader.Actions.Inventory.stop();
        assertEquals(1, tags.length);
        assertEquals("E2000017221101441890ABCD", tags[0].getTagID());
        reader.disconnect();
    }

    @Test
    public void tagAccess() throws Exception {
        TransportBT.tags.clear();
        // User-bank contents "11112222" and "33334444" are two 16-bit words each; readWait with
        // count 2 reads both words of EPC.
        TransportBT.putTag(EPC, "E2801100", -55, "11112222", "");
        TransportBT.putTag(OTHER, "E2806894", -45, "33334444", "");
        RFIDReader reader = findAndConnect();
        reader.Events.setInventoryStopEvent(true);
        TagAccess access = reader.Actions.TagAccess;
        TagAccess.ReadAccessParams read = access.new ReadAccessParams();
        read.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        read.setCount(2);
        TagData data = access.readWait(EPC, read, null);
        assertEquals("11112222", data.getMemoryBankData());
        TagAccess.WriteAccessParams write = access.new WriteAccessParams();
        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        // One word written at the default offset 0 replaces only the first word: "11112222"
        // becomes "ABCD2222".
        write.setWriteData("ABCD");
        write.setWriteDataLength(1);
        access.writeWait(EPC, write, null, new TagData());
        assertEquals("ABCD2222", access.readWait(EPC, read, null).getMemoryBankData());
        TagAccess.BlockEraseAccessParams erase = access.new BlockEraseAccessParams();
        // Erasing one word at offset 0 zeroes the "ABCD" written above, which is why the sequence
        // later reads "00002222" for EPC.
        erase.setCount(1);
        access.blockEraseWait(EPC, erase, null, new TagData());
        access.lockWait(EPC, access.new LockAccessParams(0, new LOCK_PRIVILEGE[] {null, null, null, null, LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE}), null);
        TagAccess.Sequence.Operation op = access.OperationSequence.new Operation();
        op.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        op.ReadAccessParams = read;
        access.OperationSequence.add(op);
        // No filter, so the sequence runs against both tags. OTHER is untouched and still reads
        // "33334444".
        access.OperationSequence.performSequence(null, null, null); // no filter: every tag in the field
        Map<String, TagData> both = awaitBothTags(() -> reader.Actions.getReadTags(10));
        assertEquals("00002222", both.get(EPC).getMemoryBankData());
        assertEquals("33334444", both.get(OTHER).getMemoryBankData());
        access.OperationSequence.performSequence(null, null, null); // the first emptied the sequence
        // Killing EPC removes it from TransportBT.tags, leaving OTHER as the only key.
        access.killWait(EPC, access.new KillAccessParams(), null);
        assertEquals(Collections.singleton(OTHER), TransportBT.tags.keySet());

        // The EPC bank is CRC, PC and EPC: a new EPC written at word 2 is the one the tag goes by.
        read.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
        read.setOffset(1);
        read.setCount(1);
        // Offset 1 in the EPC bank is the PC word, the word between the CRC and the EPC.
        assertEquals("3000", access.readWait(OTHER, read, null).getMemoryBankData());
        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
        write.setOffset(2);
        write.setWriteData(NEW_EPC);
        // NEW_EPC has 24 hex digits, which is 6 words, starting at word 2 just after the CRC and
        // PC.
        write.setWriteDataLength(6);
        access.writeWait(OTHER, write, null, new TagData());
        reader.Actions.Inventory.perform();
        TagData[] tags = awaitTags(() -> reader.Actions.getReadTags(10));
        reader.Actions.Inventory.stop();
        assertEquals(NEW_EPC, tags[0].getTagID());
        read.setOffset(2);
        read.setCount(6);
        assertEquals(NEW_EPC, access.readWait(NEW_EPC, read, null).getMemoryBankData());
        // With CRC, PC and the 6 EPC words, the bank covers words 0 to 7, so word 8 is past its
        // end. The write is expected to throw, with the overrun status left in the TagData it was
        // given.
        write.setOffset(8);
        write.setWriteData("ABCD");
        write.setWriteDataLength(1);
        TagData written = new TagData();
        try {
            access.writeWait(NEW_EPC, write, null, written);
            throw new AssertionError("write past the bank's end");
        } catch (OperationFailureException e) {
            assertEquals(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR, written.m_eOpStatus);
        }
        reader.disconnect();
    }

    @Test
    public void locateAndFilter() throws Exception {
        TransportBT.tags.clear();
        TransportBT.putTag(EPC, "E2801100", -55, "", "0102");
        TransportBT.putTag(OTHER, "E2806894", -45, "", "0A0B");
        RFIDReader reader = findAndConnect();
        reader.Events.setTagReadEvent(true);
        PreFilters.PreFilter filter = reader.Actions.PreFilters.new PreFilter();
        filter.setTagPattern("E200");
        // Matches 16 bits at bit offset 32, the first EPC word after the CRC and PC. "E200"
        // matches EPC but not OTHER, which starts 3008.
        filter.setTagPatternBitCount(16);
        filter.setBitOffset(32);
        filter.setFilterAction(FILTER_ACTION.FILTER_ACTION_STATE_AWARE);
        reader.Actions.PreFilters.add(filter);
        reader.Actions.Inventory.perform();
        TagData[] tags = awaitTags(() -> reader.Actions.getReadTags(10));
        reader.Actions.Inventory.stop();
        assertEquals(EPC, tags[0].getTagID());
        // awaitTags never returns an empty array, so this passes only when exactly one row came
        // back and a further fetch returns null.
        assertEquals(1, tags.length + (reader.Actions.getReadTags(10) == null ? 0 : 1));
        reader.Actions.PreFilters.deleteAll();

        ArrayMap<String, String> items = new ArrayMap<>();
        items.put(EPC, "-40");
        items.put(OTHER, "-40");
        // Both tags get the same -40 value. The assertions below expect relative distances of 70
        // and 90 for the tags stored with RSSI -55 and -45.
        reader.Actions.MultiTagLocate.importItemList(items);
        reader.Actions.MultiTagLocate.perform();
        // awaitBothTags is used because the two tags' locate rows may arrive in different fetches.
        Map<String, TagData> located = awaitBothTags(() -> reader.Actions.getMultiTagLocateTagInfo(10));
        reader.Actions.MultiTagLocate.stop();
        assertEquals(70, located.get(EPC).MultiTagLocateInfo.getRelativeDistance());
        assertEquals(90, located.get(OTHER).MultiTagLocateInfo.getRelativeDistance());

        // The assertions expect the brand check to succeed only for EPC, whose stored TID begins
        // E2801100.
        reader.Actions.TagAccess.NXP.performBrandCheck("1100", 12);
        Map<String, TagData> checked = awaitBothTags(() -> reader.Actions.getReadTags(10));
        assertTrue(checked.get(EPC).m_brandIDStatus);
        assertFalse(checked.get(OTHER).m_brandIDStatus);

        reader.Actions.gen2v2Access.authenticate(reader.Actions.gen2v2Access.new AuthenticateParams("FFEE", 16), null, null);
        Map<String, TagData> answered = awaitBothTags(() -> reader.Actions.getReadTags(10));
        // Each tag's Gen2v2 response is the last value given to putTag for it: "0102" and "0A0B".
        assertEquals("0102", answered.get(EPC).m_sGen2v2Response);
        assertEquals("0A0B", answered.get(OTHER).m_sGen2v2Response);
        reader.disconnect();
    }

    @Test
    public void gen2v2StatusIsFoundByItsNumber() {
        // Looks the status up by its number, 25, instead of by its enum name.
        assertEquals(GEN2V2_OPERATION_STATUS.ACCESS_ERROR_STORED_WITH_LENGTH, GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(25));
    }

    @Test
    public void powerIndexAboveTheTableOfAReaderWithAMinimumPowerTakesItsLastEntry() throws Exception {
        RFIDReader reader = findAndConnect();
        reader.disconnect();
        // The reader is replaced while disconnected, so the reconnect reads the new power limits
        // of 100 to 300.
        TransportBT.putReader("RFD8500-123", new String[] {"SERIAL_NUMBER," + SERIAL, "MODEL_NAME,RFD8500",
                "MIN_POWER,100", "MAX_POWER,300", "POWER_STEPS,1", "SELECT_FILTERS,4", "MAX_ACCESS_SEQUENCE,8"},
                "0,640000,0,1,0,1500,6250,6250,0");
        reader.connect();
        Antennas.AntennaRfConfig rf = reader.Config.Antennas.getAntennaRfConfig(1);
        rf.setTransmitPowerIndex(250); // 201 entries, 100 to 300
        reader.Config.Antennas.setAntennaRfConfig(1, rf);
        // 250 is past the table's last index, 200, so the index is held at 200.
        assertEquals(200, reader.Config.Antennas.getAntennaRfConfig(1).getTransmitPowerIndex());
        reader.disconnect();
    }

    @Test
    public void multiTagLocateTakesAListAfterRefusingOneTooLong() throws Exception {
        RFIDReader reader = findAndConnect();
        ArrayMap<String, String> items = new ArrayMap<>();
        for (int i = 0; i < 201; i++) {
            // Builds 201 distinct 24-digit IDs by appending a five-digit counter. The import
            // refuses the list with -1, and a later one-item list is still accepted with 1.
            items.put(String.format("E200001722110144189%05d", i), "-40");
        }
        assertEquals(-1, reader.Actions.MultiTagLocate.importItemList(items));
        items.clear();
        items.put(EPC, "-40");
        assertEquals(1, reader.Actions.MultiTagLocate.importItemList(items));
        reader.disconnect();
    }

    @Test
    public void configurationIsSetAndReadBack() throws Exception {
        RFIDReader reader = findAndConnect();
        Config config = reader.Config;
        // Right after connecting, the reader is in the first region given.
        assertArrayEquals(new String[] {"865700", "866300", "866900", "867500"}, config.getRegulatoryConfig().getEnabledchannels());
        config.setTriggerMode(ENUM_TRIGGER_MODE.BARCODE_MODE, false);
        // The assertion expects attribute 1664 to read "1" after the trigger mode is set to
        // BARCODE_MODE.
        assertEquals("1", config.getAttribute(1664, new AttributeInfo()).getValue());
        StartTrigger start = new StartTrigger();
        start.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC);
        start.Periodic.setPeriod(250);
        config.setStartTrigger(start);
        assertEquals(250, config.getStartTrigger().Periodic.getPeriod());
        RegulatoryConfig regulatory = new RegulatoryConfig();
        regulatory.setRegion("EU");
        regulatory.setEnabledChannels(new String[] {"865700", "866900"});
        config.setRegulatoryConfig(regulatory);
        assertEquals("EU", config.getRegulatoryConfig().getRegion());
        assertArrayEquals(new String[] {"865700", "866900"}, config.getRegulatoryConfig().getEnabledchannels());
        // The same RegulatoryConfig is reused with its EU channels still set. For JP only the
        // region is sent, so the reader comes back with JP's full channel list.
        regulatory.setRegion("JP"); // hopping not configurable: the region alone is sent
        config.setRegulatoryConfig(regulatory);
        assertArrayEquals(new String[] {"916800", "920400"}, config.getRegulatoryConfig().getEnabledchannels());
        // Region 0 of the supported regions is EU, the first one given to putRegion.
        RegionInfo europe = config.getRegionInfo(reader.ReaderCapabilities.SupportedRegions.regions.get(0));
        assertArrayEquals(new String[] {"865700", "866300", "866900", "867500"}, europe.getSupportedChannels());
        TagStorageSettings storage = new TagStorageSettings();
        storage.setTagFields(new TAG_FIELD[] {TAG_FIELD.PEAK_RSSI});
        config.setTagStorageSettings(storage);
        assertEquals(TAG_FIELD.PEAK_RSSI, config.getTagStorageSettings().getTagFields()[0]);
        Antennas.AntennaRfConfig rf = config.Antennas.getAntennaRfConfig(1);
        rf.setTransmitPowerIndex(200);
        config.Antennas.setAntennaRfConfig(1, rf);
        assertEquals(200, config.Antennas.getAntennaRfConfig(1).getTransmitPowerIndex());
        Antennas.SingulationControl singulation = config.Antennas.getSingulationControl(1);
        singulation.setSession(SESSION.SESSION_S2);
        singulation.setTagPopulation((short) 64);
        config.Antennas.setSingulationControl(1, singulation);
        assertEquals(SESSION.SESSION_S2, config.Antennas.getSingulationControl(1).getSession());
        assertEquals(64, config.Antennas.getSingulationControl(1).getTagPopulation());
    }
}
