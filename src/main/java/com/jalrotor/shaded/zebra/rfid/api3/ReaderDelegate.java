/*
 * Implements the ReaderCommandBase hooks on top of ReaderFacade and TransportManager. Most hooks
 * pass their arguments to the facade method of the same or a renamed purpose and return its result
 * untouched, so behaviour and error codes come from the one implementation that ReaderFacade.init
 * builds. A handful return the base class's own answer instead. The connection hooks add ordering:
 * openConnection connects the transport before opening the reader and disconnects it again on six
 * listed failure codes, disconnect reinitialises the reader before dropping the transport, and
 * reconnect checks the transport state first.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Adapter from the ReaderCommandBase hooks to the static ReaderFacade. It holds no state of its
 * own, so every instance drives the same shared reader implementation.
 */
class ReaderDelegate extends ReaderCommandBase {
    /**
     * Shares RFIDReader.LOGGER instead of creating its own logger; openConnection writes the
     * connect status through it at INFO level.
     */
    public static final RFIDLogger logger = RFIDReader.LOGGER;

    public ReaderDelegate() {
    }

    /**
     * Returns whatever int the shared implementation's waitForEventNotification yields, and lets
     * its InterruptedException propagate to the caller.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int waitForEventNotification() throws InterruptedException {
        return ReaderFacade.waitForEvent();
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int allocateTag(int readerHandle) {
        // Returns the raw int status from ReaderFacade.allocateTag for readerHandle, not an
        // RFIDResults value.
        return ReaderFacade.allocateTag(readerHandle);
    }

    /**
     * The hook name differs from the facade: subscribing maps to registerEventNotification, with
     * eventType and eventId unchanged and the raw int status returned.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int subscribeEvent(int readerHandle, RFID_EVENT_TYPE eventType, int eventId) {
        return ReaderFacade.registerEventNotification(readerHandle, eventType, eventId);
    }

    /**
     * Counterpart of subscribeEvent, which also returns an int status rather than RFIDResults.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int deregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, Integer value) {
        // Only the handle and the event type reach the facade. The value argument is dropped.
        return ReaderFacade.deregisterEventNotification(readerHandle, eventType);
    }

    /**
     * Removes a prefilter by antennaId and filterIndex; like the other prefilter hooks above
     * deleteAllPreFilters, it returns an int status.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int deletePreFilter(int readerHandle, short antennaId, int filterIndex) {
        return ReaderFacade.deletePreFilter(readerHandle, antennaId, filterIndex);
    }

    /**
     * The int[] is passed by reference, so any index the implementation stores in filterIndex is
     * visible to the caller after return.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int addPreFilter(int readerHandle, short antennaId, SelectFilter selectFilter, int[] filterIndex) {
        // Passes the caller's filterIndex straight through, and the int return is the facade's status
        // code.
        return ReaderFacade.addPreFilter(readerHandle, antennaId, selectFilter, filterIndex);
    }

    /**
     * Batch variant: the whole SelectFilter array and the singulation control go over in one
     * facade call, and no index array is involved.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int addPreFilters(int readerHandle, SelectFilter[] selectFilters, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.addPreFilters(readerHandle, selectFilters, singulationControl);
    }

    /**
     * ReaderFacade.readTags forwards to the implementation's getReadTags; readResponse is the
     * caller's own array, and count and useUtcTime pass as given.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int readTags(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime, TagData[] readResponse) {
        return ReaderFacade.readTags(readerHandle, accessRequests, count, useUtcTime, readResponse);
    }

    /**
     * Unlike allocateTag, this returns RFIDResults instead of an int status.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deallocateTag(int readerHandle, int tagHandle) {
        return ReaderFacade.deallocateTag(readerHandle, tagHandle);
    }

    /**
     * Maps to the facade's getAttributeInfo with attributeNumber and the caller's attributeInfo
     * object unchanged.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAttribute(int readerHandle, int attributeNumber, AttributeInfo attributeInfo) {
        return ReaderFacade.getAttributeInfo(readerHandle, attributeNumber, attributeInfo);
    }

    /**
     * Not routed to the facade or the transport; the result is whatever the base class's
     * acceptConnection returns.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults acceptConnection(int readerHandle, long serverHandle, int timeout, SupportCheck supportCheck) {
        return super.acceptConnection(readerHandle, serverHandle, timeout, supportCheck);
    }

    /**
     * Passes the key layout enum through to the shared implementation's setKeyLayout.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setKeyLayout(int readerHandle, ENUM_KEYLAYOUT_TYPE value) {
        return ReaderFacade.setKeyLayout(readerHandle, value);
    }

    /**
     * All seven arguments, including both booleans and the setAttributes array, reach the
     * implementation in one call and in the same order.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setDefaultConfigurations(int readerHandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean includeSelectRecords, boolean enableDynamicPower, SetAttribute[] setAttributes) {
        return ReaderFacade.setDefaultConfigurations(readerHandle, antennaRfConfig, singulationControl, tagStorageSettings, includeSelectRecords, enableDynamicPower, setAttributes);
    }

    /**
     * Forwarded as is; the matching getter further down takes an array instead of a single value.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION optimization) {
        return ReaderFacade.setPowerOptimization(readerHandle, optimization);
    }

    /**
     * Forwarded unchanged to the implementation's setTriggerMode.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTriggerMode(int readerHandle, ENUM_TRIGGER_MODE triggerMode) {
        return ReaderFacade.setTriggerMode(readerHandle, triggerMode);
    }

    /**
     * Answered by the base class, as is the matching getRadioPowerState further down.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRadioPowerState(int readerHandle, RADIO_POWER_STATE radioPowerState) {
        return super.setRadioPowerState(readerHandle, radioPowerState);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object eventData) {
        // The eventData argument is passed through untyped, so its expected type depends on
        // eventType at the implementation.
        return ReaderFacade.getEventData(readerHandle, eventType, eventData);
    }

    /**
     * The caller's readerCapabilities object is handed over; updateCapabilities further down takes
     * the same type by the same route.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReaderCapabilities(int readerHandle, ReaderCapabilities readerCapabilities) {
        return ReaderFacade.getReaderCapabilities(readerHandle, readerCapabilities);
    }

    /**
     * Forwards the caller's RegionInfo object to the implementation.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRegionInfo(int readerHandle, RegionInfo regionInfo) {
        return ReaderFacade.getRegionInfo(readerHandle, regionInfo);
    }

    /**
     * Getter half of the regulatory pair; setRegulatoryConfig further down takes the same object
     * type.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig) {
        return ReaderFacade.getRegulatoryConfig(readerHandle, regulatoryConfig);
    }

    /**
     * Maps to the facade's setAttributeValue with one SetAttribute per call, whereas
     * setDefaultConfigurations accepts an array of them.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAttribute(int readerHandle, SetAttribute setAttribute) {
        return ReaderFacade.setAttributeValue(readerHandle, setAttribute);
    }

    /**
     * The start and stop trigger getters and setters all pass the caller's trigger object straight
     * through.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getStartTrigger(int readerHandle, StartTrigger startTrigger) {
        return ReaderFacade.getStartTrigger(readerHandle, startTrigger);
    }

    /**
     * Same route as getStartTrigger, for the stop trigger.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getStopTrigger(int readerHandle, StopTrigger stopTrigger) {
        return ReaderFacade.getStopTrigger(readerHandle, stopTrigger);
    }

    /**
     * Adds one operation to the access sequence; deleteOperationFromAccessSequence removes one by
     * index, and initializeAccessSequence is left to the base class.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults addAccessOperation(int readerHandle, TagAccess.Sequence.Operation operation) {
        return ReaderFacade.addAccessOperation(readerHandle, operation);
    }

    /**
     * Single-tag read by tagHandle with the caller's tagData, in contrast to the array-based
     * readTags and getTags.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReadTag(int readerHandle, TagData tagData, int tagHandle, boolean useUtcTime) {
        return ReaderFacade.getReadTag(readerHandle, tagData, tagHandle, useUtcTime);
    }

    /**
     * Unlike setTagStorageSettings, readerHandle does not reach the implementation on this path.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        return ReaderFacade.getTagStorageSettings(readerHandle, tagStorageSettings);
    }

    /**
     * One of four g2v2 hooks (authenticate, crypto, read buffer, untraceable) that take the same
     * five arguments, each forwarded unchanged to the facade method of the same name.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2AuthenticateOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2AuthenticateOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * Hands filterPatternHolder, antennaInfo and triggerInfo to the implementation's
     * performInventory; stopInventory near the end goes the same way.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults performInventory(int readerHandle, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return ReaderFacade.performInventory(readerHandle, filterPatternHolder, antennaInfo, triggerInfo);
    }

    /**
     * Renamed on the way: saveConfig becomes applyConfig in both the facade and the
     * implementation, with the ConfigBlock unchanged.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults saveConfig(int readerHandle, ConfigBlock configBlock) {
        return ReaderFacade.applyConfig(readerHandle, configBlock);
    }

    /**
     * Passes the caller's ErrorInfo to the implementation and returns its code.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getLastErrorInfo(int readerHandle, ErrorInfo errorInfo) {
        return ReaderFacade.getLastErrorInfo(readerHandle, errorInfo);
    }

    /**
     * Unlike openConnection, no transport connect is attempted here; only the current state is
     * checked.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults reconnect(int readerHandle, String password) {
        // With no open transport this returns RFID_COMM_OPEN_ERROR without touching the facade.
        // readerHandle is never used here.
        return TransportManager.isConnected() ? ReaderFacade.reconnect(password) : RFIDResults.RFID_COMM_OPEN_ERROR;
    }

    /**
     * Answered by the base class; none of its arguments reach the facade from here.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults writeSpecificField(int readerHandle, String tagId, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, WRITE_FIELD_CODE writeFieldCode, AntennaInfo antennaInfo) {
        return super.writeSpecificField(readerHandle, tagId, writeSpecificFieldAccessParams, writeFieldCode, antennaInfo);
    }

    /**
     * Renamed to the facade's executeOperation. All twelve arguments pass in the same order, and
     * useUtcTime, usePrefilter and selectByTid are adjacent booleans, so a reordering in either
     * signature would still compile.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults c1g2AccessOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid) {
        return ReaderFacade.executeOperation(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, usePrefilter, selectByTid);
    }

    /**
     * The epc and epcMask strings go through unchanged; stopTagLocationing near the end is the
     * matching stop hook.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults performTagLocationing(int readerHandle, String epc, String epcMask, AntennaInfo antennaInfo) {
        return ReaderFacade.performTagLocationing(readerHandle, epc, epcMask, antennaInfo);
    }

    /**
     * The caller's options map is passed by reference, so any entries the implementation puts in
     * it are visible afterwards.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDeviceVersionInfo(int readerHandle, HashMap<String, String> options) {
        return ReaderFacade.getDeviceVersionInfo(readerHandle, options);
    }

    /**
     * Forwards a java.util.logging Level to the implementation; setTraceLevel further down takes
     * an int instead.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setLogLevel(int readerHandle, Level level) {
        return ReaderFacade.setLogLevel(readerHandle, level);
    }

    /**
     * Its getter counterpart, getDutyCycle, is likewise left to the base class.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setDutyCycle(int handle, short dutyCycleIndex) {
        // Defers to the base class; there is no facade call for duty cycle here.
        return super.setDutyCycle(handle, dutyCycleIndex);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        // The three per-antenna getters below all end in one facade method that fills a different
        // slot of the same call.
        return ReaderFacade.getAntennaRfConfig(readerHandle, antennaId, antennaRfConfig);
    }

    /**
     * Fills only the Config slot of the same implementation call that the previous getter uses.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        return ReaderFacade.getAntennaConfig(readerHandle, antennaId, config);
    }

    /**
     * Renamed to the facade's getAntennaRfMode, which fills only the RFMode slot.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        return ReaderFacade.getAntennaRfMode(readerHandle, antennaId, rfMode);
    }

    /**
     * Singulation has its own implementation method instead of a slot in getAntennaRfConfig.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getSingulationControl(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.getAntennaSingulation(readerHandle, antennaId, singulationControl);
    }

    /**
     * Answered by the base class; the connected and properties arrays are handed to it as given.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPhysicalAntennaProperties(int readerHandle, short antenna, boolean[] connected, int[] properties) {
        return super.getPhysicalAntennaProperties(readerHandle, antenna, connected, properties);
    }

    /**
     * Forwards the boolean; getUniqueTagReport reads the setting back through an array.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setUniqueTagReport(int readerHandle, boolean enabled) {
        return ReaderFacade.setUniqueTagReport(readerHandle, enabled);
    }

    /**
     * The battery, power and temperature flags pass through unchanged, and only a result code
     * comes back.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDeviceStatus(int readerHandle, boolean battery, boolean power, boolean temperature) {
        return ReaderFacade.getDeviceStatus(readerHandle, battery, power, temperature);
    }

    /**
     * Answered by the base class; successCount and failureCount are handed to it as given.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getLastAccessResult(int handle, int[] successCount, int[] failureCount) {
        return super.getLastAccessResult(handle, successCount, failureCount);
    }

    /**
     * The caller's array is passed by reference, so any values the implementation stores in it are
     * seen after return.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION[] powerOptimizations) {
        return ReaderFacade.getPowerOptimization(readerHandle, powerOptimizations);
    }

    /**
     * The base class handles this, matching setRadioPowerState.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRadioPowerState(int handle, RADIO_POWER_STATE[] states) {
        return super.getRadioPowerState(handle, states);
    }

    /**
     * Same array-by-reference pattern as getPowerOptimization.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getUniqueTagReport(int readerHandle, UNIQUE_TAG_REPORT_SETTING[] settings) {
        return ReaderFacade.getUniqueTagReport(readerHandle, settings);
    }

    /**
     * The base class handles this, matching setDutyCycle.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDutyCycle(int handle, short[] dutyCycleIndex) {
        return super.getDutyCycle(handle, dutyCycleIndex);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDllVersionInfo(PasswordHolder versionInfo) {
        // Takes no handle; the call goes to the single shared reader implementation.
        return ReaderFacade.getDllVersionInfo(versionInfo);
    }

    /**
     * Takes no reader handle, like setReaderLog further down.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReaderLog(String option, boolean state) {
        return ReaderFacade.getReaderLog(option, state);
    }

    /**
     * Takes no handle; the caller's raw ArrayList is passed by reference to the implementation.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPreFilterList(ArrayList preFilterList) {
        return ReaderFacade.getPreFilterList(preFilterList);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setLedBlinkEnable(boolean isLedBlinkEnabled) {
        // Only toggles LED blinking on the transport. It always reports success whatever the transport does, so
        // failures here never surface as a result code.
        TransportManager.SetLedBlinkEnable(isLedBlinkEnabled);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Only readerName (the transport target) and password (handed to openReader) are used. readerHandles, port, timeout,
     * supportCheck, sessionId and transport are ignored.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults openConnection(int[] readerHandles, String readerName, int port, int timeout, SupportCheck supportCheck, String sessionId, String transport, String password) {
        // The transport is connected first; if that fails, the facade is not touched and
        // RFID_COMM_OPEN_ERROR comes back.
        if (!TransportManager.connect(readerName)) {
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        }
        // Dereferences the facade's implementation, so ReaderFacade.init must have built it first
        // or this throws NullPointerException.
        RFIDResults result = ReaderFacade.openReader(password);
        RFIDLogger rfidLogger = logger;
        Level level = Level.INFO;
        rfidLogger.log(level, "API3Android Connect status = " + result.getValue());
        // Example: a RFID_API_COMMAND_TIMEOUT result fails the first comparison, skips the early
        // return and drops the transport before being returned.
        int value = result.getValue();
        // Success and any code outside these six are returned as is. Only these six failure codes
        // fall through to TransportManager.Disconnect().
        if (value != RFIDResults.RFID_API_COMMAND_TIMEOUT.getValue() && value != RFIDResults.RFID_API_PARAM_ERROR.getValue() && value != RFIDResults.RFID_API_CANNOT_ALLOC_MEM.getValue() && value != RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue() && value != RFIDResults.RFID_COMM_OPEN_ERROR.getValue() && value != RFIDResults.RFID_COMM_NO_CONNECTION.getValue()) {
            return result;
        }
        // The failure result is still returned unchanged; Disconnect() does not alter what the caller
        // sees.
        TransportManager.Disconnect();
        return result;
    }

    /**
     * The text comes from the implementation's resultToString, so this also needs
     * ReaderFacade.init to have run.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected String getErrorDescription(RFIDResults status) {
        return ReaderFacade.resultToString(status);
    }

    /**
     * Array-returning variant of readTags: the implementation's readTagData returns the TagData
     * array instead of filling one the caller supplies.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected TagData[] getTags(int readerHandle, AccessRequest[] accessRequests, int count, boolean useUtcTime) {
        return ReaderFacade.readTagData(readerHandle, accessRequests, count, useUtcTime);
    }

    /**
     * Clears every prefilter in one call and, unlike deletePreFilter, returns RFIDResults.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deleteAllPreFilters(int readerHandle) {
        return ReaderFacade.deleteAllPreFilters(readerHandle);
    }

    /**
     * Removes the access sequence operation at operationIndex through the implementation.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deleteOperationFromAccessSequence(int readerHandle, int operationIndex) {
        return ReaderFacade.deleteOperationFromAccessSequence(readerHandle, operationIndex);
    }

    /**
     * Same object type and route as getReaderCapabilities.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults updateCapabilities(int readerHandle, ReaderCapabilities readerCapabilities) {
        return ReaderFacade.updateCapabilities(readerHandle, readerCapabilities);
    }

    /**
     * Setter half of the regulatory pair, forwarded unchanged.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRegulatoryConfig(int readerHandle, RegulatoryConfig regulatoryConfig) {
        return ReaderFacade.setRegulatoryConfig(readerHandle, regulatoryConfig);
    }

    /**
     * Setter counterparts of the trigger getters, forwarded the same way.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setStartTrigger(int readerHandle, StartTrigger startTrigger) {
        return ReaderFacade.setStartTrigger(readerHandle, startTrigger);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setStopTrigger(int readerHandle, StopTrigger stopTrigger) {
        return ReaderFacade.setStopTrigger(readerHandle, stopTrigger);
    }

    /**
     * The handle is forwarded here, unlike on the getTagStorageSettings path.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        return ReaderFacade.setTagStorageSettings(readerHandle, tagStorageSettings);
    }

    /**
     * Second of the four g2v2 hooks, forwarded the same way as g2v2AuthenticateOperation.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2CryptoOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2CryptoOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * The three antenna setters mirror the getters: each reaches the implementation's
     * setAntennaRfConfig with one slot filled.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        return ReaderFacade.setAntennaRfConfig(readerHandle, antennaId, antennaRfConfig);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        return ReaderFacade.setAntennaConfig(readerHandle, antennaId, config);
    }

    /**
     * Renamed to the facade's setAntennaRfMode.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        return ReaderFacade.setAntennaRfMode(readerHandle, antennaId, rfMode);
    }

    /**
     * Singulation again uses its own implementation method.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setSingulationControl(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.setAntennaSingulation(readerHandle, antennaId, singulationControl);
    }

    /**
     * Takes no reader handle, matching getReaderLog.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setReaderLog(String option, boolean state) {
        return ReaderFacade.setReaderLog(option, state);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults disconnect(int readerHandle) {
        // ReaderFacade.stopReader re-runs init on the shared implementation, then the transport is
        // disconnected. readerHandle is ignored and the result is always success.
        ReaderFacade.stopReader();
        TransportManager.Disconnect();
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The timeout is passed through as given, with no unit conversion here.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAccessOperationWaitTimeout(int readerHandle, int timeout) {
        return ReaderFacade.setAccessOperationWaitTimeout(readerHandle, timeout);
    }

    /**
     * Third g2v2 hook, forwarded unchanged.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2ReadBufferOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2ReadBufferOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * Takes only the handle and returns only a result code.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getBatchedTags(int readerHandle) {
        return ReaderFacade.getBatchedTags(readerHandle);
    }

    /**
     * Takes an int level, unlike setLogLevel's java.util.logging Level.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTraceLevel(int readerHandle, int traceLevel) {
        return ReaderFacade.setTraceLevel(readerHandle, traceLevel);
    }

    /**
     * Fourth g2v2 hook, forwarded unchanged.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2UntraceableOperation(int readerHandle, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2UntraceableOperation(readerHandle, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    /**
     * Left to the base class, while adding and deleting sequence operations go through the facade.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults initializeAccessSequence(int handle) {
        return super.initializeAccessSequence(handle);
    }

    /**
     * Forwarded to the implementation's purgeTags with the handle.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults purgeTags(int readerHandle) {
        return ReaderFacade.purgeTags(readerHandle);
    }

    /**
     * reset and resetConfigToFactoryDefaults are separate implementation calls.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults reset(int readerHandle) {
        return ReaderFacade.reset(readerHandle);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults resetConfigToFactoryDefaults(int readerHandle) {
        return ReaderFacade.resetConfigToFactoryDefaults(readerHandle);
    }

    /**
     * Each of the four stop hooks (access, access sequence, inventory, tag locationing) forwards
     * only the handle.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopAccess(int readerHandle) {
        return ReaderFacade.stopAccess(readerHandle);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopAccessSequence(int readerHandle) {
        return ReaderFacade.stopAccessSequence(readerHandle);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopInventory(int readerHandle) {
        return ReaderFacade.stopInventory(readerHandle);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopTagLocationing(int readerHandle) {
        return ReaderFacade.stopTagLocationing(readerHandle);
    }
}
