/*
 * Gives every reader operation of the API a default body, so a concrete back end replaces only the
 * calls its hardware or transport implements and inherits a uniform refusal for the rest. Most
 * methods take the reader handle as their first argument. Results come back either as an
 * RFIDResults constant or as that constant's int from getValue(). Output values travel through
 * single-element arrays or mutable objects that the callee is meant to fill. The class keeps no
 * fields, so nothing here shares state between calls or requires an order of calls, and since no
 * default body writes to its arguments, an output array or object keeps whatever the caller put in
 * it whenever the call is refused.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * The reader calls behind API3Wrapper. A back end overrides what its reader supports; every other
 * call answers RFID_READER_FUNCTION_UNSUPPORTED (or null), so callers check the result.
 */
abstract class API3Abstract {

    /**
     * Returns the refusal as an int rather than an RFIDResults, so callers must compare it with
     * RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue(); unlike most calls it takes no
     * reader handle.
     */
    protected int WaitForEventNotification() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * The tag ID, memory string and antenna info are ignored here. A back end that overrides this
     * should also override StopTagLocationing, because the one left inherited keeps refusing on
     * its own.
     */
    protected RFIDResults PerformTagLocationing(int readerhandle, String tagID, String txtMem, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults StopTagLocationing(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * A back end that overrides PerformInventory but not this method gives callers no working stop
     * call through this class.
     */
    protected RFIDResults StopInventory(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Both arrays are output slots. This default never writes index 0 of either, so after a
     * refusal they still hold the caller's values and must not be read as a sequence ID or an
     * operation status.
     */
    protected RFIDResults GetLastAccessResult(int readerhandle, int[] opseqeuenceId, int[] operationstatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Each access-sequence call from here through DeleteOperationFromAccessSequence refuses on its
     * own. A back end must override every step it wants callers to use, because any one step left
     * inherited fails no matter what the others do.
     */
    protected RFIDResults InitializeAccessSequence(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults StopAccessSequence(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults DeinitializeAccessSequence(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * This twelve-argument overload and the eleven-argument one at the end of the class take
     * overlapping arguments in a different order. Java picks between them by argument count and
     * static types, so overriding one leaves calls that resolve to the other still refused.
     */
    protected RFIDResults C1G2AccessOperation(int readerhandle, String tagID, AccessOperationParams accessOperationParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo,TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean useDefaultTrigger, boolean uptime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The write field code selects which field the params target; this default inspects neither
     * and refuses for every code.
     */
    protected RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerhandle, String tagID, TagAccess.WriteSpecificFieldAccessParams accessParams, WRITE_FIELD_CODE writefieldcode, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Refuses without touching pOperation, so any field in it stays as the caller left it.
     */
    protected RFIDResults AddOperationToAccessSequence(int readerhandle, TagAccess.Sequence.Operation pOperation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults DeleteOperationFromAccessSequence(int readerhandle, int accessSequenceOpID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * readerHandle is an output slot that a refused connect leaves unchanged at index 0. The
     * caller must not treat that value as an open handle unless the result reports success. The
     * three trailing strings are accepted and ignored here.
     */
    protected RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2, String NULL3) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults Reconnect(int readerhandle, String NULL) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * hEvent is a long here while CreateEventHandle returns an int. The default ignores both
     * hEvent and the timeout, so it returns at once instead of waiting.
     */
    protected RFIDResults AcceptConnection(int readerhandle,long hEvent, int timeoutMilliseconds, SecureConnectionInfo secureConnectionInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults Disconnect(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns the refusal as an int. The event type and the int event are not checked, so every
     * combination is refused the same way.
     */
    protected int RegisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, int Event) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * The event arrives boxed as an Integer. Because this default never unboxes it, a null event
     * is refused here without a NullPointerException.
     */
    protected int DeregisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, Integer event) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * Has no result at all, so a caller cannot tell a closed handle from an unsupported call.
     * Closing any value, including one never created, does nothing here.
     */
    protected void CloseEventHandle(int p_hWaitEvent) {
    }

    /**
     * The int returned is the refusal code, not a handle, so callers should compare it with
     * RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue() before passing it on to
     * CloseEventHandle.
     */
    protected int CreateEventHandle() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * readerCaps is meant to be filled in place; after this refusal its fields stay as the caller
     * constructed them.
     */
    protected RFIDResults GetReaderCaps(int readerhandle, ReaderCapabilities readerCaps) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The mode comes back as a raw int in antennaMode[0], while SetAntennaMode takes an
     * ANTENNA_MODE, so a supporting back end has to map between the two. Here neither method does
     * anything.
     */
    protected RFIDResults GetAntennaMode(int readerhandle, int[] antennaMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetAntennaMode(int readerhandle, ANTENNA_MODE antennaMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults EnableReadPoint(int readerhandle, short readPointID, READPOINT_STATUS status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * status[0] is the output and keeps the caller's value after a refusal.
     */
    protected RFIDResults GetReadPointStatus(int readerhandle, short readPointID, READPOINT_STATUS[] status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * eventData is typed Object, so this signature does not enforce the concrete class each event
     * type expects. The default refuses before any type is examined.
     */
    protected RFIDResults GetEventData(int readerhandle, RFID_EVENT_TYPE eventType, Object eventData) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns an int code. filterIndex[0] is the output slot for the new filter's index; after a
     * refusal it keeps the caller's value, which therefore names no filter added by this call.
     */
    protected int AddPreFilter(int readerhandle, short antennaID, PRE_FILTER preFilter, int[] filterIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected int DeletePreFilter(int readerhandle, short antennaID, int filterIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected RFIDResults PerformNXPEASScan(int readerhandle, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults StopNXPEASScan(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * responseHandle[0] is left untouched on refusal, so it holds no response handle.
     */
    protected RFIDResults InitiateLLRPConnectionFromReader(int readerhandle, int[] responseHandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults DisconnectLLRPConnectionFromReader(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetLocalTime(int readerhandle, SYSTEMTIME localTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetLocalTime(int readerhandle, SYSTEMTIME localTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Has two parallel outputs, gpiEnabled[0] and portState[0]; this default fills neither.
     */
    protected RFIDResults GetGPIState(int readerhandle, int portNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] portState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns null rather than a string, so code that logs the description must allow for null.
     * String concatenation prints "null", while calling a method on the result throws.
     */
    protected String GetErrorDescription(RFIDResults result) {
        return null;
    }

    protected RFIDResults GetGPOState(int readerhandle, int portNumber, boolean[] gpoState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetGPOState(int readerhandle, int portNumber, boolean gpoState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults EnableGPIPort(int readerhandle, int portNumber, boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * connectStatus[0] and gain[0] are outputs that keep whatever the caller set.
     */
    protected RFIDResults GetPhysicalAntennaProperties(int readerhandle, short antennaID, boolean[] connectStatus, int[] gain) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetDutyCycle(int readerhandle, short dutyCycleIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetDutyCycle(int readerhandle, short[] dutyCycleIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetTraceLevel(int readerhandle, int traceLevel) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Takes no reader handle, unlike the calls around it, so no connection needs to be passed in;
     * the default still refuses.
     */
    protected RFIDResults GetDllVersionInfo(VERSION_INFO versionInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults DeallocateTag(int readerhandle, int tagIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * As with Connect, readerHandle[0] is the output handle, and this default never writes it.
     */
    protected RFIDResults Login(int[] readerHandle, LoginInfo loginInfo, READER_TYPE readerType) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetGPIDebounceTime(int readerhandle, int[] portNumber, int[] debounceTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetGPIDebounceTime(int readerhandle, int portNumber, int[] debounceTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults UpdateRadioFirmware(int readerhandle, String firmwarePath) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults UpdateRadioConfig(int readerhandle, String configPath) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetUpdateStatus(int readerhandle, UpdateStatus updateStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetUSBOperationMode(int readerhandle, USBOperationMode usbMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetUSBOperationMode(int readerhandle, USBOperationMode usbMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetHealthStatus(int readerhandle, SERVICE_ID serviceID, HEALTH_STATUS[] healthStatus, int[] dataLength) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetActiveProfile(int readerhandle, String profileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetUserLED(int readerhandle, LedInfo ledInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns the refusal value where a tag index is expected. A caller that passes it to
     * DeallocateTag without checking passes the refusal code as an index.
     */
    protected int AllocateTag(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * The callee is meant to fill timeZones, and activeTimeZoneIndex[0] is meant to point into it;
     * this default writes neither.
     */
    protected RFIDResults GetTimeZoneList(int readerhandle, String[] timeZones, int[] activeTimeZoneIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetTimeZone(int readerhandle, short timeZoneIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetReaderInfo(int readerhandle, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetReaderInfo(int readerhandle, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetLLRPConnectionConfig(int readerhandle, LLRPConnectionConfig connectionConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetLLRPConnectionConfig(int readerhandle, LLRPConnectionConfig connectionConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults DeleteProfile(int readerhandle, String profileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetProfileList(int readerhandle, String[] profiles, int[] activeProfileIndex) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetSystemInfo(int readerhandle, SystemInfo systemInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults UpdateSoftware(int readerhandle, SoftwareUpdateInfo updateInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults TurnOffRadioWhenIdle(int readerhandle, int timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetRadioIdleTimeout(int readerhandle, int[] timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The user-app calls from here through NumInstalledApps return ints, except ListUserApps,
     * which returns an RFIDResults. Callers must use the matching comparison for each call.
     */
    protected int InstallUserApp(int readerhandle, String filePath) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected int UninstallUserApp(int readerhandle, String appName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected int StartUserApp(int readerhandle, String appName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected int StopUserApp(int readerhandle, String appName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * status is passed in as an object to be filled, and this default leaves it unchanged.
     */
    protected int GetCurrentUserAppRunStatus(int readerhandle, String appName, RUN_STATUS status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected int SetAutoStartUserApp(int readerhandle, String appName, boolean autoStart) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    protected RFIDResults ListUserApps(int readerhandle, UserAppInfo[] userApps) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The value returned is the refusal code, not a count of apps, so it must be checked before it
     * is used to size anything.
     */
    protected int NumInstalledApps(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * This setter takes an array of compensation entries while the getter below takes a single
     * object. The default reads neither.
     */
    protected RFIDResults SetCableLossCompensation(int readerhandle, CableLossCompensation[] cableLossCompensation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetCableLossCompensation(int readerhandle, CableLossCompensation cableLossCompensation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetLastErrorInfo(int readerhandle, ERROR_INFO errorInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * radioPowerState[0] is the output slot and is left untouched on refusal.
     */
    protected RFIDResults GetRadioPowerState(int readerhandle, RADIO_POWER_STATE[] radioPowerState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetRadioPowerState(int readerhandle, RADIO_POWER_STATE radioPowerState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults ExportProfileToReader(int readerhandle, String profileName, String profilePath, boolean activate) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults ImportProfileFromReader(int readerhandle, String profileName, String profilePath) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetReadTag(int readerhandle, TagData tagData, int sinceTime, boolean uptimeRequested) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * This overload writes into the caller's tagDataArray and returns an int, while the one below
     * returns a new array instead. The default refuses without reading tagCount, so a zero or
     * negative count is refused the same way.
     */
    protected int GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested, TagData[] tagDataArray) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    /**
     * Returns null instead of an empty array, so a caller that loops over the result must check
     * for null first.
     */
    protected TagData[] GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested) {
        return null;
    }

    protected RFIDResults PurgeTags(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults ResetConfigToFactoryDefaults(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * health is an Integer[] rather than an int[], so an untouched slot stays null unless the
     * caller filled it. Unboxing that slot to an int throws.
     */
    protected RFIDResults GetBatteryHealth(int readerhandle, Integer[] health) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * GetBatteryStats, GetCradleStatus and GetDeviceStatus(DeviceStatus) take no reader handle,
     * unlike GetDPOState between them; all of them refuse.
     */
    protected RFIDResults GetBatteryStats(BatteryStatistics batteryStatistics) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetCradleStatus(String[] cradleStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetDPOState(int readerhandle, DYNAMIC_POWER_OPTIMIZATION[] dpoState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The two GetDeviceStatus overloads that take a handle differ only by three versus four
     * boolean flags, so Java chooses between them by argument count. Each must be overridden on
     * its own.
     */
    protected RFIDResults GetDeviceStatus(int readerhandle, boolean getAll, boolean getBatteryStats, boolean getAntennaStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetDeviceStatus(int readerhandle, boolean wait, boolean getDSStatus, boolean getInterference, boolean getSDStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * deviceVersion is a map the callee is meant to fill with name/value pairs; here it keeps
     * whatever entries it already had.
     */
    protected RFIDResults GetDeviceVersionInfo(int readerhandle, HashMap<String, String> deviceVersion) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetDhcpStatus(DhcpStatus dhcpStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetFriendlyName(String[] friendlyName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetNetworkStatus(Network_IPConfig ipConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetReaderLog(String logFilePath, boolean isRequired) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetReaderPowerState(int readerhandle, READER_POWER_STATE[] powerState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetRegionInfo(int readerhandle, RegionInfo regionInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Takes no arguments at all, so this signature cannot tie the result to any reader handle.
     */
    protected RFIDResults GetTriggerStatus() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetUniqueTagReport(int readerhandle, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReport) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns null rather than an ENUM_DUTY_CYCLE, so a switch on the result throws
     * NullPointerException. SetUserDutyCycle below refuses as well.
     */
    protected ENUM_DUTY_CYCLE GetUserDutyCycle(int readerhandle) {
        return null;
    }

    protected RFIDResults GetWifiScanData(int readerhandle, WifiProfile wifiProfile) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SaveConfig(int readerhandle, CONFIG_MODE mode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SaveLlrpConfig(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * waitIfBusy is ignored, and the default returns at once either way.
     */
    protected RFIDResults SaveLlrpConfigStatus(boolean waitIfBusy) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetAccessOperationWaitTimeout(int readerhandle, int timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetAttribute(int readerhandle, SetAttribute setAttribute) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults GetAttribute(int readerhandle, int attribute, AttributeInfo attributeInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE bluetoothMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetChargeTerminalEnable(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetDHCPEnable() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetDPOState(int readerhandle, DYNAMIC_POWER_OPTIMIZATION dpoState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * None of the settings objects or flags are read, so a refusal means this call reset, saved or
     * applied nothing.
     */
    protected RFIDResults SetDefaultConfigurations(int readerhandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean resetToFactoryDefaults, boolean saveConfig, SetAttribute[] attributes) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetFingerRestMode(boolean enable, int value) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetFriendlyName(String friendlyName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetKeyLayoutType(int readerhandle, ENUM_NEW_KEYLAYOUT_TYPE upperTrigger, ENUM_NEW_KEYLAYOUT_TYPE lowerTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetLedBlinkEnable(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * level is a java.util.logging.Level. The default accepts any level, including null, and
     * refuses.
     */
    protected RFIDResults SetLogLevel(int readerhandle, Level level) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetReaderLog(String logFilePath, boolean startOrStop) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetReaderPowerState(int readerhandle, READER_POWER_STATE powerState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetStaticIP(Network_IPConfig ipConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetTriggerMode(int readerhandle, ENUM_TRIGGER_MODE triggerMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetUniqueTagReport(int readerhandle, boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetUserDutyCycle(int readerhandle, ENUM_DUTY_CYCLE dutyCycle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults SetUserFeedback(int readerhandle, Integer feedback) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults StopAccess(int readerhandle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults UpdateFirmware(String path, String type) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults Wifi_poweron(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The list and map arguments of the Wpa getters are outputs. The default adds nothing, so a
     * caller that iterates them after a refusal sees only the entries it put there itself.
     */
    protected RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE command, ArrayList<String> certificates) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE command, ArrayList<WifiProfile> profiles) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE command, HashMap<String, String> status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE command, WifiProfile profile) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults EnableWpaChannelBand(int channelBand) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE command, String certificate) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns null rather than an empty JSONObject, so calling a getter on the result throws
     * NullPointerException; check it for null first.
     */
    protected JSONObject getMode() {
        return null;
    }

    /**
     * The settings arrive as a string with a security level, and neither is parsed here.
     */
    protected RFIDResults setInventoryModeSettings(String settings, int securityLevel) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    protected RFIDResults setOperatingMode(ENUM_OPERATING_MODE operatingMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Unlike setInventoryModeSettings, the settings here are an int plus a profile name. The call
     * is refused without reading them.
     */
    protected RFIDResults setportalModeSettings(int settings, String profile, int securityLevel) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
    /**
     * This eleven-argument overload puts the filter first and adds an access-sequence flag and a
     * unique ID. As with the twelve-argument form, overriding one does not cover calls that
     * resolve to the other.
     */
    protected RFIDResults C1G2AccessOperation(int readerhandle, AccessFilter accessFilter, AccessOperationParams accessOperationParams, AntennaInfo antennaInfo, TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean accessSequence, int uniqueId, boolean useDefaultTrigger) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }
}
