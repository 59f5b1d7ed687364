/*
 * Declares the full operation set that a reader backend must supply. This covers opening and
 * reconnecting, event registration and waiting, inventory and tag access, pre-filters, triggers,
 * antenna and regulatory configuration, logging and version queries. The class is package-private,
 * so only types in this package can extend or name it. Getters that return RFIDResults carry only
 * a status in their return value, so any data they fetch must come back through the object or
 * array the caller passes in.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Abstract reader contract with no state or behaviour of its own. Every result, status code and
 * side effect comes from the subclass. Most operations take an int first argument called readerHandle and
 * return either an RFIDResults value or a plain int.
 */
abstract class RfidReaderBase
{
    public abstract void init();
    /**
     * Api3ReaderService sends the same (action, readerName) pair, for example "disconnected" and a
     * device name, through ReaderFacade.notificationsFromTransport.
     */
    public abstract void notificationsFromTransport(String action, String readerName);
    /**
     * It is declared to throw InterruptedException, so an implementation may block and be ended by
     * interrupting the waiting thread, and every caller must handle that case.
     */
    protected abstract int waitForEventNotification() throws InterruptedException;
    /**
     * deallocateTag, getReadTag and executeOperation all take an int tagHandle, the same type this
     * method returns.
     */
    protected abstract int allocateTag(int readerHandle);
    protected abstract int registerEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, int eventId);
    /**
     * Unlike registration, removal takes no eventId, so only the event type identifies what is
     * removed.
     */
    protected abstract int deregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType);
    /**
     * eventData is typed Object, so the compiler cannot check that a caller passes the kind of
     * object an implementation expects.
     */
    protected abstract RFIDResults getEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object eventData);
    public abstract int deletePreFilter(int readerHandle, short antennaId, int filterIndex);
    /**
     * filterIndex is passed by reference, so anything the implementation writes into the array
     * is visible to the caller.
     */
    public abstract int addPreFilter(int readerHandle, short antennaId, SelectFilter selectFilter, int[] filterIndex);
    /**
     * The batch form takes no antennaId and no index array, but adds a SingulationControl, so the
     * per-antenna and index details of addPreFilter are not part of this contract.
     */
    public abstract int addPreFilters(int readerHandle, SelectFilter[] selectFilters, Antennas.SingulationControl singulationControl);
    /**
     * getReadTags takes the same requests and count as readTagData. It returns an int and hands tags
     * back through readResponse, while readTagData returns the TagData array itself.
     */
    public abstract int getReadTags(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime, TagData[] readResponse);
    protected abstract RFIDResults deallocateTag(int readerHandle, int tagHandle);
    protected abstract TagData[] readTagData(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime);
    /**
     * Only a status comes back in the return value, so the error details have to travel through
     * errorInfo.
     */
    public abstract RFIDResults getLastErrorInfo(int readerHandle, ErrorInfo errorInfo);
    public abstract RFIDResults setUniqueTagReport(int readerHandle, boolean enabled);
    protected abstract RFIDResults updateCapabilities(int readerHandle, ReaderCapabilities readerCaps);
    public abstract RFIDResults setRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults performTagLocationing(int readerHandle, String epc, String epcMask, AntennaInfo antennaInfo);
    public abstract RFIDResults reset(int readerHandle);
    public abstract RFIDResults getRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults resetConfigToFactoryDefaults(int readerHandle);
    /**
     * Three adjacent boolean parameters share one type, so swapping battery, power or temperature
     * still compiles and fails only at run time.
     */
    protected abstract RFIDResults getDeviceStatus(int readerHandle, boolean battery, boolean power, boolean temperature);
    /**
     * The getter takes an array while setPowerOptimization takes one value, because Java passes
     * references by value and an array slot is a way to hand a value back. getUniqueTagReport
     * follows the same pattern against setUniqueTagReport.
     */
    public abstract RFIDResults getPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION[] powerOptimizations);
    public abstract RFIDResults purgeTags(int readerHandle);
    protected abstract RFIDResults stopAccess(int readerHandle);
    protected abstract RFIDResults addAccessOperation(int readerHandle, TagAccess.Sequence.Operation operation);
    /**
     * The four g2v2 operations on this line and on the lines for ReadBuffer, Untraceable and
     * Authenticate share one parameter list: TagAccessParams, AccessFilter, TagData and
     * AntennaInfo.
     */
    protected abstract RFIDResults g2v2CryptoOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults g2v2ReadBufferOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults getStartTrigger(int readerHandle, StartTrigger startTrigger);
    public abstract RFIDResults setStartTrigger(int readerHandle, StartTrigger startTrigger);
    public abstract RFIDResults setTriggerMode(int readerHandle, ENUM_TRIGGER_MODE triggerMode);

    public abstract RFIDResults getStopTrigger(int readerHandle, StopTrigger stopTrigger);
    public abstract RFIDResults setStopTrigger(int readerHandle, StopTrigger stopTrigger);
    public abstract RFIDResults applyConfig(int readerHandle, ConfigBlock config);
    public abstract RFIDResults getBatchedTags(int readerHandle);
    /**
     * setAntennaRfConfig and getAntennaRfConfig take identical parameters, and
     * setAntennaSingulation and getAntennaSingulation also match each other, so overloads cannot
     * tell the reads from the writes.
     */
    public abstract RFIDResults setAntennaRfConfig(int readerHandle, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode rfMode);
    protected abstract RFIDResults stopAccessSequence(int readerHandle) ;
    protected abstract RFIDResults stopInventory(int readerHandle);
    /**
     * Log level uses java.util.logging.Level, while setTraceLevel takes a plain int.
     */
    public abstract RFIDResults setLogLevel(int readerHandle, Level level);
    public abstract RFIDResults getAttributeInfo(int readerHandle, int attributeNumber, AttributeInfo attributeInfo);
    public abstract RFIDResults setAntennaSingulation(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl);
    protected abstract RFIDResults getReaderCapabilities(int readerHandle, ReaderCapabilities readerCapabilities);
    /**
     * Applies several settings in one call, and includeSelectRecords and enableDynamicPower are
     * adjacent booleans whose order the compiler cannot check.
     */
    public abstract RFIDResults setDefaultConfigurations(int readerHandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings,
                                                 boolean includeSelectRecords, boolean enableDynamicPower, SetAttribute[] setAttributes);
    public abstract RFIDResults setKeyLayout(int readerHandle, ENUM_KEYLAYOUT_TYPE value);
    public abstract RFIDResults setTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings);
    protected abstract RFIDResults deleteOperationFromAccessSequence(int readerHandle, int operationIndex);

    protected abstract RFIDResults stopTagLocationing(int readerHandle);

    protected abstract RFIDResults g2v2UntraceableOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults getReadTag(int readerHandle, TagData tagData, int tagHandle, boolean useUtcTime);
    protected abstract RFIDResults g2v2AuthenticateOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults performBrandCheck(int readerHandle, String brandId, int epcLength);

    protected abstract RFIDResults performInventory(int readerHandle, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo);
    /**
     * This method takes twelve parameters, ending with three adjacent booleans: useUtcTime,
     * usePrefilter and selectByTid. Arguments passed in the wrong order still compile, so callers
     * must follow this order exactly.
     */
    protected abstract RFIDResults executeOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo,
                                                    TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid);
    public abstract RFIDResults getDeviceVersionInfo(int readerHandle, HashMap<String, String> options);
    public abstract RFIDResults getAntennaRfConfig(int readerHandle, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode rfMode);
    public abstract RFIDResults setPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION optimization);
    public abstract RFIDResults getAntennaSingulation(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl);
    /**
     * Unlike most methods, this one and getDllVersionInfo take no int readerHandle argument.
     */
    public abstract RFIDResults getTagStorageSettings(TagStorageSettings tagStorageSettings);
    public abstract RFIDResults getDllVersionInfo(PasswordHolder versionInfo);
    public abstract RFIDResults setTraceLevel(int readerHandle, int traceLevel);
    public abstract RFIDResults getUniqueTagReport(int readerHandle, UNIQUE_TAG_REPORT_SETTING[] settings);
    /**
     * openReader and reconnect take a password string instead of a readerHandle, so they work
     * without an open handle.
     */
    public abstract RFIDResults openReader(String password);
    public abstract RFIDResults getReaderLog(String option, boolean state);
    /**
     * preFilterList is a raw ArrayList, so the compiler does not check its element type.
     */
    public abstract RFIDResults getPreFilterList(ArrayList preFilterList);
    public abstract RFIDResults getRegionInfo(int readerHandle, RegionInfo regionInfo);
    public abstract RFIDResults setAttributeValue(int readerHandle, SetAttribute attribute);
    /**
     * setReaderLog and getReaderLog share the signature (String option, boolean state), and
     * neither takes a readerHandle.
     */
    public abstract RFIDResults setReaderLog(String option, boolean state);
    public abstract RFIDResults reconnect(String password);
    /**
     * The unit of timeout is not fixed by this contract.
     */
    public abstract RFIDResults setAccessOperationWaitTimeout(int readerHandle, int timeout);
    protected abstract RFIDResults deleteAllPreFilters(int readerHandle);
    /**
     * Of all the methods declared here, this is the only one that returns a String.
     */
    public abstract String resultToString(RFIDResults status);
}
