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
     * Shares the RFIDReader logger, so the connect status lines below appear in the same log as
     * the rest of the API.
     */
    public static final RFIDLogger logger = RFIDReader.LOGGER;

    public ReaderDelegate() {
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int waitForEventNotification() throws InterruptedException {
        // Blocks until the reader implementation yields an event code. An interrupt propagates to
        // the caller unchanged.
        return ReaderFacade.waitForEvent();
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int allocateTag(int i) {
        // Returns the raw int status from ReaderFacade.allocateTag for handle i, not an
        // RFIDResults value.
        return ReaderFacade.allocateTag(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int subscribeEvent(int readerHandle, RFID_EVENT_TYPE rfid_event_type, int eventId) {
        return ReaderFacade.registerEventNotification(readerHandle, rfid_event_type, eventId);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int deregisterEventNotification(int i, RFID_EVENT_TYPE rfid_event_type, Integer num) {
        // Only the handle and the event type reach the facade. The num argument is dropped.
        return ReaderFacade.deregisterEventNotification(i, rfid_event_type);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int deletePreFilter(int i, short s, int i2) {
        return ReaderFacade.deletePreFilter(i, s, i2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int addPreFilter(int i, short s, SelectFilter selectFilter, int[] iArr) {
        // Passes the caller's iArr straight through, and the int return is the facade's status
        // code.
        return ReaderFacade.addPreFilter(i, s, selectFilter, iArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int addPreFilters(int i, SelectFilter[] selectFilterArr, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.addPreFilters(i, selectFilterArr, singulationControl);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected int readTags(int i, AccessRequest[] accessRequestArr, int i2, boolean z, TagData[] tagDataArr) {
        return ReaderFacade.readTags(i, accessRequestArr, i2, z, tagDataArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deallocateTag(int i, int i2) {
        return ReaderFacade.deallocateTag(i, i2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAttribute(int readerHandle, int attributeNumber, AttributeInfo attributeInfo) {
        return ReaderFacade.getAttributeInfo(readerHandle, attributeNumber, attributeInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults acceptConnection(int i, long j, int i2, SupportCheck supportCheck) {
        // Defers to the base-class behaviour rather than the facade.
        return super.acceptConnection(i, j, i2, supportCheck);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setKeyLayout(int i, ENUM_KEYLAYOUT_TYPE enum_keylayout_type) {
        return ReaderFacade.setKeyLayout(i, enum_keylayout_type);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setDefaultConfigurations(int readerHandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean includeSelectRecords, boolean enableDynamicPower, SetAttribute[] setAttributeArr) {
        return ReaderFacade.setDefaultConfigurations(readerHandle, antennaRfConfig, singulationControl, tagStorageSettings, includeSelectRecords, enableDynamicPower, setAttributeArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setPowerOptimization(int i, DYNAMIC_POWER_OPTIMIZATION dynamic_power_optimization) {
        return ReaderFacade.setPowerOptimization(i, dynamic_power_optimization);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTriggerMode(int i, ENUM_TRIGGER_MODE enum_trigger_mode) {
        return ReaderFacade.setTriggerMode(i, enum_trigger_mode);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRadioPowerState(int i, RADIO_POWER_STATE radio_power_state) {
        // Defers to the base class. The singular DYNAMIC_POWER_OPTIMIZATION and trigger-mode hooks
        // above go to the facade instead.
        return super.setRadioPowerState(i, radio_power_state);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getEventData(int i, RFID_EVENT_TYPE rfid_event_type, Object obj) {
        // The obj argument is passed through untyped, so its expected type depends on
        // rfid_event_type at the implementation.
        return ReaderFacade.getEventData(i, rfid_event_type, obj);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReaderCapabilities(int i, ReaderCapabilities readerCapabilities) {
        return ReaderFacade.getReaderCapabilities(i, readerCapabilities);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRegionInfo(int i, RegionInfo regionInfo) {
        return ReaderFacade.getRegionInfo(i, regionInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRegulatoryConfig(int i, RegulatoryConfig regulatoryConfig) {
        return ReaderFacade.getRegulatoryConfig(i, regulatoryConfig);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAttribute(int i, SetAttribute setAttribute) {
        return ReaderFacade.setAttributeValue(i, setAttribute);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getStartTrigger(int i, StartTrigger startTrigger) {
        return ReaderFacade.getStartTrigger(i, startTrigger);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getStopTrigger(int i, StopTrigger stopTrigger) {
        return ReaderFacade.getStopTrigger(i, stopTrigger);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults addAccessOperation(int i, TagAccess.Sequence.Operation operation) {
        return ReaderFacade.addAccessOperation(i, operation);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReadTag(int i, TagData tagData, int i2, boolean z) {
        return ReaderFacade.getReadTag(i, tagData, i2, z);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        return ReaderFacade.getTagStorageSettings(i, tagStorageSettings);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2AuthenticateOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2AuthenticateOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults performInventory(int i, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return ReaderFacade.performInventory(i, filterPatternHolder, antennaInfo, triggerInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults saveConfig(int i, ConfigBlock configBlock) {
        return ReaderFacade.applyConfig(i, configBlock);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getLastErrorInfo(int i, ErrorInfo errorInfo) {
        return ReaderFacade.getLastErrorInfo(i, errorInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults reconnect(int readerHandle, String password) {
        // With no open transport this returns RFID_COMM_OPEN_ERROR without touching the facade.
        // readerHandle is never used here.
        return TransportManager.isConnected() ? ReaderFacade.reconnect(password) : RFIDResults.RFID_COMM_OPEN_ERROR;
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults writeSpecificField(int i, String str, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, WRITE_FIELD_CODE write_field_code, AntennaInfo antennaInfo) {
        // Defers to the base class; the facade is not involved for this hook.
        return super.writeSpecificField(i, str, writeSpecificFieldAccessParams, write_field_code, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults c1g2AccessOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid) {
        // All twelve arguments are forwarded in the same order, so reordering the hook parameters
        // must be mirrored in ReaderFacade.executeOperation.
        return ReaderFacade.executeOperation(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, usePrefilter, selectByTid);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults performTagLocationing(int readerHandle, String epc, String epcMask, AntennaInfo antennaInfo) {
        return ReaderFacade.performTagLocationing(readerHandle, epc, epcMask, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDeviceVersionInfo(int i, HashMap<String, String> hashMap) {
        return ReaderFacade.getDeviceVersionInfo(i, hashMap);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setLogLevel(int i, Level level) {
        return ReaderFacade.setLogLevel(i, level);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setDutyCycle(int i, short s) {
        // Defers to the base class; there is no facade call for duty cycle here.
        return super.setDutyCycle(i, s);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAntennaRfConfig(int i, short s, Antennas.AntennaRfConfig antennaRfConfig) {
        // The three per-antenna getters below all end in one facade method that fills a different
        // slot of the same call.
        return ReaderFacade.getAntennaRfConfig(i, s, antennaRfConfig);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getAntennaConfig(int i, short s, Antennas.Config config) {
        return ReaderFacade.getAntennaConfig(i, s, config);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRfMode(int i, short s, Antennas.RFMode rFMode) {
        return ReaderFacade.getAntennaRfMode(i, s, rFMode);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getSingulationControl(int i, short s, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.getAntennaSingulation(i, s, singulationControl);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPhysicalAntennaProperties(int i, short s, boolean[] zArr, int[] iArr) {
        // Defers to the base class.
        return super.getPhysicalAntennaProperties(i, s, zArr, iArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setUniqueTagReport(int i, boolean z) {
        return ReaderFacade.setUniqueTagReport(i, z);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDeviceStatus(int readerHandle, boolean battery, boolean power, boolean temperature) {
        return ReaderFacade.getDeviceStatus(readerHandle, battery, power, temperature);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getLastAccessResult(int i, int[] iArr, int[] iArr2) {
        // Defers to the base class.
        return super.getLastAccessResult(i, iArr, iArr2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPowerOptimization(int i, DYNAMIC_POWER_OPTIMIZATION[] dynamic_power_optimizationArr) {
        return ReaderFacade.getPowerOptimization(i, dynamic_power_optimizationArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getRadioPowerState(int i, RADIO_POWER_STATE[] radio_power_stateArr) {
        // Defers to the base class; only the array form of power optimization goes to the facade.
        return super.getRadioPowerState(i, radio_power_stateArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getUniqueTagReport(int i, UNIQUE_TAG_REPORT_SETTING[] unique_tag_report_settingArr) {
        return ReaderFacade.getUniqueTagReport(i, unique_tag_report_settingArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDutyCycle(int i, short[] sArr) {
        // Defers to the base class.
        return super.getDutyCycle(i, sArr);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getDllVersionInfo(PasswordHolder passwordHolder) {
        // Takes no handle; the call goes to the single shared reader implementation.
        return ReaderFacade.getDllVersionInfo(passwordHolder);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getReaderLog(String str, boolean z) {
        return ReaderFacade.getReaderLog(str, z);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getPreFilterList(ArrayList arrayList) {
        return ReaderFacade.getPreFilterList(arrayList);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setLedBlinkEnable(boolean z) {
        // Only toggles LED blinking on the transport. It always reports success whatever the transport does, so
        // failures here never surface as a result code.
        TransportManager.SetLedBlinkEnable(z);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Only str (the transport target) and str4 (handed to openReader) are used. iArr, i, i2,
     * supportCheck, str2 and str3 are ignored.
     */
    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults openConnection(int[] iArr, String str, int i, int i2, SupportCheck supportCheck, String str2, String str3, String str4) {
        // Fails fast before the reader implementation is touched, so openReader only ever runs on
        // a connected transport.
        if (!TransportManager.connect(str)) {
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        }
        RFIDResults openReader = ReaderFacade.openReader(str4);
        RFIDLogger rFIDLogger = logger;
        Level level = Level.INFO;
        // Logs the numeric code, not the name, so reading the log needs the RFIDResults values.
        rFIDLogger.log(level, "API3Android Connect status = " + openReader.getValue());
        int value = openReader.getValue();
        // Success and any code outside these six are returned as is. Only these six failure codes
        // fall through to TransportManager.Disconnect().
        if (value != RFIDResults.RFID_API_COMMAND_TIMEOUT.getValue() && value != RFIDResults.RFID_API_PARAM_ERROR.getValue() && value != RFIDResults.RFID_API_CANNOT_ALLOC_MEM.getValue() && value != RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue() && value != RFIDResults.RFID_COMM_OPEN_ERROR.getValue() && value != RFIDResults.RFID_COMM_NO_CONNECTION.getValue()) {
            return openReader;
        }
        // The failure result is still returned unchanged; Disconnect() does not alter what the caller
        // sees.
        TransportManager.Disconnect();
        return openReader;
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected String getErrorDescription(RFIDResults rFIDResults) {
        return ReaderFacade.resultToString(rFIDResults);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected TagData[] getTags(int i, AccessRequest[] accessRequestArr, int i2, boolean z) {
        // Returns the facade's array as is, so any null or empty result passes straight to the
        // caller.
        return ReaderFacade.readTagData(i, accessRequestArr, i2, z);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deleteAllPreFilters(int i) {
        return ReaderFacade.deleteAllPreFilters(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults deleteOperationFromAccessSequence(int i, int i2) {
        return ReaderFacade.deleteOperationFromAccessSequence(i, i2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults updateCapabilities(int i, ReaderCapabilities readerCapabilities) {
        return ReaderFacade.updateCapabilities(i, readerCapabilities);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRegulatoryConfig(int i, RegulatoryConfig regulatoryConfig) {
        return ReaderFacade.setRegulatoryConfig(i, regulatoryConfig);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setStartTrigger(int i, StartTrigger startTrigger) {
        return ReaderFacade.setStartTrigger(i, startTrigger);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setStopTrigger(int i, StopTrigger stopTrigger) {
        return ReaderFacade.setStopTrigger(i, stopTrigger);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        return ReaderFacade.setTagStorageSettings(i, tagStorageSettings);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2CryptoOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2CryptoOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAntennaRfConfig(int i, short s, Antennas.AntennaRfConfig antennaRfConfig) {
        return ReaderFacade.setAntennaRfConfig(i, s, antennaRfConfig);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAntennaConfig(int i, short s, Antennas.Config config) {
        return ReaderFacade.setAntennaConfig(i, s, config);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setRfMode(int i, short s, Antennas.RFMode rFMode) {
        return ReaderFacade.setAntennaRfMode(i, s, rFMode);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setSingulationControl(int i, short s, Antennas.SingulationControl singulationControl) {
        return ReaderFacade.setAntennaSingulation(i, s, singulationControl);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setReaderLog(String str, boolean z) {
        return ReaderFacade.setReaderLog(str, z);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults disconnect(int i) {
        // ReaderFacade.stopReader re-runs init on the shared implementation, then the transport is
        // disconnected. The handle i is ignored and the result is always success.
        ReaderFacade.stopReader();
        TransportManager.Disconnect();
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setAccessOperationWaitTimeout(int i, int i2) {
        return ReaderFacade.setAccessOperationWaitTimeout(i, i2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2ReadBufferOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2ReadBufferOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults getBatchedTags(int i) {
        return ReaderFacade.getBatchedTags(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults setTraceLevel(int i, int i2) {
        return ReaderFacade.setTraceLevel(i, i2);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults g2v2UntraceableOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return ReaderFacade.g2v2UntraceableOperation(i, tagAccessParams, accessFilter, tagData, antennaInfo);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults initializeAccessSequence(int i) {
        // Defers to the base class.
        return super.initializeAccessSequence(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults purgeTags(int i) {
        return ReaderFacade.purgeTags(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults reset(int i) {
        return ReaderFacade.reset(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults resetConfigToFactoryDefaults(int i) {
        return ReaderFacade.resetConfigToFactoryDefaults(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopAccess(int i) {
        return ReaderFacade.stopAccess(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopAccessSequence(int i) {
        return ReaderFacade.stopAccessSequence(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopInventory(int i) {
        return ReaderFacade.stopInventory(i);
    }

    @Override // com.jalrotor.shaded.zebra.rfid.api3.ReaderCommandBase
    protected RFIDResults stopTagLocationing(int i) {
        return ReaderFacade.stopTagLocationing(i);
    }
}
