package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Abstract reader contract with no state or behaviour of its own. Every result, status code and
 * side effect comes from the subclass. Most operations take an int first argument called name and
 * return either an RFIDResults value or a plain int.
 */
abstract class RfidReaderBase
{
    public abstract void init();
    public abstract void notificationsFromTransport(String oldState, String newState);
    /**
     * Blocking wait. Callers must either propagate InterruptedException or restore the thread's
     * interrupt flag.
     */
    protected abstract int waitForEventNotification() throws InterruptedException;
    protected abstract int allocateTag(int name);
    protected abstract int registerEventNotification(int name, RFID_EVENT_TYPE musicPlaybackTime, int threshold);
    protected abstract int deregisterEventNotification(int name, RFID_EVENT_TYPE musicPlaybackTime);
    protected abstract RFIDResults getEventData(int name, RFID_EVENT_TYPE eventType, Object eventData);
    public abstract int deletePreFilter(int name, short antennaId, int readPower);
    /**
     * tx_power_state is passed by reference, so anything the implementation writes into the array
     * is visible to the caller.
     */
    public abstract int addPreFilter(int name, short powerLevel, SelectFilter txPowerTableValueIndex, int[] tx_power_state);
    public abstract int addPreFilters(int name, SelectFilter[] triggerInfo, Antennas.SingulationControl operationControlExtended);
    /**
     * getReadTags takes the same requests and count as readTagData. It returns an int and hands tags
     * back through readResponse, while readTagData returns the TagData array itself.
     */
    public abstract int getReadTags(int name, AccessRequest[] accessRequests, int count, boolean invokeCallback, TagData[] readResponse);
    protected abstract RFIDResults deallocateTag(int name, int attributeID);
    protected abstract TagData[] readTagData(int name, AccessRequest[] accessRequests, int count, boolean invokeCallback);
    public abstract RFIDResults getLastErrorInfo(int name, ErrorInfo errorInfo);
    public abstract RFIDResults setUniqueTagReport(int name, boolean enabled);
    protected abstract RFIDResults updateCapabilities(int name, ReaderCapabilities readerCaps);
    public abstract RFIDResults setRegulatoryConfig(int name, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults performTagLocationing(int name, String accessPassword, String killPassword, AntennaInfo antennaInfo);
    public abstract RFIDResults reset(int name);
    public abstract RFIDResults getRegulatoryConfig(int name, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults resetConfigToFactoryDefaults(int name);
    protected abstract RFIDResults getDeviceStatus(int name, boolean p1, boolean p2, boolean p3);
    public abstract RFIDResults getPowerOptimization(int name, DYNAMIC_POWER_OPTIMIZATION[] powerOptimizations);
    public abstract RFIDResults purgeTags(int name);
    protected abstract RFIDResults stopAccess(int name);
    protected abstract RFIDResults addAccessOperation(int name, TagAccess.Sequence.Operation operation);
    protected abstract RFIDResults g2v2CryptoOperation(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults g2v2ReadBufferOperation(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults getStartTrigger(int name, StartTrigger startTrigger);
    public abstract RFIDResults setStartTrigger(int name, StartTrigger startTrigger);
    public abstract RFIDResults setTriggerMode(int name, ENUM_TRIGGER_MODE triggerMode);

    public abstract RFIDResults getStopTrigger(int name, StopTrigger stopTrigger);
    public abstract RFIDResults setStopTrigger(int name, StopTrigger stopTrigger);
    public abstract RFIDResults applyConfig(int name, ConfigBlock config);
    public abstract RFIDResults getBatchedTags(int name);
    public abstract RFIDResults setAntennaRfConfig(int name, short antennaId, Antennas.Config write, Antennas.AntennaRfConfig res_antennaRfConfig, Antennas.RFMode rfm);
    protected abstract RFIDResults stopAccessSequence(int name) ;
    protected abstract RFIDResults stopInventory(int name);
    public abstract RFIDResults setLogLevel(int name, Level level);
    public abstract RFIDResults getAttributeInfo(int namme, int attType, AttributeInfo velocityInfo);
    public abstract RFIDResults setAntennaSingulation(int name, short antennaId, Antennas.SingulationControl operationControl);
    protected abstract RFIDResults getReaderCapabilities(int name, ReaderCapabilities readerCapabilities);
    /**
     * The meaning of b1 and b2 is not fixed by this contract; it rests entirely on the
     * implementation.
     */
    public abstract RFIDResults setDefaultConfigurations(int name, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl operationControl, TagStorageSettings tagStorageSettings,
                                                 boolean b1, boolean b2, SetAttribute[] setAttributes);
    public abstract RFIDResults setKeyLayout(int name, ENUM_KEYLAYOUT_TYPE value);
    public abstract RFIDResults setTagStorageSettings(int name, TagStorageSettings tagStorageSettings);
    protected abstract RFIDResults deleteOperationFromAccessSequence(int name, int type);

    protected abstract RFIDResults stopTagLocationing(int name);

    protected abstract RFIDResults g2v2UntraceableOperation(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults getReadTag(int name, TagData tagData, int count, boolean add);
    protected abstract RFIDResults g2v2AuthenticateOperation(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults performBrandCheck(int name, String key, int value);

    protected abstract RFIDResults performInventory(int name, FilterPatternHolder triggerInfo, AntennaInfo antennaInfo, TriggerInfo operationControlExtended);
    protected abstract RFIDResults executeOperation(int name, String command, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo,
                                                    TriggerInfo triggerInfo, TagData res_tagData, AccessRequest req_accessRequest, int value, boolean initValues, boolean resetValue, boolean outputToForegroundScreen);
    public abstract RFIDResults getDeviceVersionInfo(int name, HashMap<String, String> options);
    public abstract RFIDResults getAntennaRfConfig(int name, short antennaId, Antennas.Config write, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode mode);
    public abstract RFIDResults setPowerOptimization(int name, DYNAMIC_POWER_OPTIMIZATION setDynamicPowerOptimization);
    public abstract RFIDResults getAntennaSingulation(int name, short antennaId, Antennas.SingulationControl operationControlExtended);
    /**
     * Unlike most methods, this one and getDllVersionInfo take no int name argument.
     */
    public abstract RFIDResults getTagStorageSettings(TagStorageSettings tagStorageSettings);
    public abstract RFIDResults getDllVersionInfo(PasswordHolder password);
    public abstract RFIDResults setTraceLevel(int name, int delay);
    public abstract RFIDResults getUniqueTagReport(int name, UNIQUE_TAG_REPORT_SETTING[] triggerInfo);
    /**
     * From here several methods identify the reader by a String name instead of the int.
     */
    public abstract RFIDResults openReader(String name);
    public abstract RFIDResults getReaderLog(String readerName, boolean set);
    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    public abstract RFIDResults getPreFilterList(ArrayList readerList);
    public abstract RFIDResults getRegionInfo(int name, RegionInfo config);
    public abstract RFIDResults setAttributeValue(int name, SetAttribute attribute);
    public abstract RFIDResults setReaderLog(String name, boolean b);
    public abstract RFIDResults reconnect(String readerName);
    public abstract RFIDResults setAccessOperationWaitTimeout(int readerNumber, int attributeID);
    protected abstract RFIDResults deleteAllPreFilters(int name);
    /**
     * Turns a status into text, for example for logging.
     */
    public abstract String resultToString(RFIDResults status);
}
