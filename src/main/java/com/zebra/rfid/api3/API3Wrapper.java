/*
 * Forwards each reader call, with its arguments and result unchanged, to the back end that getApi
 * returns at the moment of that call. The choice is made again on every call, so selecting another
 * transport in API3TransportWrapper redirects the next call with no reset here: while RE_SERIAL is
 * the transport in use, calls reach the sled back end, and otherwise the one kept in api3. Each
 * back end is built on first need and then kept in its own field, so switching to the sled and
 * back neither rebuilds nor drops the other. Handles, out-arrays and result objects pass through
 * untouched, and no method here checks or fills them.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Static front for the reader calls. Android talks to the reader over its ASCII protocol, and to
 * the RE40 sled in its binary packets; other Java hosts use the JNI library (API3Natives).
 */
class API3Wrapper {

    /**
     * Set only inside getApi and only while null, so after the first successful probe it keeps the
     * same ASCII or JNI back end for as long as the class is loaded.
     */
    private static API3Abstract api3;
    /**
     * Held apart from api3 so that the sled and the other back end each keep their own instance
     * across transport switches.
     */
    private static API3Abstract sled;

    /**
     * The sled's back end while its transport (RE_SERIAL) is the one in use. Else the one picked
     * on first use: with Android's classes present the ASCII back end, else the JNI one, whose
     * library loads only when that branch runs.
     */
    static API3Abstract getApi() {
        // Tested before api3 on every call, so the sled wins whenever its transport is in use,
        // even after api3 exists. While a reader is held, carriesSled reflects the transport that
        // reader connected through rather than the one last named. The assignment inside the
        // conditional builds the sled back end on its first use and returns it.
        if (API3TransportWrapper.carriesSled())
            return sled == null ? sled = new API3NgeWrapper() : sled;
        if (api3 == null) {
            try {
                // Class.forName throws ClassNotFoundException when this Android class is missing,
                // which sends a plain JVM to the catch branch. Naming the class by a string keeps
                // Android out of compile-time linkage.
                Class.forName("android.os.Build");
                api3 = new API3ASCIIWrapper();
            } catch (ClassNotFoundException e) {
                // Only that exception is handled. If a constructor throws instead, the failure
                // reaches the caller and api3 stays null, so the next call runs the probe again.
                api3 = new API3Natives();
            }
        }
        return api3;
    }

    /**
     * getApi is evaluated before the call, so a thread blocked here stays in the back end it
     * entered even if the transport changes while it waits.
     */
    static int WaitForEventNotification() {
        return getApi().WaitForEventNotification();
    }

    /**
     * Like every method that takes readerhandle, this passes the handle unchanged to whichever
     * back end is current, which is not necessarily the one that issued it.
     */
    static RFIDResults StopInventory(int readerhandle) {
        return getApi().StopInventory(readerhandle);
    }

    static RFIDResults GetLastAccessResult(int readerhandle, int[] opseqeuenceId, int[] operationstatus) {
        return getApi().GetLastAccessResult(readerhandle, opseqeuenceId, operationstatus);
    }

    static RFIDResults InitializeAccessSequence(int readerhandle) {
        return getApi().InitializeAccessSequence(readerhandle);
    }

    static RFIDResults StopAccessSequence(int readerhandle) {
        return getApi().StopAccessSequence(readerhandle);
    }

    static RFIDResults DeinitializeAccessSequence(int readerhandle) {
        return getApi().DeinitializeAccessSequence(readerhandle);
    }

