/*
 * Declares the command set a reader back end must provide as protected methods, most taking an int
 * reader handle and answering with an RFIDResults code, a few with a raw int, a String or a
 * TagData array. Every concrete subclass has to implement the abstract methods. Of the concrete
 * methods, addPreFilters throws and all the others return RFID_READER_FUNCTION_UNSUPPORTED, so a
 * subclass overrides only what it supports. Where the return value is only a status code, any
 * other output can come back only through the objects and arrays the caller passes in.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Package-private, so only classes in this package can extend it; a subclass can be instantiated
 * only once every abstract method is implemented.
 */
abstract class ReaderCommandBase
{
    /**
     * Like deregisterEventNotification, deletePreFilter, addPreFilter, readTags,
     * waitForEventNotification and allocateTag, this returns a plain int rather than an
     * RFIDResults, so its result cannot be passed to getErrorDescription as it is.
     */
    abstract protected int subscribeEvent(final int readerHandle, final RFID_EVENT_TYPE eventType, final int eventId);
    
    /**
     * value is a boxed Integer, so null compiles as an argument; what null means is left to each
     * implementation.
     */
    abstract protected int deregisterEventNotification(final int handle, final RFID_EVENT_TYPE eventType, final Integer value);
    
    abstract protected int deletePreFilter(final int readerHandle, final short antennaId, final int filterIndex);
    
    /**
     * filterIndex is an array, so an implementation can store a value in it for the caller to read
     * after the call; deletePreFilter takes its index as a plain int instead.
     */
    abstract protected int addPreFilter(final int readerHandle, final short antennaId, final SelectFilter selectFilter, final int[] filterIndex);
    
    // Always throws NumberFormatException unless overridden.
    protected int addPreFilters(final int readerHandle, final SelectFilter[] selectFilters, final Antennas.SingulationControl singulationControl) {
        return Integer.parseInt(null);
    }
    
    /**
     * All twelve arguments are positional, and three of them are adjacent booleans, so callers
     * must keep the order useUtcTime, usePrefilter, selectByTid; a swap still compiles.
     */
    abstract protected RFIDResults c1g2AccessOperation(final int readerHandle, final String tagId, final AccessSpec accessSpec, final AccessFilter accessFilter, final AntennaInfo antennaInfo, final TriggerInfo triggerInfo, final TagData tagData, final AccessRequest accessRequest, final int tagHandle, final boolean useUtcTime, final boolean usePrefilter, final boolean selectByTid);
    
    /**
     * Shares its first four parameter types with getTags, but reports an int and works with the
     * caller's tagArray, while getTags returns the array itself.
     */
    abstract protected int readTags(final int readerHandle, final AccessRequest[] accessRequest, final int maxCount, final boolean useUtcTime, final TagData[] tagArray);
    
    /**
     * The only method here that declares a checked exception, and it takes no handle; callers must
     * catch or rethrow InterruptedException.
     */
    abstract protected int waitForEventNotification() throws InterruptedException;
    
    abstract protected RFIDResults performTagLocationing(final int readerHandle, final String epc, final String epcMask, final AntennaInfo antennaInfo);
    
    /**
     * Its int result has the same type as the tagHandle parameter of c1g2AccessOperation,
     * getReadTag and deallocateTag.
     */
    abstract protected int allocateTag(final int readerHandle);
    
    /**
     * object is typed as Object, so the compiler cannot check that it fits eventType; a mismatch
     * shows up only at run time, inside the implementation.
     */
    abstract protected RFIDResults getEventData(final int readerHandle, final RFID_EVENT_TYPE eventType, final Object object);
    
