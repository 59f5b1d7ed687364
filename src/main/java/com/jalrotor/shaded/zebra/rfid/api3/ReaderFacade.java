/*
 * Routes static calls to one RfidReaderBase kept in readerImpl and shared by every caller in the
 * process. init builds it as AsciiReaderCommands on Android runtimes and gives the same
 * messageQueue to TransportManager. After that, each method forwards its arguments and returns the
 * implementation's result unchanged. A few methods reshape the call on the way, such as the
 * antenna getters and setters that fill one of three slots in a single implementation method, and
 * stopReader, which calls the implementation's own init. notificationsFromTransport drops notices
 * that arrive before readerImpl exists.
 */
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
     * Assigned only in init and only while null, so the first instance built is kept for the life
     * of the class.
     */
    private static RfidReaderBase readerImpl;
    /**
     * One queue object is given both to the implementation's constructor and to
     * TransportManager.attachQueue; it is built with no capacity argument, so its bound is
     * Integer.MAX_VALUE.
     */
    protected static BlockingQueue<String> messageQueue = new LinkedBlockingDeque<>();

    ReaderFacade() {
    }

    /**
     * Returns the implementation's raw int, not an RFIDResults.
     */
    protected static int allocateTag(int readerHandle) {
        return readerImpl.allocateTag(readerHandle);
    }

    protected static int deregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType) {
        return readerImpl.deregisterEventNotification(readerHandle, eventType);
    }

    /**
     * Registration and deregistration both return int status codes from the implementation.
     */
    protected static int registerEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, int eventId) {
        return readerImpl.registerEventNotification(readerHandle, eventType, eventId);
    }

    /**
     * The three single prefilter methods return int status codes, unlike deleteAllPreFilters
     * further down.
     */
    public static int deletePreFilter(int readerHandle, short antennaId, int filterIndex) {
        return readerImpl.deletePreFilter(readerHandle, antennaId, filterIndex);
    }

    public static int addPreFilter(int readerHandle, short antennaId, SelectFilter selectFilter, int[] filterIndex) {
        return readerImpl.addPreFilter(readerHandle, antennaId, selectFilter, filterIndex);
    }

    public static int addPreFilters(int readerHandle, SelectFilter[] selectFilters, Antennas.SingulationControl singulationControl) {
        return readerImpl.addPreFilters(readerHandle, selectFilters, singulationControl);
    }

    /**
     * Renamed on the way to the implementation's getReadTags.
     */
    protected static int readTags(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime, TagData[] readResponse) {
        return readerImpl.getReadTags(readerHandle, accessRequests, count, useUtcTime, readResponse);
    }

    /**
     * Returns RFIDResults where allocateTag returns int.
     */
    protected static RFIDResults deallocateTag(int readerHandle, int tagHandle) {
        return readerImpl.deallocateTag(readerHandle, tagHandle);
    }

    /**
     * Keeps the same name on both sides; attributeInfo is the caller's object.
     */
    public static RFIDResults getAttributeInfo(int readerHandle, int attributeNumber, AttributeInfo attributeInfo) {
        return readerImpl.getAttributeInfo(readerHandle, attributeNumber, attributeInfo);
    }

    protected static RFIDResults setKeyLayout(int readerHandle, ENUM_KEYLAYOUT_TYPE value) {
        return readerImpl.setKeyLayout(readerHandle, value);
    }

    /**
     * The arguments pass in the same order, with no reshaping.
     */
    public static RFIDResults setDefaultConfigurations(int readerHandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean includeSelectRecords, boolean enableDynamicPower, SetAttribute[] setAttributes) {
        return readerImpl.setDefaultConfigurations(readerHandle, antennaRfConfig, singulationControl, tagStorageSettings, includeSelectRecords, enableDynamicPower, setAttributes);
    }

    public static RFIDResults setPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION optimization) {
        return readerImpl.setPowerOptimization(readerHandle, optimization);
    }

    public static RFIDResults setTriggerMode(int readerHandle, ENUM_TRIGGER_MODE triggerMode) {
        return readerImpl.setTriggerMode(readerHandle, triggerMode);
    }

    /**
     * eventData is typed Object at this layer and reaches the implementation as is.
     */
    protected static RFIDResults getEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object eventData) {
        return readerImpl.getEventData(readerHandle, eventType, eventData);
    }

    protected static RFIDResults getReaderCapabilities(int readerHandle, ReaderCapabilities readerCapabilities) {
        return readerImpl.getReaderCapabilities(readerHandle, readerCapabilities);
    }

    protected static RFIDResults getRegionInfo(int readerHandle, RegionInfo regionInfo) {
        return readerImpl.getRegionInfo(readerHandle, regionInfo);
    }

    protected static RFIDResults getRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig) {
        return readerImpl.getRegulatoryConfig(readerHandle, regulatoryConfig);
    }

    public static RFIDResults setAttributeValue(int readerHandle, SetAttribute setAttribute) {
        return readerImpl.setAttributeValue(readerHandle, setAttribute);
    }

    public static RFIDResults getStartTrigger(int readerHandle, StartTrigger startTrigger) {
        return readerImpl.getStartTrigger(readerHandle, startTrigger);
    }

    protected static RFIDResults getStopTrigger(int readerHandle, StopTrigger stopTrigger) {
        return readerImpl.getStopTrigger(readerHandle, stopTrigger);
    }

    protected static RFIDResults addAccessOperation(int readerHandle, TagAccess.Sequence.Operation operation) {
        return readerImpl.addAccessOperation(readerHandle, operation);
    }

    /**
     * Single tag by tagHandle; the caller's tagData object is handed over.
     */
    protected static RFIDResults getReadTag(int readerHandle, TagData tagData, int tagHandle, boolean useUtcTime) {
        return readerImpl.getReadTag(readerHandle, tagData, tagHandle, useUtcTime);
    }

    public static RFIDResults getTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        // readerHandle is not forwarded; the implementation's getTagStorageSettings takes the
        // settings only.
        return readerImpl.getTagStorageSettings(tagStorageSettings);
    }

    protected static RFIDResults g2v2AuthenticateOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2AuthenticateOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    protected static RFIDResults performInventory(int readerHandle, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return readerImpl.performInventory(readerHandle, filterPatternHolder, antennaInfo, triggerInfo);
    }

    /**
     * Reached from ReaderDelegate.saveConfig.
     */
    public static RFIDResults applyConfig(int readerHandle, ConfigBlock configBlock) {
        return readerImpl.applyConfig(readerHandle, configBlock);
    }

    public static RFIDResults getLastErrorInfo(int readerHandle, ErrorInfo errorInfo) {
        return readerImpl.getLastErrorInfo(readerHandle, errorInfo);
    }

    /**
     * brandId and epcLength are passed through unchanged.
     */
    protected static RFIDResults performBrandCheck(int readerHandle, String brandId, int epcLength) {
        return readerImpl.performBrandCheck(readerHandle, brandId, epcLength);
    }

    /**
     * Reached from ReaderDelegate.c1g2AccessOperation; the twelve arguments keep their order.
     */
    protected static RFIDResults executeOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid) {
        return readerImpl.executeOperation(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, usePrefilter, selectByTid);
    }

    protected static RFIDResults performTagLocationing(int readerHandle, String epc, String epcMask, AntennaInfo antennaInfo) {
        return readerImpl.performTagLocationing(readerHandle, epc, epcMask, antennaInfo);
    }

    public static RFIDResults getDeviceVersionInfo(int readerHandle, HashMap<String, String> options) {
        return readerImpl.getDeviceVersionInfo(readerHandle, options);
    }

    public static RFIDResults setLogLevel(int readerHandle, Level level) {
        return readerImpl.setLogLevel(readerHandle, level);
    }

    /**
     * The implementation's getAntennaRfConfig takes Config, AntennaRfConfig and RFMode in that
     * order; this wrapper fills the middle slot and passes null for the other two.
     */
    public static RFIDResults getAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        return readerImpl.getAntennaRfConfig(readerHandle, antennaId, null, antennaRfConfig, null);
    }

    /**
     * Config goes in the first slot, and the other two are null.
     */
    public static RFIDResults getAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        return readerImpl.getAntennaRfConfig(readerHandle, antennaId, config, null, null);
    }

    /**
     * RFMode goes in the third slot, and the first two are null.
     */
    public static RFIDResults getAntennaRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        return readerImpl.getAntennaRfConfig(readerHandle, antennaId, null, null, rfMode);
    }

    /**
     * Singulation has its own implementation method, not a fourth slot.
     */
    public static RFIDResults getAntennaSingulation(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        return readerImpl.getAntennaSingulation(readerHandle, antennaId, singulationControl);
    }

    public static RFIDResults setUniqueTagReport(int readerHandle, boolean enabled) {
        return readerImpl.setUniqueTagReport(readerHandle, enabled);
    }

    public static RFIDResults getDeviceStatus(int readerHandle, boolean battery, boolean power, boolean temperature) {
        return readerImpl.getDeviceStatus(readerHandle, battery, power, temperature);
    }

    /**
     * The array is the caller's; the implementation receives the same reference.
     */
    public static RFIDResults getPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION[] powerOptimizations) {
        return readerImpl.getPowerOptimization(readerHandle, powerOptimizations);
    }

    public static RFIDResults getUniqueTagReport(int readerHandle, UNIQUE_TAG_REPORT_SETTING[] settings) {
        return readerImpl.getUniqueTagReport(readerHandle, settings);
    }

    /**
     * Takes no handle; versionInfo is the caller's PasswordHolder.
     */
    public static RFIDResults getDllVersionInfo(PasswordHolder versionInfo) {
        return readerImpl.getDllVersionInfo(versionInfo);
    }

    /**
     * getReaderLog and setReaderLog take an option string and a flag, with no handle.
     */
    public static RFIDResults getReaderLog(String option, boolean state) {
        return readerImpl.getReaderLog(option, state);
    }

    public static RFIDResults getPreFilterList(ArrayList preFilterList) {
        return readerImpl.getPreFilterList(preFilterList);
    }

    /**
     * Used by ReaderDelegate.getErrorDescription to turn a result code into text.
     */
    public static String resultToString(RFIDResults status) {
        return readerImpl.resultToString(status);
    }

    /**
     * Calls the implementation's no-argument init, not the static init(String) below, so
     * readerImpl itself is not replaced.
     */
    public static void stopReader() {
        readerImpl.init();
    }

    /**
     * The sessionId argument is unused. Repeated calls keep any existing implementation but attach the
     * queue to the transport again each time.
     */
    protected static void init(String sessionId) {
        // The reader implementation is only created on Android runtimes
        if (System.getProperty("java.vendor").compareTo("The Android Project") == 0) {
            if (readerImpl == null) {
                // The implementation gets messageQueue in its constructor, the same object that
                // attachQueue hands the transport just below.
                readerImpl = new AsciiReaderCommands(messageQueue);
            }
            TransportManager.attachQueue(messageQueue);
        }
    }

    /**
     * Reads the field once into a local, so the null check and the call use the same reference.
     */
    public static void notificationsFromTransport(String action, String readerName) {
        RfidReaderBase rfidReaderBase = readerImpl;
        if (rfidReaderBase != null) {
            rfidReaderBase.notificationsFromTransport(action, readerName);
        }
    }

    /**
     * Returns the implementation's array directly rather than filling one from the caller.
     */
    protected static TagData[] readTagData(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime) {
        return readerImpl.readTagData(readerHandle, accessRequests, count, useUtcTime);
    }

    /**
     * Reached from ReaderDelegate.waitForEventNotification; InterruptedException passes straight
     * up.
     */
    public static int waitForEvent() throws InterruptedException {
        return readerImpl.waitForEventNotification();
    }

    /**
     * Returns RFIDResults, unlike the single prefilter methods.
     */
    public static RFIDResults deleteAllPreFilters(int readerHandle) {
        return readerImpl.deleteAllPreFilters(readerHandle);
    }

    /**
     * operationIndex goes to the implementation unchanged.
     */
    protected static RFIDResults deleteOperationFromAccessSequence(int readerHandle, int operationIndex) {
        return readerImpl.deleteOperationFromAccessSequence(readerHandle, operationIndex);
    }

    /**
     * readerCapabilities is the caller's object, passed as is.
     */
    protected static RFIDResults updateCapabilities(int readerHandle, ReaderCapabilities readerCapabilities) {
        return readerImpl.updateCapabilities(readerHandle, readerCapabilities);
    }

    protected static RFIDResults setRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig) {
        return readerImpl.setRegulatoryConfig(readerHandle, regulatoryConfig);
    }

    /**
     * The trigger setters mirror the getters above.
     */
    public static RFIDResults setStartTrigger(int readerHandle, StartTrigger startTrigger) {
        return readerImpl.setStartTrigger(readerHandle, startTrigger);
    }

    public static RFIDResults setStopTrigger(int readerHandle, StopTrigger stopTrigger) {
        return readerImpl.setStopTrigger(readerHandle, stopTrigger);
    }

    /**
     * The handle is forwarded here, unlike in getTagStorageSettings.
     */
    public static RFIDResults setTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        return readerImpl.setTagStorageSettings(readerHandle, tagStorageSettings);
    }

    protected static RFIDResults g2v2CryptoOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2CryptoOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    public static RFIDResults setAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        // Mirrors the getter wrappers: only the AntennaRfConfig slot is filled and the other two
        // are null.
        return readerImpl.setAntennaRfConfig(readerHandle, antennaId, null, antennaRfConfig, null);
    }

    /**
     * Config goes in the first slot, as in getAntennaConfig.
     */
    public static RFIDResults setAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        return readerImpl.setAntennaRfConfig(readerHandle, antennaId, config, null, null);
    }

    /**
     * RFMode goes in the third slot, as in getAntennaRfMode.
     */
    public static RFIDResults setAntennaRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        return readerImpl.setAntennaRfConfig(readerHandle, antennaId, null, null, rfMode);
    }

    /**
     * Uses its own implementation method, as the getter does.
     */
    public static RFIDResults setAntennaSingulation(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        return readerImpl.setAntennaSingulation(readerHandle, antennaId, singulationControl);
    }

    public static RFIDResults setReaderLog(String option, boolean state) {
        return readerImpl.setReaderLog(option, state);
    }

    /**
     * Only the password goes to the implementation; ReaderDelegate.openConnection gives the reader
     * name to TransportManager.connect before calling this.
     */
    public static RFIDResults openReader(String password) {
        return readerImpl.openReader(password);
    }

    public static RFIDResults getBatchedTags(int readerHandle) {
        return readerImpl.getBatchedTags(readerHandle);
    }

    /**
     * The timeout passes through without conversion.
     */
    public static RFIDResults setAccessOperationWaitTimeout(int readerHandle, int timeout) {
        return readerImpl.setAccessOperationWaitTimeout(readerHandle, timeout);
    }

    protected static RFIDResults g2v2ReadBufferOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2ReadBufferOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * No handle is passed; the implementation receives the password alone.
     */
    public static RFIDResults reconnect(String password) {
        return readerImpl.reconnect(password);
    }

    public static RFIDResults purgeTags(int readerHandle) {
        return readerImpl.purgeTags(readerHandle);
    }

    /**
     * Takes an int trace level, separate from setLogLevel's Level.
     */
    public static RFIDResults setTraceLevel(int readerHandle, int traceLevel) {
        return readerImpl.setTraceLevel(readerHandle, traceLevel);
    }

    protected static RFIDResults g2v2UntraceableOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return readerImpl.g2v2UntraceableOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * reset and resetConfigToFactoryDefaults are distinct implementation calls.
     */
    public static RFIDResults reset(int readerHandle) {
        return readerImpl.reset(readerHandle);
    }

    public static RFIDResults resetConfigToFactoryDefaults(int readerHandle) {
        return readerImpl.resetConfigToFactoryDefaults(readerHandle);
    }

    /**
     * Each stop method forwards only the handle.
     */
    public static RFIDResults stopAccess(int readerHandle) {
        return readerImpl.stopAccess(readerHandle);
    }

    protected static RFIDResults stopAccessSequence(int readerHandle) {
        return readerImpl.stopAccessSequence(readerHandle);
    }

    public static RFIDResults stopInventory(int readerHandle) {
        return readerImpl.stopInventory(readerHandle);
    }

    public static RFIDResults stopTagLocationing(int readerHandle) {
        return readerImpl.stopTagLocationing(readerHandle);
    }
}
