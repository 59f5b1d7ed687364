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
    public abstract void logEvent(String oldState, String newState);
    /**
     * Blocking wait. Callers must either propagate InterruptedException or restore the thread's
     * interrupt flag.
     */
    protected abstract int awaitResponse() throws InterruptedException;
    protected abstract int allocateTag(int name);
    protected abstract int registerEventNotification(int name, RFID_EVENT_TYPE musicPlaybackTime, int threshold);
    protected abstract int deregisterEventNotification(int name, RFID_EVENT_TYPE musicPlaybackTime);
    protected abstract RFIDResults notifyEvent(int name, RFID_EVENT_TYPE eventType, Object eventData);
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
    public abstract RFIDResults applyOptions(int name, ErrorInfo errorInfo);
    public abstract RFIDResults setEnabled(int name, boolean enabled);
    protected abstract RFIDResults getCapabilities(int name, ReaderCapabilities readerCaps);
    public abstract RFIDResults getRegulatoryConfig(int name, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults writeAntennaTag(int name, String accessPassword, String killPassword, AntennaInfo antennaInfo);
    public abstract RFIDResults stopReading(int name);
    public abstract RFIDResults setRegulatoryConfig(int name, RegulatoryConfig regulatoryConfig);
    public abstract RFIDResults getVersion(int name);
    protected abstract RFIDResults setFlags(int name, boolean p1, boolean p2, boolean p3);
    public abstract RFIDResults setPowerOptimizations(int name, DYNAMIC_POWER_OPTIMIZATION[] powerOptimizations);
    public abstract RFIDResults startReading(int name);
    protected abstract RFIDResults getReaderName(int name);
    protected abstract RFIDResults executeTagAccess(int name, TagAccess.Sequence.Operation operation);
    protected abstract RFIDResults lockTag(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults killTag(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults setStartTrigger(int name, StartTrigger startTrigger);
    public abstract RFIDResults getStartTrigger(int name, StartTrigger startTrigger);
    public abstract RFIDResults setTriggerMode(int name, ENUM_TRIGGER_MODE triggerMode);

    public abstract RFIDResults setStopTrigger(int name, StopTrigger stopTrigger);
    public abstract RFIDResults getStopTrigger(int name, StopTrigger stopTrigger);
    public abstract RFIDResults applyConfig(int name, ConfigBlock config);
    public abstract RFIDResults clearTags(int name);
    public abstract RFIDResults getAntennaRfConfig(int name, short antennaId, Antennas.Config write, Antennas.AntennaRfConfig res_antennaRfConfig, Antennas.RFMode rfm);
    protected abstract RFIDResults getSerial(int name) ;
    protected abstract RFIDResults getModel(int name);
    public abstract RFIDResults setLogLevel(int name, Level level);
    public abstract RFIDResults getAttributeInfo(int namme, int attType, AttributeInfo velocityInfo);
    public abstract RFIDResults getAntennaSingulation(int name, short antennaId, Antennas.SingulationControl operationControl);
    protected abstract RFIDResults applyCapabilities(int name, ReaderCapabilities readerCapabilities);
    /**
     * The meaning of b1 and b2 is not fixed by this contract; it rests entirely on the
     * implementation.
     */
    public abstract RFIDResults setAntennaConfig(int name, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl operationControl, TagStorageSettings tagStorageSettings,
                                                 boolean b1, boolean b2, SetAttribute[] setAttributes);
    public abstract RFIDResults setKeyLayout(int name, ENUM_KEYLAYOUT_TYPE value);
    public abstract RFIDResults setTagStorageSettings(int name, TagStorageSettings tagStorageSettings);
    protected abstract RFIDResults deleteOperationFromAccessSequence(int name, int type);

    protected abstract RFIDResults getPower(int name);

    protected abstract RFIDResults writeTagAccess(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    public abstract RFIDResults writeTag(int name, TagData tagData, int count, boolean add);
    protected abstract RFIDResults performAccess(int name, TagAccessParams readParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
    protected abstract RFIDResults setReaderProperty(int name, String key, int value);

    protected abstract RFIDResults configureTrigger(int name, FilterPatternHolder triggerInfo, AntennaInfo antennaInfo, TriggerInfo operationControlExtended);
    protected abstract RFIDResults executeOperation(int name, String command, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo,
                                                    TriggerInfo triggerInfo, TagData res_tagData, AccessRequest req_accessRequest, int value, boolean initValues, boolean resetValue, boolean outputToForegroundScreen);
    public abstract RFIDResults setOptions(int name, HashMap<String, String> options);
    public abstract RFIDResults setAntennaRfConfig(int name, short antennaId, Antennas.Config write, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode mode);
    public abstract RFIDResults setPowerOptimization(int name, DYNAMIC_POWER_OPTIMIZATION setDynamicPowerOptimization);
    public abstract RFIDResults setAntennaSingulation(int name, short antennaId, Antennas.SingulationControl operationControlExtended);
    /**
     * Unlike most methods, this one and applySettings take no int name argument.
     */
    public abstract RFIDResults setStorageSettings(TagStorageSettings tagStorageSettings);
    public abstract RFIDResults applySettings(PasswordHolder password);
    public abstract RFIDResults setDelay(int name, int delay);
    public abstract RFIDResults setUniqueTagReport(int name, UNIQUE_TAG_REPORT_SETTING[] triggerInfo);
    /**
     * From here several methods identify the reader by a String name instead of the int.
     */
    public abstract RFIDResults openReader(String name);
    public abstract RFIDResults setReaderEnabled(String readerName, boolean set);
    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    public abstract RFIDResults setReaderList(ArrayList readerList);
    public abstract RFIDResults setRegion(int name, RegionInfo config);
    public abstract RFIDResults setAttributeValue(int name, SetAttribute attribute);
    public abstract RFIDResults getReaderFlag(String name, boolean b);
    public abstract RFIDResults getReaderInfo(String readerName);
    public abstract RFIDResults resetValue(int readerNumber, int attributeID);
    protected abstract RFIDResults getStatus(int name);
    /**
     * Turns a status into text, for example for logging.
     */
    public abstract String resultToString(RFIDResults status);
}