    static RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return getApi().PerformInventory(readerhandle, postFilter, antennaInfo, triggerInfo);
    }

    /**
     * This overload and the one at the end of the class both forward to a method of the same name.
     * They differ in parameter count and order (tagID comes first here, accessFilter first there),
     * and Java picks the target by the static argument types. The three trailing booleans are
     * positional, so swapping uptimeRequested, useDefaultTrigger and uptime still compiles without
     * complaint.
     */
    static RFIDResults C1G2AccessOperation(int readerhandle, String tagID, AccessOperationParams accessOperationParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo,TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean useDefaultTrigger, boolean uptime) {
        return getApi().C1G2AccessOperation(readerhandle, tagID, accessOperationParams, accessFilter, antennaInfo, triggerInfo, tagData, tagDataStruct, sinceTime, uptimeRequested, useDefaultTrigger, uptime);
    }

    static RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerhandle, String tagID, TagAccess.WriteSpecificFieldAccessParams accessParams, WRITE_FIELD_CODE writefieldcode, AntennaInfo antennaInfo) {
        return getApi().C1G2SpecificFieldWriteAccessOperation(readerhandle, tagID, accessParams, writefieldcode, antennaInfo);
    }

    static RFIDResults AddOperationToAccessSequence(int readerhandle, TagAccess.Sequence.Operation pOperation) {
        return getApi().AddOperationToAccessSequence(readerhandle, pOperation);
    }

    static RFIDResults DeleteOperationFromAccessSequence(int readerhandle, int accessSequenceOpID) {
        return getApi().DeleteOperationFromAccessSequence(readerhandle, accessSequenceOpID);
    }

    /**
     * The back end is fixed when Connect runs, so the transport must be selected first.
     * readerHandle, both ports, secureConnectionInfo and the three trailing strings reach it as
     * given, and whatever the back end leaves in readerHandle is what later calls carry.
     */
    static RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2, String NULL3) {
        return getApi().Connect(readerHandle, hostname, port, port2, secureConnectionInfo, NULL, NULL2, NULL3);
    }

    /**
     * The string argument is passed through untouched. Reconnection goes to the back end current
     * now, which is the sled's only if its transport is still the one in use.
     */
    static RFIDResults Reconnect(int readerhandle, String NULL) {
        return getApi().Reconnect(readerhandle, NULL);
    }

    /**
     * If the transport changed after Connect, this reaches the back end current now, which may
     * differ from the one that handed out readerhandle.
     */
    static RFIDResults Disconnect(int readerhandle) {
        return getApi().Disconnect(readerhandle);
    }

    static int RegisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, int Event) {
        return getApi().RegisterEventNotification(readerhandle, packetType, Event);
    }

    /**
     * event is a boxed Integer here while RegisterEventNotification takes an int, so a null passes
     * through to the back end unchanged.
     */
    static int DeregisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, Integer event) {
        return getApi().DeregisterEventNotification(readerhandle, packetType, event);
    }

    /**
     * Create and close pair up on one back end only if no transport switch happens between them,
     * because the int handle carries no record of where it came from.
     */
    static void CloseEventHandle(int p_hWaitEvent) {
        getApi().CloseEventHandle(p_hWaitEvent);
    }

    static int CreateEventHandle() {
        return getApi().CreateEventHandle();
    }

    /**
     * readerCaps is an object supplied by the caller and handed on as is; this layer returns only
     * the back end's RFIDResults.
     */
    static RFIDResults GetReaderCaps(int readerhandle, ReaderCapabilities readerCaps) {
        return getApi().GetReaderCaps(readerhandle, readerCaps);
    }

    static RFIDResults GetEventData(int readerhandle, RFID_EVENT_TYPE eventType, Object eventData) {
        return getApi().GetEventData(readerhandle, eventType, eventData);
    }

    static int DeletePreFilter(int readerhandle, short antennaID, int filterIndex) {
        return getApi().DeletePreFilter(readerhandle, antennaID, filterIndex);
    }

    static RFIDResults GetGPIState(int readerhandle, int portNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] portState) {
        return getApi().GetGPIState(readerhandle, portNumber, gpiEnabled, portState);
    }

    /**
     * Takes no handle, so the text for a given result comes from the back end current at the call.
     */
    static String GetErrorDescription(RFIDResults result) {
        return getApi().GetErrorDescription(result);
    }

    static RFIDResults EnableGPIPort(int readerhandle, int portNumber, boolean enable) {
        return getApi().EnableGPIPort(readerhandle, portNumber, enable);
    }

    static RFIDResults GetPhysicalAntennaProperties(int readerhandle, short antennaID, boolean[] connectStatus, int[] gain) {
        return getApi().GetPhysicalAntennaProperties(readerhandle, antennaID, connectStatus, gain);
    }

    static RFIDResults SetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        return getApi().SetAntennaConfig(readerhandle, antennaID, config);
    }

    static RFIDResults SetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
        return getApi().SetAntennaRfConfig(readerhandle, antennaID, rfConfig);
    }

    static RFIDResults GetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
        return getApi().GetAntennaRfConfig(readerhandle, antennaID, rfConfig);
    }

    static RFIDResults SetDutyCycle(int readerhandle, short dutyCycleIndex) {
        return getApi().SetDutyCycle(readerhandle, dutyCycleIndex);
    }

    static RFIDResults GetDutyCycle(int readerhandle, short[] dutyCycleIndex) {
        return getApi().GetDutyCycle(readerhandle, dutyCycleIndex);
    }

    static RFIDResults SetTraceLevel(int readerhandle, int traceLevel) {
        return getApi().SetTraceLevel(readerhandle, traceLevel);
    }

    static RFIDResults DeallocateTag(int readerhandle, int tagIndex) {
        return getApi().DeallocateTag(readerhandle, tagIndex);
    }

    /**
     * The int index returned is whatever the back end gives. DeallocateTag takes it back and, like
     * every handle here, reaches the back end current at that later call.
     */
    static int AllocateTag(int readerhandle) {
        return getApi().AllocateTag(readerhandle);
    }

    static RFIDResults SetCableLossCompensation(int readerhandle, CableLossCompensation[] cableLossCompensation) {
        return getApi().SetCableLossCompensation(readerhandle, cableLossCompensation);
    }

    static RFIDResults GetCableLossCompensation(int readerhandle, CableLossCompensation cableLossCompensation) {
        return getApi().GetCableLossCompensation(readerhandle, cableLossCompensation);
    }

    static RFIDResults GetLastErrorInfo(int readerhandle, ERROR_INFO errorInfo) {
        return getApi().GetLastErrorInfo(readerhandle, errorInfo);
    }

    static RFIDResults GetRadioPowerState(int readerhandle, RADIO_POWER_STATE[] radioPowerState) {
        return getApi().GetRadioPowerState(readerhandle, radioPowerState);
    }

    static RFIDResults SetRadioPowerState(int readerhandle, RADIO_POWER_STATE radioPowerState) {
        return getApi().SetRadioPowerState(readerhandle, radioPowerState);
    }

    static RFIDResults GetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        return getApi().GetTagStorageSettings(readerhandle, tagStorageSettings);
    }

    static RFIDResults SetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        return getApi().SetTagStorageSettings(readerhandle, tagStorageSettings);
    }

    static RFIDResults GetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        return getApi().GetAntennaConfig(readerhandle, antennaID, config);
    }

    static RFIDResults GetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        return getApi().GetSingulationControl(readerhandle, antennaID, singulationControl);
    }

    static RFIDResults SetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        return getApi().SetSingulationControl(readerhandle, antennaID, singulationControl);
    }

    static RFIDResults GetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
        return getApi().GetRFMode(readerhandle, antennaID, rfMode);
    }

    static RFIDResults SetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
        return getApi().SetRFMode(readerhandle, antennaID, rfMode);
    }

    static RFIDResults GetReadTag(int readerhandle, TagData tagData, int sinceTime, boolean uptimeRequested) {
        return getApi().GetReadTag(readerhandle, tagData, sinceTime, uptimeRequested);
    }

    /**
     * The two GetReadTags overloads differ in the trailing TagData[] parameter and in the return
     * type, int here and TagData[] in the next one. Actions.getReadTags calls the array-returning
     * one with a fresh TAG_DATA array of maxTags elements.
     */
    static int GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested, TagData[] tagDataArray) {
        return getApi().GetReadTags(readerhandle, tagDataStructs, tagCount, uptimeRequested, tagDataArray);
    }

    static TagData[] GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested) {
        return getApi().GetReadTags(readerhandle, tagDataStructs, tagCount, uptimeRequested);
    }

    static RFIDResults PurgeTags(int readerhandle) {
        return getApi().PurgeTags(readerhandle);
    }

    static RFIDResults ResetConfigToFactoryDefaults(int readerhandle) {
        return getApi().ResetConfigToFactoryDefaults(readerhandle);
    }

    static RFIDResults GetBatteryHealth(int readerhandle, Integer[] health) {
        return getApi().GetBatteryHealth(readerhandle, health);
    }

    /**
     * This and the other calls without a readerhandle, such as GetCradleStatus and GetDhcpStatus,
     * name no reader, so which device they address is up to the back end current at the call.
     */
    static RFIDResults GetBatteryStats(BatteryStatistics batteryStatistics) {
        return getApi().GetBatteryStats(batteryStatistics);
    }

    static RFIDResults GetCradleStatus(String[] cradleStatus) {
        return getApi().GetCradleStatus(cradleStatus);
    }

    static RFIDResults GetDPOState(int readerhandle, DYNAMIC_POWER_OPTIMIZATION[] dpoState) {
        return getApi().GetDPOState(readerhandle, dpoState);
    }

    static RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
        return getApi().GetDeviceStatus(deviceStatus);
    }

    /**
     * The two handle-taking GetDeviceStatus overloads differ only in how many booleans follow
     * readerhandle, three here and four in the next. Adding or dropping a flag at a call site
     * therefore silently switches overloads.
     */
    static RFIDResults GetDeviceStatus(int readerhandle, boolean getAll, boolean getBatteryStats, boolean getAntennaStatus) {
        return getApi().GetDeviceStatus(readerhandle, getAll, getBatteryStats, getAntennaStatus);
    }

    static RFIDResults GetDeviceStatus(int readerhandle, boolean wait, boolean getDSStatus, boolean getInterference, boolean getSDStatus) {
        return getApi().GetDeviceStatus(readerhandle, wait, getDSStatus, getInterference, getSDStatus);
    }

    static RFIDResults GetDeviceVersionInfo(int readerhandle, HashMap<String, String> deviceVersion) {
        return getApi().GetDeviceVersionInfo(readerhandle, deviceVersion);
    }

    static RFIDResults GetDhcpStatus(DhcpStatus dhcpStatus) {
        return getApi().GetDhcpStatus(dhcpStatus);
    }

    static RFIDResults GetFriendlyName(String[] friendlyName) {
        return getApi().GetFriendlyName(friendlyName);
    }

    static RFIDResults GetNetworkStatus(Network_IPConfig ipConfig) {
        return getApi().GetNetworkStatus(ipConfig);
    }

    static RFIDResults GetReaderLog(String logFilePath, boolean isRequired) {
        return getApi().GetReaderLog(logFilePath, isRequired);
    }

    static RFIDResults GetReaderPowerState(int readerhandle, READER_POWER_STATE[] powerState) {
        return getApi().GetReaderPowerState(readerhandle, powerState);
    }

    static RFIDResults GetRegionInfo(int readerhandle, RegionInfo regionInfo) {
        return getApi().GetRegionInfo(readerhandle, regionInfo);
    }

    static RFIDResults GetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        return getApi().GetRegulatoryConfig(readerhandle, regulatoryConfig);
    }

    static RFIDResults GetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        return getApi().GetStartTriggerSettings(readerhandle, startTrigger);
    }

    static RFIDResults GetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        return getApi().GetStopTriggerSettings(readerhandle, stopTrigger);
    }

    /**
     * Has no parameters at all, so its result depends solely on which back end getApi returns.
     */
    static RFIDResults GetTriggerStatus() {
        return getApi().GetTriggerStatus();
    }

    static RFIDResults GetUniqueTagReport(int readerhandle, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReport) {
        return getApi().GetUniqueTagReport(readerhandle, uniqueTagReport);
    }

    static ENUM_DUTY_CYCLE GetUserDutyCycle(int readerhandle) {
        return getApi().GetUserDutyCycle(readerhandle);
    }

    static RFIDResults GetWifiScanData(int readerhandle, WifiProfile wifiProfile) {
        return getApi().GetWifiScanData(readerhandle, wifiProfile);
    }

    static RFIDResults SaveConfig(int readerhandle, CONFIG_MODE mode) {
        return getApi().SaveConfig(readerhandle, mode);
    }

    static RFIDResults SaveLlrpConfig(int readerhandle) {
        return getApi().SaveLlrpConfig(readerhandle);
    }

    static RFIDResults SaveLlrpConfigStatus(boolean waitIfBusy) {
        return getApi().SaveLlrpConfigStatus(waitIfBusy);
    }

    static RFIDResults SetAccessOperationWaitTimeout(int readerhandle, int timeout) {
        return getApi().SetAccessOperationWaitTimeout(readerhandle, timeout);
    }

    /**
     * The parameter type SetAttribute shares its name with this method; Java keeps the two apart
     * by context.
     */
    static RFIDResults SetAttribute(int readerhandle, SetAttribute setAttribute) {
        return getApi().SetAttribute(readerhandle, setAttribute);
    }

    static RFIDResults GetAttribute(int readerhandle, int attribute, AttributeInfo attributeInfo) {
        return getApi().GetAttribute(readerhandle, attribute, attributeInfo);
    }

    static RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE bluetoothMode) {
        return getApi().SetBluetoothMode(bluetoothMode);
    }

    static RFIDResults SetChargeTerminalEnable(boolean enable) {
        return getApi().SetChargeTerminalEnable(enable);
    }

    static RFIDResults SetDHCPEnable() {
        return getApi().SetDHCPEnable();
    }

    static RFIDResults SetDPOState(int readerhandle, DYNAMIC_POWER_OPTIMIZATION dpoState) {
        return getApi().SetDPOState(readerhandle, dpoState);
    }

    /**
     * Seven arguments pass in a fixed order. The two booleans resetToFactoryDefaults and
     * saveConfig sit next to each other, so the type system does not catch a swap at a call site.
     */
    static RFIDResults SetDefaultConfigurations(int readerhandle, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean resetToFactoryDefaults, boolean saveConfig, SetAttribute[] attributes) {
        return getApi().SetDefaultConfigurations(readerhandle, antennaRfConfig, singulationControl, tagStorageSettings, resetToFactoryDefaults, saveConfig, attributes);
    }

    static RFIDResults SetFingerRestMode(boolean enable, int value) {
        return getApi().SetFingerRestMode(enable, value);
    }

    static RFIDResults SetFriendlyName(String friendlyName) {
        return getApi().SetFriendlyName(friendlyName);
    }

    static RFIDResults SetKeyLayoutType(int readerhandle, ENUM_NEW_KEYLAYOUT_TYPE upperTrigger, ENUM_NEW_KEYLAYOUT_TYPE lowerTrigger) {
        return getApi().SetKeyLayoutType(readerhandle, upperTrigger, lowerTrigger);
    }

    static RFIDResults SetLedBlinkEnable(boolean enable) {
        return getApi().SetLedBlinkEnable(enable);
    }

    /**
     * Level is java.util.logging.Level, which this file imports for this method alone.
     */
    static RFIDResults SetLogLevel(int readerhandle, Level level) {
        return getApi().SetLogLevel(readerhandle, level);
    }

    static RFIDResults SetReaderLog(String logFilePath, boolean startOrStop) {
        return getApi().SetReaderLog(logFilePath, startOrStop);
    }

    static RFIDResults SetReaderPowerState(int readerhandle, READER_POWER_STATE powerState) {
        return getApi().SetReaderPowerState(readerhandle, powerState);
    }

    static RFIDResults SetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        return getApi().SetRegulatoryConfig(readerhandle, regulatoryConfig);
    }

    static RFIDResults SetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        return getApi().SetStartTriggerSettings(readerhandle, startTrigger);
    }

    static RFIDResults SetStaticIP(Network_IPConfig ipConfig) {
        return getApi().SetStaticIP(ipConfig);
    }

    static RFIDResults SetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        return getApi().SetStopTriggerSettings(readerhandle, stopTrigger);
    }

    static RFIDResults SetTriggerMode(int readerhandle, ENUM_TRIGGER_MODE triggerMode) {
        return getApi().SetTriggerMode(readerhandle, triggerMode);
    }

    static RFIDResults SetUniqueTagReport(int readerhandle, boolean enable) {
        return getApi().SetUniqueTagReport(readerhandle, enable);
    }

    static RFIDResults SetUserDutyCycle(int readerhandle, ENUM_DUTY_CYCLE dutyCycle) {
        return getApi().SetUserDutyCycle(readerhandle, dutyCycle);
    }

    static RFIDResults SetUserFeedback(int readerhandle, Integer feedback) {
        return getApi().SetUserFeedback(readerhandle, feedback);
    }

    static RFIDResults StopAccess(int readerhandle) {
        return getApi().StopAccess(readerhandle);
    }

    /**
     * Neither the path nor the type string is checked here; both reach the back end exactly as
     * passed.
     */
    static RFIDResults UpdateFirmware(String path, String type) {
        return getApi().UpdateFirmware(path, type);
    }

    static RFIDResults Wifi_poweron(boolean enable) {
        return getApi().Wifi_poweron(enable);
    }

    /**
     * The list belongs to the caller and goes to the back end unchanged; this method neither
     * clears it nor reads it afterwards.
     */
    static RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE command, ArrayList<String> certificates) {
        return getApi().WpaGetCertificates(command, certificates);
    }

    static RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE command, ArrayList<WifiProfile> profiles) {
        return getApi().WpaGetListBss(command, profiles);
    }

    static RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE command, HashMap<String, String> status) {
        return getApi().WpaGetStatus(command, status);
    }

    static RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE command, WifiProfile profile) {
        return getApi().WpaSet(command, profile);
    }

    static RFIDResults EnableWpaChannelBand(int channelBand) {
        return getApi().EnableWpaChannelBand(channelBand);
    }

    static RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE command, String certificate) {
        return getApi().CertificateManagement(command, certificate);
    }

    /**
     * Returns the back end's org.json object as is, so the caller sees that same object and not a
     * copy made here.
     */
    static JSONObject getMode() {
        return getApi().getMode();
    }

    /**
     * These mode calls take no readerhandle either, so they too act through the back end current
     * at the call.
     */
    static RFIDResults setInventoryModeSettings(String settings, int securityLevel) {
        return getApi().setInventoryModeSettings(settings, securityLevel);
    }

    static RFIDResults setOperatingMode(ENUM_OPERATING_MODE operatingMode) {
        return getApi().setOperatingMode(operatingMode);
    }

    static RFIDResults setportalModeSettings(int settings, String profile, int securityLevel) {
        return getApi().setportalModeSettings(settings, profile, securityLevel);
    }
    /**
     * Compared with the overload near the top, this one adds accessSequence and uniqueId, drops
     * tagID, triggerInfo and uptime, and puts accessFilter before accessOperationParams.
     */
    static RFIDResults C1G2AccessOperation(int readerhandle, AccessFilter accessFilter, AccessOperationParams accessOperationParams, AntennaInfo antennaInfo, TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean accessSequence, int uniqueId, boolean useDefaultTrigger) {
        return getApi().C1G2AccessOperation(readerhandle, accessFilter, accessOperationParams, antennaInfo, tagData, tagDataStruct, sinceTime, uptimeRequested, accessSequence, uniqueId, useDefaultTrigger);
    }
}