    /**
     * This and every concrete method below return unsupported without touching their arguments, so
     * a caller must not read an output argument unless a different code comes back.
     */
    protected RFIDResults setAttribute(final int readerHandle, final SetAttribute setAttribute) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setPowerOptimization(final int readerHandle, final DYNAMIC_POWER_OPTIMIZATION dynamicPowerOptimization) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setTriggerMode(final int readerHandle, final ENUM_TRIGGER_MODE triggerMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setRadioPowerState(final int readerHandle, final RADIO_POWER_STATE radioPowerState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults acceptConnection(final int readerHandle, final long serverHandle, final int timeout, final SupportCheck support) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Abstract, unlike updateCapabilities further down, so each subclass must implement this query
     * even if it leaves the update at its default.
     */
    abstract protected RFIDResults getReaderCapabilities(final int readerHandle, final ReaderCapabilities readerCapabilities);
    
    protected RFIDResults getRegionInfo(final int readerHandle, final RegionInfo regionInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getRegulatoryConfig(final int readerHandle, final RegulatoryConfig region) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * getStartTrigger, getStopTrigger, setStartTrigger and setStopTrigger each default separately,
     * so overriding one leaves the other three unsupported.
     */
    protected RFIDResults getStartTrigger(final int handle, final StartTrigger startTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getStopTrigger(final int handle, final StopTrigger stopTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults deallocateTag(final int handle, final int tagHandle);
    
    /**
     * Selects the attribute by an int number, whereas setAttribute takes a whole SetAttribute
     * object; overriding one does not enable the other.
     */
    protected RFIDResults getAttribute(final int handle, final int attributeNumber, final AttributeInfo attributeInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setKeyLayout(final int readerHandle, final ENUM_KEYLAYOUT_TYPE type) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Takes seven positional arguments, including two adjacent booleans, includeSelectRecords then
     * enableDynamicPower, which still compile if swapped.
     */
    protected RFIDResults setDefaultConfigurations(final int handle, final Antennas.AntennaRfConfig rfConfig, final Antennas.SingulationControl singulationControl, final TagStorageSettings tagStorageSettings, final boolean includeSelectRecords, final boolean enableDynamicPower, final SetAttribute[] array) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Abstract, like deleteOperationFromAccessSequence and stopAccessSequence, while
     * initializeAccessSequence and stopAccess default to unsupported, so a subclass must implement
     * these three even when it keeps those two defaults.
     */
    abstract protected RFIDResults addAccessOperation(final int readerHandle, final TagAccess.Sequence.Operation operation);
    
    abstract protected RFIDResults getReadTag(final int readerHandle, final TagData tagData, final int tagHandle, final boolean useUtcTime);
    
    abstract protected RFIDResults getTagStorageSettings(final int readerHandle, final TagStorageSettings tagStorageSettings);
    
    /**
     * Has the same parameter types and order as the crypto, read buffer and untraceable operations
     * below; TagAccessParams has one params field for each of these four operations, all null
     * after its constructor.
     */
    protected RFIDResults g2v2AuthenticateOperation(final int readerHandle, final TagAccessParams tagAccessParams, final AccessFilter accessFilter, final TagData tagData, final AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Takes a FilterPatternHolder, which carries its pattern in the public tagPattern field.
     */
    abstract protected RFIDResults performInventory(final int readerHandle, final FilterPatternHolder filterPattern, final AntennaInfo antennaInfo, final TriggerInfo triggerInfo);
    
    protected RFIDResults saveConfig(final int handle, final ConfigBlock configBlock) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Takes a java.util.logging.Level, whereas setTraceLevel below is abstract and takes a plain
     * int.
     */
    protected RFIDResults setLogLevel(final int handle, final Level level) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * getDutyCycle below takes a short[] instead, the usual Java way to hand a primitive back
     * through a parameter.
     */
    protected RFIDResults setDutyCycle(final int handle, final short dutyCycleIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getUniqueTagReport(final int handle, final UNIQUE_TAG_REPORT_SETTING[] settings) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getRadioPowerState(final int handle, final RADIO_POWER_STATE[] states) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Takes no reader handle and a raw ArrayList, so element types are not checked at compile
     * time.
     */
    protected RFIDResults getPreFilterList(final ArrayList tagIDs) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setUniqueTagReport(final int handle, final boolean value) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Takes no reader handle, unlike most setters here.
     */
    protected RFIDResults setLedBlinkEnable(final boolean enabled) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * All three arguments are booleans passed by value and none can carry data back, so an
     * override can report only through its return code or through other state.
     */
    protected RFIDResults getDeviceStatus(final int handle, final boolean battery, final boolean power, final boolean temperature) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * The default writes nothing into successCount or failureCount; callers must not treat their contents as
     * results when unsupported comes back.
     */
    protected RFIDResults getLastAccessResult(final int handle, final int[] successCount, final int[] failureCount) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getDutyCycle(final int handle, final short[] dutyCycleIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getPowerOptimization(final int handle, final DYNAMIC_POWER_OPTIMIZATION[] optimizations) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * settings is a mutable map, so an override can add entries for the caller to read after the
     * call.
     */
    protected RFIDResults getDeviceVersionInfo(final int handle, final HashMap<String, String> settings) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults reconnect(final int handle, final String password);
    
    abstract protected RFIDResults getLastErrorInfo(final int handle, final ErrorInfo errorInfo);
    
    /**
     * getRfMode and the seven antenna getters and setters after writeSpecificField are all
     * abstract, and all of them take the antenna as a short.
     */
    abstract protected RFIDResults getRfMode(final int readerHandle, final short antenna, final Antennas.RFMode rfMode);
    
    protected RFIDResults writeSpecificField(final int readerHandle, final String tagId, final TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, final WRITE_FIELD_CODE writeFieldCode, final AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults getAntennaRfConfig(final int readerHandle, final short antenna, final Antennas.AntennaRfConfig antennaRfConfig);
    
    abstract protected RFIDResults getAntennaConfig(final int readerHandle, final short antenna, final Antennas.Config config);
    
    abstract protected RFIDResults getSingulationControl(final int readerHandle, final short antenna, final Antennas.SingulationControl singulationControl);
    
    abstract protected RFIDResults setAntennaRfConfig(final int readerHandle, final short antenna, final Antennas.AntennaRfConfig antennaRfConfig);
    
    abstract protected RFIDResults setAntennaConfig(final int readerHandle, final short antenna, final Antennas.Config config);
    
    abstract protected RFIDResults setRfMode(final int readerHandle, final short antenna, final Antennas.RFMode rfMode);
    
    abstract protected RFIDResults setSingulationControl(final int readerHandle, final short antenna, final Antennas.SingulationControl singulationControl);
    
    /**
     * The default leaves connected and properties unchanged, so their earlier contents remain after
     * the call.
     */
    protected RFIDResults getPhysicalAntennaProperties(final int readerHandle, final short antenna, final boolean[] connected, final int[] properties) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * readerHandles is an array, so an implementation can store a handle in it for the caller,
     * while every other method takes its handle as a plain int; the four String arguments are
     * positional, so swapping sessionId, transport or password still compiles.
     */
    abstract protected RFIDResults openConnection(final int[] readerHandles, final String readerName, final int port, final int timeout, final SupportCheck supportCheck, final String sessionId, final String transport, final String password);
    
    /**
     * Returns tag data directly rather than a result code, unlike its
     * neighbours.
     */
    abstract protected TagData[] getTags(final int readerHandle, final AccessRequest[] accessRequests, final int maxCount, final boolean useUtcTime);
    
    abstract protected RFIDResults setTagStorageSettings(final int readerHandle, final TagStorageSettings tagStorageSettings);
    
    /**
     * Needs no reader handle and returns text directly rather than a result code.
     */
    abstract protected String getErrorDescription(final RFIDResults rfidResults);
    
    /**
     * Takes no reader handle.
     */
    abstract protected RFIDResults getDllVersionInfo(final PasswordHolder versionInfo);
    
    protected RFIDResults setReaderLog(final String flagName, final boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * Has the same parameter list as setReaderLog and no output argument, so the result code is
     * all a caller gets back.
     */
    protected RFIDResults getReaderLog(final String flagName, final boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults disconnect(final int readerHandle);
    
    /**
     * Defaults to unsupported while deletePreFilter is abstract, so a subclass can implement the
     * single-filter delete and still report unsupported here.
     */
    protected RFIDResults deleteAllPreFilters(final int handle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults getBatchedTags(final int handle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults setTraceLevel(final int handle, final int traceLevel);
    
    protected RFIDResults setAccessOperationWaitTimeout(final int readerId, final int timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults updateCapabilities(final int handle, final ReaderCapabilities capabilities) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setRegulatoryConfig(final int handle, final RegulatoryConfig regConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults initializeAccessSequence(final int handle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setStartTrigger(final int handle, final StartTrigger trigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults setStopTrigger(final int handle, final StopTrigger trigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults deleteOperationFromAccessSequence(final int handle, final int operationIndex);
    
    /**
     * The crypto, read buffer and untraceable operations share one parameter list. Each one reports unsupported until
     * it is overridden on its own.
     */
    protected RFIDResults g2v2CryptoOperation(final int handle, final TagAccessParams tagAccessParams, final AccessFilter filter, final TagData response, final AntennaInfo accessAntenna) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults g2v2ReadBufferOperation(final int handle, final TagAccessParams tagAccessParams, final AccessFilter filter, final TagData response, final AntennaInfo accessAntenna) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    protected RFIDResults g2v2UntraceableOperation(final int handle, final TagAccessParams tagAccessParams, final AccessFilter filter, final TagData response, final AntennaInfo accessAntenna) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    /**
     * purgeTags and resetConfigToFactoryDefaults are abstract, while reset between them defaults
     * to unsupported.
     */
    abstract protected RFIDResults purgeTags(final int readerHandle);
    
    protected RFIDResults reset(final int readerHandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults resetConfigToFactoryDefaults(final int readerHandle);
    
    /**
     * Defaults to unsupported while stopAccessSequence, stopInventory and stopTagLocationing below
     * are abstract.
     */
    protected RFIDResults stopAccess(final int handle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    
    abstract protected RFIDResults stopAccessSequence(final int readerHandle);
    
    abstract protected RFIDResults stopInventory(final int readerHandle);
    
    abstract protected RFIDResults stopTagLocationing(final int readerHandle);
}
