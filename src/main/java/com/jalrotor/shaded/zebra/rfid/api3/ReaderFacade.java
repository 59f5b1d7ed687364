package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.logging.Level;

/**
 * Static front for one shared RfidReaderBase. Every forwarder dereferences readerImpl, so
 * init must have created it first. Until then, every call except notificationsFromTransport throws
 * NullPointerException.
 */
class ReaderFacade {
    /**
     * Shared by all callers and all ReaderDelegate instances, so it is effectively process-wide.
     */
    private static RfidReaderBase readerImpl;
    /**
     * Created at class load and handed to both the reader implementation and TransportManager, so
     * both sides exchange messages through this one queue.
     */
    protected static BlockingQueue<String> messageQueue = new LinkedBlockingDeque<>();

    ReaderFacade() {
    }

    protected static int allocateTag(int i) {
        return readerImpl.allocateTag(i);
    }

    protected static int deregisterEventNotification(int i, RFID_EVENT_TYPE rfid_event_type) {
        return readerImpl.deregisterEventNotification(i, rfid_event_type);
    }

    protected static int registerEventNotification(int i, RFID_EVENT_TYPE rfid_event_type, int i2) {
        return readerImpl.registerEventNotification(i, rfid_event_type, i2);
    }

    public static int deletePreFilter(int i, short s, int i2) {
        return readerImpl.deletePreFilter(i, s, i2);
    }

    public static int addPreFilter(int i, short s, SelectFilter selectFilter, int[] iArr) {
        return readerImpl.addPreFilter(i, s, selectFilter, iArr);
    }

    public static int addPreFilters(int i, SelectFilter[] selectFilterArr, Antennas.SingulationControl singulationControl) {
        return readerImpl.addPreFilters(i, selectFilterArr, singulationControl);
    }

    protected static int readTags(int i, AccessRequest[] accessRequestArr, int i2, boolean z, TagData[] tagDataArr) {
        return readerImpl.getReadTags(i, accessRequestArr, i2, z, tagDataArr);
    }

    protected static RFIDResults deallocateTag(int i, int i2) {
        return readerImpl.deallocateTag(i, i2);
    }

    public static RFIDResults getAttributeInfo(int i, int i2, AttributeInfo attributeInfo) {
        return readerImpl.getAttributeInfo(i, i2, attributeInfo);
    }

    protected static RFIDResults setKeyLayout(int i, ENUM_KEYLAYOUT_TYPE enum_keylayout_type) {
        return readerImpl.setKeyLayout(i, enum_keylayout_type);
    }

    public static RFIDResults setDefaultConfigurations(int i, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean z, boolean z2, SetAttribute[] setAttributeArr) {
        return readerImpl.setDefaultConfigurations(i, antennaRfConfig, singulationControl, tagStorageSettings, z, z2, setAttributeArr);
    }

    public static RFIDResults setPowerOptimization(int i, DYNAMIC_POWER_OPTIMIZATION dynamic_power_optimization) {
        return readerImpl.setPowerOptimization(i, dynamic_power_optimization);
    }

    public static RFIDResults setTriggerMode(int i, ENUM_TRIGGER_MODE enum_trigger_mode) {
        return readerImpl.setTriggerMode(i, enum_trigger_mode);
    }

    protected static RFIDResults getEventData(int i, RFID_EVENT_TYPE rfid_event_type, Object obj) {
        return readerImpl.getEventData(i, rfid_event_type, obj);
    }

    protected static RFIDResults getReaderCapabilities(int i, ReaderCapabilities readerCapabilities) {
        return readerImpl.getReaderCapabilities(i, readerCapabilities);
    }

    protected static RFIDResults getRegionInfo(int i, RegionInfo regionInfo) {
        return readerImpl.getRegionInfo(i, regionInfo);
    }

    protected static RFIDResults getRegulatoryConfig(int i, RegulatoryConfig regulatoryConfig) {
        return readerImpl.getRegulatoryConfig(i, regulatoryConfig);
    }

    public static RFIDResults setAttributeValue(int i, SetAttribute setAttribute) {
        return readerImpl.setAttributeValue(i, setAttribute);
    }

    public static RFIDResults getStartTrigger(int i, StartTrigger startTrigger) {
        return readerImpl.getStartTrigger(i, startTrigger);
    }

    protected static RFIDResults getStopTrigger(int i, StopTrigger stopTrigger) {
        return readerImpl.getStopTrigger(i, stopTrigger);
    }

    protected static RFIDResults addAccessOperation(int i, TagAccess.Sequence.Operation operation) {
        return readerImpl.addAccessOperation(i, operation);
    }

    protected static RFIDResults getReadTag(int i, TagData tagData, int i2, boolean z) {
        return readerImpl.getReadTag(i, tagData, i2, z);
    }

    public static RFIDResults getTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        // The handle i is not forwarded; the implementation's getTagStorageSettings takes the
        // settings only.
        return readerImpl.getTagStorageSettings(tagStorageSettings);
    }

    protected static RFIDResults g2v2AuthenticateOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2AuthenticateOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    protected static RFIDResults performInventory(int i, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return readerImpl.performInventory(i, filterPatternHolder, antennaInfo, triggerInfo);
    }

    public static RFIDResults applyConfig(int i, ConfigBlock configBlock) {
        return readerImpl.applyConfig(i, configBlock);
    }

    public static RFIDResults getLastErrorInfo(int i, ErrorInfo errorInfo) {
        return readerImpl.getLastErrorInfo(i, errorInfo);
    }

    protected static RFIDResults performBrandCheck(int i, String str, int i2) {
        return readerImpl.performBrandCheck(i, str, i2);
    }

    protected static RFIDResults executeOperation(int i, String str, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int i2, boolean z, boolean z2, boolean z3) {
        return readerImpl.executeOperation(i, str, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, i2, z, z2, z3);
    }

    protected static RFIDResults performTagLocationing(int i, String str, String str2, AntennaInfo antennaInfo) {
        return readerImpl.performTagLocationing(i, str, str2, antennaInfo);
    }

    public static RFIDResults getDeviceVersionInfo(int i, HashMap<String, String> hashMap) {
        return readerImpl.getDeviceVersionInfo(i, hashMap);
    }

    public static RFIDResults setLogLevel(int i, Level level) {
        return readerImpl.setLogLevel(i, level);
    }

    public static RFIDResults getAntennaRfConfig(int i, short s, Antennas.AntennaRfConfig antennaRfConfig) {
        // One implementation call takes three slots (Config, AntennaRfConfig, RFMode). Each
        // wrapper fills exactly one slot and passes null for the other two, so the implementation
        // must accept nulls there.
        return readerImpl.getAntennaRfConfig(i, s, null, antennaRfConfig, null);
    }

    public static RFIDResults getAntennaConfig(int i, short s, Antennas.Config config) {
        // Fills only the Config slot of the shared three-slot call.
        return readerImpl.getAntennaRfConfig(i, s, config, null, null);
    }

    public static RFIDResults getAntennaRfMode(int i, short s, Antennas.RFMode rFMode) {
        // Fills only the RFMode slot of the shared three-slot call.
        return readerImpl.getAntennaRfConfig(i, s, null, null, rFMode);
    }

    public static RFIDResults getAntennaSingulation(int i, short s, Antennas.SingulationControl singulationControl) {
        return readerImpl.getAntennaSingulation(i, s, singulationControl);
    }

    public static RFIDResults setUniqueTagReport(int i, boolean z) {
        return readerImpl.setUniqueTagReport(i, z);
    }

    public static RFIDResults getDeviceStatus(int i, boolean z, boolean z2, boolean z3) {
        return readerImpl.getDeviceStatus(i, z, z2, z3);
    }

    public static RFIDResults getPowerOptimization(int i, DYNAMIC_POWER_OPTIMIZATION[] dynamic_power_optimizationArr) {
        return readerImpl.getPowerOptimization(i, dynamic_power_optimizationArr);
    }

    public static RFIDResults getUniqueTagReport(int i, UNIQUE_TAG_REPORT_SETTING[] unique_tag_report_settingArr) {
        return readerImpl.getUniqueTagReport(i, unique_tag_report_settingArr);
    }

    public static RFIDResults getDllVersionInfo(PasswordHolder passwordHolder) {
        return readerImpl.getDllVersionInfo(passwordHolder);
    }

    public static RFIDResults getReaderLog(String str, boolean z) {
        return readerImpl.getReaderLog(str, z);
    }

    public static RFIDResults getPreFilterList(ArrayList arrayList) {
        return readerImpl.getPreFilterList(arrayList);
    }

    public static String resultToString(RFIDResults rFIDResults) {
        return readerImpl.resultToString(rFIDResults);
    }

    public static void stopReader() {
        // Calls init on the shared implementation; nothing here stops or clears it explicitly.
        readerImpl.init();
    }

    /**
     * The str argument is unused. Repeated calls keep any existing implementation but attach the
     * queue to the transport again each time.
     */
    protected static void init(String str) {
        // The reader implementation is only created on Android runtimes
        if (System.getProperty("java.vendor").compareTo("The Android Project") == 0) {
            // The implementation is built once, so later calls reuse it and its queue binding.
            if (readerImpl == null) {
                readerImpl = new AsciiReaderCommands(messageQueue);
            }
            TransportManager.attachQueue(messageQueue);
        }
    }

    public static void notificationsFromTransport(String str, String str2) {
        RfidReaderBase rfidReaderBase = readerImpl;
        // Tolerates a missing implementation and silently drops the event, unlike every other
        // forwarder here.
        if (rfidReaderBase != null) {
            rfidReaderBase.notificationsFromTransport(str, str2);
        }
    }

    protected static TagData[] readTagData(int i, AccessRequest[] accessRequestArr, int i2, boolean z) {
        return readerImpl.readTagData(i, accessRequestArr, i2, z);
    }

    /**
     * Blocks on the shared implementation until an event arrives; interrupts propagate to the
     * caller.
     */
    public static int waitForEvent() throws InterruptedException {
        return readerImpl.waitForEventNotification();
    }

    public static RFIDResults deleteAllPreFilters(int i) {
        return readerImpl.deleteAllPreFilters(i);
    }

    protected static RFIDResults deleteOperationFromAccessSequence(int i, int i2) {
        return readerImpl.deleteOperationFromAccessSequence(i, i2);
    }

    protected static RFIDResults updateCapabilities(int i, ReaderCapabilities readerCapabilities) {
        return readerImpl.updateCapabilities(i, readerCapabilities);
    }

    protected static RFIDResults setRegulatoryConfig(int i, RegulatoryConfig regulatoryConfig) {
        return readerImpl.setRegulatoryConfig(i, regulatoryConfig);
    }

    public static RFIDResults setStartTrigger(int i, StartTrigger startTrigger) {
        return readerImpl.setStartTrigger(i, startTrigger);
    }

    public static RFIDResults setStopTrigger(int i, StopTrigger stopTrigger) {
        return readerImpl.setStopTrigger(i, stopTrigger);
    }

    public static RFIDResults setTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        return readerImpl.setTagStorageSettings(i, tagStorageSettings);
    }

    protected static RFIDResults g2v2CryptoOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2CryptoOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    public static RFIDResults setAntennaRfConfig(int i, short s, Antennas.AntennaRfConfig antennaRfConfig) {
        // Mirrors the getter wrappers: only the AntennaRfConfig slot is filled and the other two
        // are null.
        return readerImpl.setAntennaRfConfig(i, s, null, antennaRfConfig, null);
    }

    public static RFIDResults setAntennaConfig(int i, short s, Antennas.Config config) {
        // Only the Config slot is filled.
        return readerImpl.setAntennaRfConfig(i, s, config, null, null);
    }

    public static RFIDResults setAntennaRfMode(int i, short s, Antennas.RFMode rFMode) {
        // Only the RFMode slot is filled.
        return readerImpl.setAntennaRfConfig(i, s, null, null, rFMode);
    }

    public static RFIDResults setAntennaSingulation(int i, short s, Antennas.SingulationControl singulationControl) {
        return readerImpl.setAntennaSingulation(i, s, singulationControl);
    }

    public static RFIDResults setReaderLog(String str, boolean z) {
        return readerImpl.setReaderLog(str, z);
    }

    public static RFIDResults openReader(String str) {
        return readerImpl.openReader(str);
    }

    public static RFIDResults getBatchedTags(int i) {
        return readerImpl.getBatchedTags(i);
    }

    public static RFIDResults setAccessOperationWaitTimeout(int i, int i2) {
        return readerImpl.setAccessOperationWaitTimeout(i, i2);
    }

    protected static RFIDResults g2v2ReadBufferOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2ReadBufferOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    public static RFIDResults reconnect(String str) {
        return readerImpl.reconnect(str);
    }

    public static RFIDResults purgeTags(int i) {
        return readerImpl.purgeTags(i);
    }

    public static RFIDResults setTraceLevel(int i, int i2) {
        return readerImpl.setTraceLevel(i, i2);
    }

    protected static RFIDResults g2v2UntraceableOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2UntraceableOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    public static RFIDResults reset(int i) {
        return readerImpl.reset(i);
    }

    public static RFIDResults resetConfigToFactoryDefaults(int i) {
        return readerImpl.resetConfigToFactoryDefaults(i);
    }

    public static RFIDResults stopAccess(int i) {
        return readerImpl.stopAccess(i);
    }

    protected static RFIDResults stopAccessSequence(int i) {
        return readerImpl.stopAccessSequence(i);
    }

    public static RFIDResults stopInventory(int i) {
        return readerImpl.stopInventory(i);
    }

    public static RFIDResults stopTagLocationing(int i) {
        return readerImpl.stopTagLocationing(i);
    }
}
