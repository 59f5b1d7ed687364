package com.zebra.rfid.api3;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * The class <code>Config</code> contains all reader specific functionalities (RF level, Beeper volume,
 * GPIs, Tag storage etc...)
 */
public class Config {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * The default read-tags count, copied into m_nDefaultReadTagsCount.
     */
    final int DEFAULT_READTAGS_COUNT = 10;
    /**
     * Must be set before init, which reads its GPI, GPO and antenna counts to size the
     * collections. setRegulatoryConfig refreshes it.
     */
    ReaderCapabilities m_ReaderCaps;
    /**
     * This is an array property which contains all GPI port installed into the reader.
     */
    public GPIs GPI;
    /**
     * This is an array property which contains all GPO port installed into the reader.
     */
    public GPOs GPO;
    /**
     * The array of Antennas installed into the reader.
     */
    public Antennas Antennas;
    /*Handle of the reader for which current operation need to be performed*/
    int m_hReaderHandle;
    BatteryStatistics m_BatteryStatistics;
    NativeLibParams m_nativeLibParams;
    private UNIQUE_TAG_REPORT_SETTING m_eUniqueTagReport;
    private String TAG = "RFIDAPI3";
    private Vector<TRACE_LEVEL> m_eTraceLevel = new Vector<TRACE_LEVEL>();
    private int m_nDefaultReadTagsCount = DEFAULT_READTAGS_COUNT;
    private DYNAMIC_POWER_OPTIMIZATION m_eDPOState;
    private RADIO_POWER_STATE m_eRadioPowerState;
    private boolean mEnableLed = true;
    private BATCH_MODE m_eBatcMode;
    private USB_BATCH_MODE m_eUsbBatchMode;
    private BEEPER_VOLUME m_eBeeperVoloume;
    private READER_POWER_STATE m_eReaderPowerState;
    private Integer m_batteryHealth;
    /**
     * The duty cycle index cached by getDutyCycleIndex and setDutyCycleIndex; it stays 0 until
     * either runs.
     */
    short m_DutyCycleIndex = 0x00;

    private SCAN_BATCH_MODE m_eScanBatchMode;

    /**
     * Instantiates a new Config object.
     */
    Config() {
        Antennas = null;
        GPI = null;
        GPO = null;
        // Seeded so that getTraceLevel returns one element before the first successful
        // setTraceLevel.
        m_eTraceLevel.add(TRACE_LEVEL.TRACE_LEVEL_OFF);
    }

    /**
     * @param nativeLibParams
     * @throws InvalidUsageException
     */
    void init(NativeLibParams nativeLibParams) throws InvalidUsageException {
        // This must be assigned before initTagStorage, which reads the tag data handle from it.
        // m_ReaderCaps must already be set, since its port and antenna counts size the collections
        // built below.
        m_nativeLibParams = nativeLibParams;

        initTagStorage();
        // The collections are built only when null, so a repeated init keeps the existing objects.
        // dispose nulls them so the next init rebuilds them from current capabilities.
        if (GPI == null) {
            GPI = new GPIs(m_hReaderHandle, m_ReaderCaps.m_nNumGPIPorts);
        }

        if (GPO == null) {
            GPO = new GPOs(m_hReaderHandle, m_ReaderCaps.m_nNumGPOPorts);
        }

        if (Antennas == null) {
            Antennas = new Antennas(m_hReaderHandle, m_ReaderCaps.m_nNumAntennaSupported);
        }
    }

    /**
     * This method gets the duty cycleIndex of the reader.
     *
     * @return duty cycleIndex on success
     * @throws InvalidUsageException,OperationFailureException
     */
    public short getDutyCycleIndex() throws InvalidUsageException, OperationFailureException {
        short[] dutyCycleIndex = new short[1];
        RFIDResults results = API3Wrapper.GetDutyCycle(m_hReaderHandle, dutyCycleIndex);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDutyCycle", results, true);

        // The cache is written after the error check. If the handler returns after a failure, the
        // cached index becomes 0, the fresh array's value.
        m_DutyCycleIndex = dutyCycleIndex[0];
        return m_DutyCycleIndex;
    }

    /**
     * This method sets the duty cycleIndex of the reader.
     *
     * @return nothing
     * @throws InvalidUsageException, OperationFailureException
     */
    public void setDutyCycleIndex(short dutyCycleIndex) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetDutyCycle(m_hReaderHandle, dutyCycleIndex);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDutyCycle", results, true);
        // The cache records the requested index; getDutyCycleIndex replaces it with what the
        // reader reports.
        m_DutyCycleIndex = dutyCycleIndex;
    }

    /**
     * Gets the current power state of the radio.
     *
     * @return the current radio power state
     * @throws InvalidUsageException,OperationFailureException
     */
    public RADIO_POWER_STATE getRadioPowerState() throws InvalidUsageException, OperationFailureException {
        // The array is an out-parameter prefilled with OFF. The cache is refreshed only on
        // success, so if the handler returns after a failure, the previously cached state is
        // returned, which is null before any success.
        RADIO_POWER_STATE[] radioPowerState = {RADIO_POWER_STATE.OFF};

        RFIDResults results = API3Wrapper.GetRadioPowerState(m_hReaderHandle, radioPowerState);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetRadioPowerState", results, true);
        else
            m_eRadioPowerState = radioPowerState[0];

        return m_eRadioPowerState;
    }

    /**
     * Sets the current power state of the radio.
     *
     * @param radioPowerState which need to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setRadioPowerState(RADIO_POWER_STATE radioPowerState) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetRadioPowerState(m_hReaderHandle, radioPowerState);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetRadioPowerState", results, true);
        // The cache records the requested state; getRadioPowerState replaces it with what the
        // reader reports.
        m_eRadioPowerState = radioPowerState;
    }

    /**
     * Retrieves the current LLRP trace level in use by the reader
     *
     * @return single or combination of  TRACE_LEVEL enums
     * @throws NONE
     */
    public TRACE_LEVEL[] getTraceLevel() {
        // This returns a copy of the levels cached by the last successful setTraceLevel; nothing
        // is read from the reader. Before any set it holds the single TRACE_LEVEL_OFF added by the
        // constructor. Changing the returned array does not change the cache.
        TRACE_LEVEL[] traceLevelArray = new TRACE_LEVEL[m_eTraceLevel.size()];
        for (int nIndex = 0; nIndex < m_eTraceLevel.size(); nIndex++) {
            traceLevelArray[nIndex] = m_eTraceLevel.get(nIndex);
        }

        return traceLevelArray;
    }

    /**
     * Sets the LLRP trace level in use by the reader
     *
     * @param traceLevel can contains single or combination of TRACE_LEVEL enums
     * @return : nothing
     * @throws NONE
     */
    public void setTraceLevel(TRACE_LEVEL traceLevel[]) {
        // The levels are combined by summing each enum's ordinal field into one integer. A level
        // listed twice is added twice, an empty array sends 0, and a null array throws
        // NullPointerException here.
        int nTraceLevel = 0;
        for (int nIndex = 0; nIndex < traceLevel.length; nIndex++) {
            nTraceLevel += traceLevel[nIndex].ordinal;
        }

        RFIDResults results = API3Wrapper.SetTraceLevel(m_hReaderHandle, nTraceLevel);
        // The cached list is replaced only on success. A failure returns silently, and
        // getTraceLevel keeps reporting the previous levels.
        if (RFIDResults.RFID_API_SUCCESS == results) {
            m_eTraceLevel.clear();
            for (int nIndex = 0; nIndex < traceLevel.length; nIndex++) {
                m_eTraceLevel.add(traceLevel[nIndex]);
            }
        }
        //do we need to throw error ?
    }

    /**
     * Set log levels.
     *
     * @param logLevel the log level
     * @throws NONE
     */
    public void setLogLevel(Level logLevel) {
        //set API local log level
        API3Wrapper.SetLogLevel(m_hReaderHandle, logLevel);

        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Sets the reader log.
     *
     * @param logFilePath the log file path{path,filename}
     * @param startOrStop the start or stop
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setreaderlog(String logFilePath, boolean startOrStop) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetReaderLog(logFilePath, startOrStop);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setreaderlog", results, true);
    }

    /**
     * Gets the reader log.
     *
     * @param logFilePath the log file path
     * @param isRequired  the is required
     * @throws InvalidUsageException,OperationFailureException
     */
    public void getreaderlog(String logFilePath, boolean isRequired) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.GetReaderLog(logFilePath, isRequired);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getreaderlog", results, true);
    }

    /**
     * Get log info.
     *
     * @return the string
     * @throws InvalidUsageException
     */
    public String GetLogBuffer() throws InvalidUsageException {
        // Both log handlers are flushed first, so records still held in them reach LogBuffer
        // before it is read.
        RFIDReader.memoryHandler.flush();
        RFIDReader.streamHandler.flush();

        return RFIDReader.LogBuffer.toString();
    }


    /**
     * Gets the versions of different reader components.
     *
     * @param deviceVersion the firmware version key value pair example<"Model",Model No><"Firmware", firmware version> and so on
     * @throws InvalidUsageException,OperationFailureException
     */
    public void getDeviceVersionInfo(HashMap<String, String> deviceVersion) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.GetDeviceVersionInfo(m_hReaderHandle, deviceVersion);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceVersionInfo", results, true);
    }

    public void getDeviceStatus(boolean getAll, boolean getBatteryStats, boolean getAntennaStatus) throws InvalidUsageException, OperationFailureException {


        RFIDResults results = API3Wrapper.GetDeviceStatus(m_hReaderHandle, getAll, getBatteryStats, getAntennaStatus);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", results, true);

    }

    /**
     * Gets the device status.
     *
     * @param connectdevice device status object passed to the reader
     * @return RFIDResults
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults getDeviceStatus(DeviceStatus connectdevice) throws InvalidUsageException, OperationFailureException {

        RFIDResults results = API3Wrapper.GetDeviceStatus(connectdevice);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", results, true);

        return results;
    }

    public void getDeviceStatus(boolean wait, boolean getDSStatus, boolean getInterferenceIfAvailable, boolean getSDStatus) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.GetDeviceStatus(m_hReaderHandle, wait, getDSStatus, getInterferenceIfAvailable, getSDStatus);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", results, true);
    }

    /**
     * Gets the default profile of the reader
     *
     * @return the default profile
     * @throws OperationFailureException,InvalidUsageException
     */
    public String getDefaultProfile() throws OperationFailureException, InvalidUsageException {
        String profile = API3ProtocolWrapper.GetDefaultProfile();
        // A null profile is reported as RFID_READER_FUNCTION_UNSUPPORTED, since there is no native
        // result code to pass on.
        if (profile == null)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getdefaultprofile", RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, true);
        return profile;
    }

    /**
     * Gets the RFID profile of the reader.
     *
     * @return the RFID profile
     * @throws OperationFailureException,InvalidUsageException
     */
    public String getRFIDProfile() throws OperationFailureException, InvalidUsageException {
        String profile = API3ProtocolWrapper.GetRfidProfile();
        // A null profile is reported as RFID_READER_FUNCTION_UNSUPPORTED.
        if (profile == null)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getrfidprofile", RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, true);
        return profile;
    }

    /**
     * Sets the RFID profile of the reader.
     *
     * @return true on success
     * @throws OperationFailureException,InvalidUsageException
     */
    public boolean setRFIDProfile(String profile) throws OperationFailureException, InvalidUsageException {
        boolean isSuccess = API3ProtocolWrapper.SetRfidProfile(profile);
        // A false result is reported as RFID_READER_FUNCTION_UNSUPPORTED, as there is no native
        // code to pass on.
        if (!isSuccess)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setrfidprofile", RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, true);
        return isSuccess;
    }

    /**
     * Sets the value for given device property.
     *
     * @param enumDeviceProperty which need to be set
     * @param value              which need to be set
     * @return : nothing
     */
    public void setDeviceProperty(ENUM_DEVICE_PROPERTY enumDeviceProperty, String value) throws OperationFailureException, InvalidUsageException {

        // Only IDLE_POWER_OFF_TIMEOUT is handled; other properties are ignored without error. The
        // value is written as attribute 1765 through setAttribute, which does the result checking.
        if (enumDeviceProperty.equals(ENUM_DEVICE_PROPERTY.IDLE_POWER_OFF_TIMEOUT)) {
            SetAttribute setAttributeInfo = new SetAttribute();
            setAttributeInfo.setAttnum(1765);
            setAttributeInfo.setAtttype("B");
            setAttributeInfo.setAttvalue(value);
            setAttribute(setAttributeInfo);
        }

    }

    /**
     * Gets the values for given device property.
     *
     * @param enumDeviceProperty which need to be set
     * @return : value
     */
    public String getDeviceProperty(ENUM_DEVICE_PROPERTY enumDeviceProperty) throws OperationFailureException, InvalidUsageException {

        // Any other property returns an empty string rather than raising an error. This reads the
        // same attribute 1765 that setDeviceProperty writes.
        if (enumDeviceProperty.equals(ENUM_DEVICE_PROPERTY.IDLE_POWER_OFF_TIMEOUT)) {
            AttributeInfo attributeInfo = new AttributeInfo();
            getAttribute(1765, attributeInfo);
            return attributeInfo.getValue();
        } else
            return "";
    }

    /**
     * Sets the LLRP client trace level in use by the reader
     *
     * @param traceLevel single TRACE_LEVEL enum
     * @return : nothing
     * @throws NONE
     */
    public void setTraceLevel(TRACE_LEVEL traceLevel) {
        // This overload sends the level's getValue(), not the ordinal field that the array
        // overload sums. The cache then holds just this one level.
        RFIDResults results = API3Wrapper.SetTraceLevel(m_hReaderHandle, traceLevel.getValue());

        if (RFIDResults.RFID_API_SUCCESS == results) {
            m_eTraceLevel.clear();
            m_eTraceLevel.add(traceLevel);
        }
        //do we need to throw error ?
    }

    /**
     * Gets the Tag Storage settings supported by the reader
     *
     * @return the Tag Storage settings object which contains the tag storage settings of reader
     * @throws InvalidUsageException,OperationFailureException
     */
    public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException {
        TagStorageSettings tagStorageSettings = new TagStorageSettings();

        RFIDResults results = API3Wrapper.GetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "TagStorageSettings", results, true);
        return tagStorageSettings;
    }

    /**
     * Sets the Tag Storage settings supported by the reader
     *
     * @param tagStorageSettings object
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setTagStorageSettings(TagStorageSettings tagStorageSettings) throws InvalidUsageException, OperationFailureException {
        // null is rejected before the native call. On success, the tag data handle is reallocated
        // below.
        if (tagStorageSettings == null)
            throw new InvalidUsageException("SetTagStorageSettings - tagStorageSettings", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "TagStorageSettings", results, true);
        } else {
            // The tag data handle is reallocated only after the reader accepts the new settings; a
            // rejected set keeps the old handle.
            initTagStorage();
        }
    }

    /**
     * Import factory settings.
     *
     * @throws InvalidUsageException,OperationFailureException
     */
    public void resetFactoryDefaults() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.ResetConfigToFactoryDefaults(m_hReaderHandle);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "ResetConfigToFactoryDefaults", results, true);
    }

    public void SaveLlrpConfig() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SaveLlrpConfig(m_hReaderHandle);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveLlrpConfig", results, true);
    }

    public void GetSaveLlrpConfigStatus(boolean waitIfBusy) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // With waitIfBusy false, no query is made and the method returns as if the save had
        // succeeded.
        if (waitIfBusy) {
            results = API3Wrapper.SaveLlrpConfigStatus(waitIfBusy);
        }

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveLlrpConfigStatus", results, true);
    }

    /**
     * Allocates a fresh tag data handle, releasing the previous one if any.
     *
     * @throws InvalidUsageException
     */
    void initTagStorage() throws InvalidUsageException {
        // A handle of 0 means none is allocated yet. A nonzero handle is released before the new
        // one is allocated, so only one tag data handle is held through NativeLibParams at a time.
        int nHadle = m_nativeLibParams.getTagDataHandle();
        if (nHadle == 0) {
            nHadle = API3Wrapper.AllocateTag(m_hReaderHandle);

        } else {
            API3Wrapper.DeallocateTag(m_hReaderHandle, nHadle);
            nHadle = API3Wrapper.AllocateTag(m_hReaderHandle);
        }

        // The new handle is stored back so that the next call releases it.
        m_nativeLibParams.setTagDataHandle(nHadle);
    }

    /**
     * This nulls the collections so the next init creates fresh ones. The tag data handle is not
     * released here.
     */
    void dispose() {
        Antennas = null;
        GPI = null;
        GPO = null;
    }

    /**
     * Gets the selected start trigger settings for RFID operation.
     *
     * @return StartTrigger object value
     * @throws InvalidUsageException,OperationFailureException
     */
    public StartTrigger getStartTrigger() throws InvalidUsageException, OperationFailureException {
        StartTrigger startTriggerSettings = new StartTrigger();

        RFIDResults results = API3Wrapper.GetStartTriggerSettings(m_hReaderHandle, startTriggerSettings);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", results, true);
        }
        return startTriggerSettings;
    }

    /**
     * Sets the trigger start setting for RFID operation.
     *
     * @param startTrigger startTrigger object
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setStartTrigger(StartTrigger startTrigger) throws InvalidUsageException, OperationFailureException {
        if (startTrigger == null) {
            throw new InvalidUsageException("SetstartTriggerSettings - startTriggerSettings", "ERROR_PARAMETER_NULL");
        }

        RFIDResults results = API3Wrapper.SetStartTriggerSettings(m_hReaderHandle, startTrigger);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", results, true);
        }
    }

    /**
     * Sets the keylayout type for  operation.
     *
     * @param keylayoutType keylayoutType
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults setKeylayoutType(ENUM_KEYLAYOUT_TYPE keylayoutType) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = null;

        // Only enum values 0 to 3 are handled, each naming an upper and lower trigger pair. Any
        // other value makes no native call and returns null.
        if (keylayoutType.getEnumValue() == 0) {
            results = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.RFID, ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN);
            if (RFIDResults.RFID_API_SUCCESS != results) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", results, true);
            }
        }
        if (keylayoutType.getEnumValue() == 1) {
            results = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN, ENUM_NEW_KEYLAYOUT_TYPE.RFID);
            if (RFIDResults.RFID_API_SUCCESS != results) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", results, true);
            }
        }
        if (keylayoutType.getEnumValue() == 2) {
            results = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.RFID, ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN);
            if (RFIDResults.RFID_API_SUCCESS != results) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", results, true);
            }
        }

        if (keylayoutType.getEnumValue() == 3) {
            results = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN, ENUM_NEW_KEYLAYOUT_TYPE.RFID);
            if (RFIDResults.RFID_API_SUCCESS != results) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", results, true);
            }
        }

        return results;
    }
    /**
     * Sets the keylayout type for  operation.
     *
     * @param trigger1 upper trigger type
     * @param trigger2 lower trigger type
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults setKeylayoutType(ENUM_NEW_KEYLAYOUT_TYPE trigger1, ENUM_NEW_KEYLAYOUT_TYPE trigger2) throws InvalidUsageException, OperationFailureException {
       // trigger1 is the upper trigger and trigger2 the lower one. The stored layout is read back
       // through getUpperTriggerValue and getLowerTriggerValue.
       RFIDResults results = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, trigger1, trigger2);
       if (RFIDResults.RFID_API_SUCCESS != results) {
           ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", results, true);
       }
       return results;
    }

    /**
     * Gets the  keylayoutType values from Api
     *
     * @return keylayoutType
     * @throws InvalidUsageException,OperationFailureException
     */
    public String getKeylayoutType() throws InvalidUsageException, OperationFailureException {

        AttributeInfo keylayoutType = new AttributeInfo();

        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, keylayoutType);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
            return null;
        } else {
            if (keylayoutType.getValue() == null) {
                results = RFIDResults.RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
                return null;
            } else {
                return keylayoutType.getValue();
            }
        }
    }

    /**
     * @param keylayoutType
     * @return
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getUpperTriggerValue(String keylayoutType) throws InvalidUsageException, OperationFailureException {
       // Values 0 to 3 are fixed pairs, the same pairs that setKeylayoutType(ENUM_KEYLAYOUT_TYPE)
       // sends for enum values 0 to 3. 0 is RFID over terminal scan, 1 is terminal scan over RFID,
       // 2 is RFID over sled scan and 3 is sled scan over RFID. Input that is not a decimal
       // integer makes Integer.parseInt throw NumberFormatException.
       int number;
       number = Integer.parseInt(keylayoutType);
       if (number == 0) {
           return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
       } else if (number == 1) {
           return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
       } else if (number == 2) {
           return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
       } else if (number == 3) {
           return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
       } else {
           // Values above 3 pack both triggers as 4 + 5 × upper + lower, with lower in 0..4, so
           // the upper index is the quotient. For example, 17 gives 13, so upper is 13 / 5 = 2 and
           // lower is 13 % 5 = 3. The index is handed to getEnum as its decimal string.
           number = number - 4;
           number = number / 5;
           return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(number));
       }
    }

    /**
     * Gets the  keylayoutType values from Api
     *
     * @return keylayoutType
     * @throws InvalidUsageException,OperationFailureException
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getUpperTriggerValue() throws InvalidUsageException, OperationFailureException {
        AttributeInfo keylayoutType = new AttributeInfo();

        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, keylayoutType);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
            return null;
        } else {
            if (keylayoutType.getValue() == null) {
                results = RFIDResults.RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
                return null;
            } else {
                // This decodes attribute 2269 exactly as getUpperTriggerValue(String) does.
                // getKeylayoutType returns the raw string for callers who decode it themselves.
                int number;
                number = Integer.parseInt(keylayoutType.getValue());
                if (number == 0) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
                } else if (number == 1) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
                } else if (number == 2) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
                } else if (number == 3) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
                } else {
                    // The upper index is (value - 4) / 5, e.g. 17 gives 2.
                    number = number - 4;
                    number = number / 5;
                    return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(number));
                }
            }
        }
    }

    /**
     * @param keylayoutType
     * @return
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getLowerTriggerValue(String keylayoutType) throws InvalidUsageException, OperationFailureException {
        // This is the lower-trigger half of the same decoding. Values 0 to 3 give the second
        // member of each fixed pair.
        int number;
        number = Integer.parseInt(keylayoutType);
        if (number == 0) {
            return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
        } else if (number == 1) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else if (number == 2) {
            return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
        } else if (number == 3) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else {
            // The lower index is the remainder of the same packing. 17 gives 13 % 5 = 3, and any
            // value from 4 to 8 has upper index 0 with lower 0..4.
            number = number - 4;
            number = number % 5;
            return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(number));
        }
    }


    /**
     * Gets the  keylayoutType values from Api
     *
     * @return keylayoutType
     * @throws InvalidUsageException,OperationFailureException
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getLowerTriggerValue() throws InvalidUsageException, OperationFailureException {
        AttributeInfo keylayoutType = new AttributeInfo();
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, keylayoutType);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
            return null;
        } else {
            if (keylayoutType.getValue() == null) {
                results = RFIDResults.RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", results, true);
                return null;
            } else {
                int number;
                number = Integer.parseInt(keylayoutType.getValue());
                if (number == 0) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
                } else if (number == 1) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
                } else if (number == 2) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
                } else if (number == 3) {
                    return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
                } else {
                    // The lower index is (value - 4) % 5, e.g. 17 gives 3.
                    number = number - 4;
                    number = number % 5;
                    return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(number));
                }
            }
        }
    }


    /**
     * Gets the selected stop trigger settings for RFID operation.
     *
     * @return StopTrigger object value
     * @throws InvalidUsageException,OperationFailureException
     */
    public StopTrigger getStopTrigger() throws InvalidUsageException, OperationFailureException {
        StopTrigger stopTriggerSettings = new StopTrigger();

        RFIDResults results = API3Wrapper.GetStopTriggerSettings(m_hReaderHandle, stopTriggerSettings);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", results, true);

        return stopTriggerSettings;
    }

    /**
     * Sets the trigger stop setting for RFID operation.
     *
     * @param stopTrigger stopTrigger object
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setStopTrigger(StopTrigger stopTrigger) throws InvalidUsageException, OperationFailureException {
        if (stopTrigger == null)
            throw new InvalidUsageException("SetstopTriggerSettings - stopTriggerSettings", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetStopTriggerSettings(m_hReaderHandle, stopTrigger);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StopTriggerSettings", results, true);
    }

    /**
     * Requests the trigger status from the reader.
     *
     * @throws InvalidUsageException,OperationFailureException
     */
    public void getTriggerStatus() throws OperationFailureException, InvalidUsageException {
        RFIDResults results = API3Wrapper.GetTriggerStatus();
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getTriggerStatus", results, true);
        }
    }

    /**
     * Sets the access operation wait timeout. Timeout value must be at least 500 ms
     *
     * @param accessOperationWaitTimeout  in milli second
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setAccessOperationWaitTimeout(int accessOperationWaitTimeout) throws InvalidUsageException, OperationFailureException {

        // Timeouts below 500 ms are rejected before any native call; 500 itself is accepted.
        if (accessOperationWaitTimeout < 500)
            throw new InvalidUsageException("setAccessOperationWaitTimeout - timeout", "ERROR_PARAMS_OUT_OF_RANGE");

        RFIDResults results = API3Wrapper.SetAccessOperationWaitTimeout(m_hReaderHandle, accessOperationWaitTimeout);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setAccessOperationWaitTimeout", results, true);
    }

    /**
     * Gets current state of Dynamic Power Optimization (DPO)
     *
     * @return current state of DPO
     * @throws InvalidUsageException,OperationFailureException
     */
    public DYNAMIC_POWER_OPTIMIZATION getDPOState() throws InvalidUsageException, OperationFailureException {
        // The array is an out-parameter prefilled with DISABLE. The cache is refreshed only on
        // success, and after an unescalated failure the previous value, possibly null, is
        // returned.
        DYNAMIC_POWER_OPTIMIZATION[] dpoState = {DYNAMIC_POWER_OPTIMIZATION.DISABLE};

        RFIDResults result = API3Wrapper.GetDPOState(m_hReaderHandle, dpoState);
        if (RFIDResults.RFID_API_SUCCESS != result)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDPOState", result, true);
        else
            m_eDPOState = dpoState[0];

        return m_eDPOState;
    }

    /**
     * Set Dynamic Power Optimization (DPO) state
     *
     * @param dpoState which need to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setDPOState(DYNAMIC_POWER_OPTIMIZATION dpoState) throws InvalidUsageException, OperationFailureException {
        if (dpoState == null)
            throw new InvalidUsageException("setDPOState - dpoState", "ERROR_PARAMETER_NULL");

        RFIDResults result = API3Wrapper.SetDPOState(m_hReaderHandle, dpoState);
        if (RFIDResults.RFID_API_SUCCESS != result)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDPOState", result, true);
        // The cache records the requested DPO state after the call.
        m_eDPOState = dpoState;
    }

    /**
     * Get the current batch mode configuration.
     *
     * @return the current batch mode
     * @throws InvalidUsageException,OperationFailureException
     */
    public BATCH_MODE getBatchModeConfig() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 1500, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatchModeConfig", results, true);
        else {
            // Values 0, 1 and 2 map to DISABLE, AUTO and ENABLE, and any other number falls back
            // to DISABLE. A null or non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            switch (Integer.valueOf(attributeInfo.getValue())) {
                case 0:
                    m_eBatcMode = BATCH_MODE.DISABLE;
                    break;
                case 1:
                    m_eBatcMode = BATCH_MODE.AUTO;
                    break;
                case 2:
                    m_eBatcMode = BATCH_MODE.ENABLE;
                    break;
                default:
                    m_eBatcMode = BATCH_MODE.DISABLE;
                    break;
            }
        }
        return m_eBatcMode;
    }

    /**
     * Sets batch mode
     *
     * @param batchMode The value for which needs to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */

    public void setBatchMode(BATCH_MODE batchMode) throws InvalidUsageException, OperationFailureException {
        if (batchMode == null)
            throw new InvalidUsageException("setBatchMode - batchMode", "ERROR_PARAMETER_NULL");

        // The ordinal field goes out as a decimal string on attribute 1500, the attribute
        // getBatchModeConfig decodes.
        String batchMode_value = "" + batchMode.ordinal;

        SetAttribute setAttributeInfo = new SetAttribute(1500, "B", batchMode_value, 0);
        RFIDResults results = API3Wrapper.SetAttribute(m_hReaderHandle, setAttributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBatchMode", results, true);
    }


    /**
     * Get the current USB batch mode configuration.
     *
     * @return the current USB batch mode
     * @throws InvalidUsageException,OperationFailureException
     */
    public USB_BATCH_MODE getUsbBatchModeConfig() throws InvalidUsageException, OperationFailureException {

        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 2325, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatchModeConfig", results, true);
        else {
            // A null value returns DISABLE directly and leaves the cached m_eUsbBatchMode
            // untouched.
            if (attributeInfo.getValue() == null) {
                return USB_BATCH_MODE.DISABLE;
            }
            // Only 1 and 2 map to ENABLE; 0 and every other number map to DISABLE. A non-numeric
            // value makes Integer.valueOf throw NumberFormatException.
            switch (Integer.valueOf(attributeInfo.getValue())) {

                case 0:
                    m_eUsbBatchMode = USB_BATCH_MODE.DISABLE;
                    break;
                case 1:
                    m_eUsbBatchMode = USB_BATCH_MODE.ENABLE;
                    break;
                case 2:
                    m_eUsbBatchMode = USB_BATCH_MODE.ENABLE;
                    break;
                default:
                    m_eUsbBatchMode = USB_BATCH_MODE.DISABLE;
                    break;
            }
        }
        return m_eUsbBatchMode;
    }

    /**
     * Sets USB batch mode
     *
     * @param usbbatchMode The value for which needs to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */

    public void setUsbBatchMode(USB_BATCH_MODE usbbatchMode) throws InvalidUsageException, OperationFailureException {
        if (usbbatchMode == null)
            throw new InvalidUsageException("setUsbBatchMode - usbBatchMode", "ERROR_PARAMETER_NULL");

        // USB batch mode ordinal 1 is written as "2". getUsbBatchModeConfig reads both 1 and 2
        // back as ENABLE, so the round trip is stable. Attribute 2325 is also written by
        // setScanBatchMode, which sends ordinals unchanged.
        String ubatchMode_value = "" + usbbatchMode.ordinal;
        if (ubatchMode_value.equals("1"))
            ubatchMode_value = "2";
        SetAttribute setAttributeInfo = new SetAttribute(2325, "B", ubatchMode_value, 0);
        RFIDResults results = API3Wrapper.SetAttribute(m_hReaderHandle, setAttributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setUsbBatchMode", results, true);
    }


    public SCAN_BATCH_MODE getScanBatchModeConfig() throws InvalidUsageException, OperationFailureException {

        AttributeInfo attributeInfo = new AttributeInfo();
        // This reads the same attribute 2325 as the USB batch mode. Here 1 reads as AUTO and 2 as
        // ENABLE, so the 2 stored by setUsbBatchMode reads back here as ENABLE.
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 2325, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getScanBatchModeConfig", results, true);
        else {
            // A null or non-numeric value makes Integer.parseInt throw NumberFormatException.
            // Numbers other than 0, 1 and 2 fold to DISABLE.
            switch (Integer.parseInt(attributeInfo.getValue())) {

                case 0:
                    m_eScanBatchMode = SCAN_BATCH_MODE.DISABLE;
                    break;
                case 1:
                    m_eScanBatchMode = SCAN_BATCH_MODE.AUTO;
                    break;
                case 2:
                    m_eScanBatchMode = SCAN_BATCH_MODE.ENABLE;
                    break;
                default:
                    m_eScanBatchMode = SCAN_BATCH_MODE.DISABLE;
                    break;
            }
        }
        return m_eScanBatchMode;
    }

    /**
     * Sets scan batch mode
     *
     * @param scanBatchMode The value for which needs to be set
     * @return the result on success, null otherwise
     * @throws InvalidUsageException,OperationFailureException
     */

    public RFIDResults setScanBatchMode(SCAN_BATCH_MODE scanBatchMode) throws InvalidUsageException, OperationFailureException {
        if (scanBatchMode == null)
            throw new InvalidUsageException("setScanBatchMode - scanBatchMode", "ERROR_PARAMETER_NULL");

        // The ordinal field is sent as is, without the 1-to-2 mapping that setUsbBatchMode applies
        // to the same attribute.
        String scanBatchMode_value = "" + scanBatchMode.ordinal;
        SetAttribute setAttributeInfo = new SetAttribute(2325, "B", scanBatchMode_value, 0);
        RFIDResults results = API3Wrapper.SetAttribute(m_hReaderHandle, setAttributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setScanBatchMode", results, true);
            return null;
        } else
            return results;
    }

    /**
     * Get the current beeper volume configuration.
     *
     * @return the current beeper volume
     * @throws InvalidUsageException,OperationFailureException
     */
    public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException, OperationFailureException {

        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 140, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBeeperVolume", results, true);
        else {
            // A null value is routed to the error handler as RFID_API_PARAM_ERROR, leaving the
            // cached volume as it was.
            if (attributeInfo.getValue() == null) {
                results = RFIDResults.RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getBeeperVolume", results, true);
            } else {
                // 0, 1 and 2 map to HIGH, MEDIUM and LOW, and every other number reads as
                // QUIET_BEEP.
                switch (Integer.valueOf(attributeInfo.getValue())) {

                    case 0:
                        m_eBeeperVoloume = BEEPER_VOLUME.HIGH_BEEP;
                        break;
                    case 1:
                        m_eBeeperVoloume = BEEPER_VOLUME.MEDIUM_BEEP;
                        break;
                    case 2:
                        m_eBeeperVoloume = BEEPER_VOLUME.LOW_BEEP;
                        break;
                    default:
                        m_eBeeperVoloume = BEEPER_VOLUME.QUIET_BEEP;
                        break;
                }
            }
        }
        return m_eBeeperVoloume;

    }

    /**
     * Sets beeper volume
     *
     * @param beeper_volume  The value for which needs to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */

    public void setBeeperVolume(BEEPER_VOLUME beeper_volume) throws InvalidUsageException, OperationFailureException {
        if (beeper_volume == null)
            throw new InvalidUsageException("setBeeperVolume - beeperVolume", "ERROR_PARAMETER_NULL");

        // The ordinal field goes out as a decimal string on attribute 140, which getBeeperVolume
        // reads back.
        String batchMode_value = "" + beeper_volume.ordinal;

        SetAttribute setAttributeInfo = new SetAttribute(140, "B", batchMode_value, 0);
        RFIDResults results = API3Wrapper.SetAttribute(m_hReaderHandle, setAttributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBeeperVolume", results, true);
    }

    /**
     * Gets the value of an RFID attribute from Api
     *
     * @param attributeNumber attribute number correspond RFID attribute
     * @param attributeInfo   output objects which return the Attribute value
     * @return AttributeInfo which consists of attribute value
     * @throws InvalidUsageException,OperationFailureException
     */
    public AttributeInfo getAttribute(int attributeNumber, AttributeInfo attributeInfo) throws InvalidUsageException, OperationFailureException {
        // The native call fills the caller's object, so null is rejected first. The same object is
        // returned.
        if (attributeInfo == null)
            throw new InvalidUsageException("getAttribute - attributeInfo", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, attributeNumber, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getAttribute", results, true);

        return attributeInfo;

    }

    /**
     * Set RFID Attribute
     *
     * @param setAttributeInfo input parameter which need to be set
     * @throws OperationFailureException,InvalidUsageException
     */
    public void setAttribute(SetAttribute setAttributeInfo) throws InvalidUsageException, OperationFailureException {
        if (setAttributeInfo == null)
            throw new InvalidUsageException("setAttribute - setAttributeInfo", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetAttribute(m_hReaderHandle, setAttributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setAttribute", results, true);
    }


    /**
     * Saves the reader configuration.
     *
     * @throws InvalidUsageException,OperationFailureException
     */
    public void saveConfig() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SaveConfig(m_hReaderHandle, CONFIG_MODE.SAVE_CONFIG);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveConfig", results, true);
    }

    /**
     * Gets regulatory configuration.
     *
     * @return RegulatoryConfig object which return the regulatory configuration
     * @throws InvalidUsageException,OperationFailureException
     */
    public RegulatoryConfig getRegulatoryConfig() throws InvalidUsageException, OperationFailureException {
        RegulatoryConfig regulatoryConfig = new RegulatoryConfig();

        RFIDResults results = API3Wrapper.GetRegulatoryConfig(m_hReaderHandle, regulatoryConfig);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getRegulatoryConfig", results, true);
        return regulatoryConfig;
    }

    /**
     * Sets regulatory configuration.
     *
     * @param regulatoryConfig object which contains the regulatory configuration value which need to set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setRegulatoryConfig(RegulatoryConfig regulatoryConfig) throws InvalidUsageException, OperationFailureException {
        if (regulatoryConfig == null)
            throw new InvalidUsageException("setRegulatoryConfig - regulatoryConfig", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetRegulatoryConfig(m_hReaderHandle, regulatoryConfig);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setRegulatoryConfig", results, true);
        } else {
            // Capabilities are refreshed only after the reader accepts the new regulatory setup,
            // so later reads of m_ReaderCaps reflect it. This step is skipped when no capabilities
            // object is attached.
            if (m_ReaderCaps != null) {
                m_ReaderCaps.updateReaderCaps();
            }
        }

    }

    /**
     * Gets the regulatory information.
     *
     * @param regionInfo object which supplies the regulatory information
     * @return the region info
     * @throws InvalidUsageException,OperationFailureException
     */
    public RegionInfo getRegionInfo(RegionInfo regionInfo) throws InvalidUsageException, OperationFailureException {
        if (regionInfo == null)
            throw new InvalidUsageException("getRegionInfo - regionInfo", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.GetRegionInfo(m_hReaderHandle, regionInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getRegulatoryConfig", results, true);
        return regionInfo;
    }

    /**
     * This method sets the unique tag report configuration
     *
     * @param uniqueTagReport which supplies the unique tag report configuration
     * @return true on success
     * @throws InvalidUsageException,OperationFailureException
     */
    public boolean setUniqueTagReport(boolean uniqueTagReport) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetUniqueTagReport(m_hReaderHandle, uniqueTagReport);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setUniqueTagReport", results, true);
        return results == RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Gets the unique tag report configuration.
     *
     * @return un_unique_report_configuration which contains the unique tag report information
     * @throws InvalidUsageException, OperationFailureException
     */
    public UNIQUE_TAG_REPORT_SETTING getUniqueTagReport() throws InvalidUsageException, OperationFailureException {
        // The array is an out-parameter prefilled with DISABLE. The cache changes only on success.
        UNIQUE_TAG_REPORT_SETTING[] uniqueTagReportOn = {UNIQUE_TAG_REPORT_SETTING.DISABLE};

        RFIDResults result = API3Wrapper.GetUniqueTagReport(m_hReaderHandle, uniqueTagReportOn);
        if (RFIDResults.RFID_API_SUCCESS != result)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getUniqueTagReport", result, true);
        else
            m_eUniqueTagReport = uniqueTagReportOn[0];

        return m_eUniqueTagReport;
    }

    /**
     * This method enables the led blinks while reading (inventory and access operations)
     *
     * @param ledBlinkOn: A flag indicating whether to enable LED blinks for scanning(true to enable)
     * @return nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setLedBlinkEnable(boolean ledBlinkOn) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetLedBlinkEnable(ledBlinkOn);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setLedBlinkEnable", results, true);
    }

    /**
     * This method sets the trigger based on the configuration mode.
     *
     * @return true on success
     * @throws InvalidUsageException,OperationFailureException
     */
    public boolean setTriggerMode(ENUM_TRIGGER_MODE scanMode, final boolean success) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetTriggerMode(m_hReaderHandle, scanMode);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setTriggerMode", results, true);

        // The broadcast and the wait run only when success is true. The native trigger-mode result
        // alone decides the return value.
        if (success) {
            // The flag is cleared before the broadcast, so only a status reply arriving after this
            // point ends the wait below.
            Readers.mScannerStatusReceived = false;

            // BARCODE_MODE enables the scanner input plugin and every other mode disables it. The
            // two branches differ only in the plugin command and the COMMAND_IDENTIFIER tag.
            if (scanMode == ENUM_TRIGGER_MODE.BARCODE_MODE)
            {
                Intent i = new Intent();
                i.setAction("com.symbol.datawedge.api.ACTION");
                i.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "ENABLE_PLUGIN");
                i.putExtra("SEND_RESULT", "true");
                i.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_ENABLE_SCANNER");
                Readers.m_scontext.sendBroadcast(i);
                LOGGER.log(Level.INFO, "setTriggerMode" + scanMode + " " + Readers.mScannerStatus);
            } else {
                Intent i = new Intent();
                i.setAction("com.symbol.datawedge.api.ACTION");
                i.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "DISABLE_PLUGIN");
                i.putExtra("SEND_RESULT", "true");
                i.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_DISABLE_SCANNER");
                Readers.m_scontext.sendBroadcast(i);
                LOGGER.log(Level.INFO, "setTriggerMode" + scanMode + " " + Readers.mScannerStatus);
            }

            // The loop polls at most 10 times with 100 ms sleeps, so the wait is bounded near one
            // second. A missing reply is not treated as an error.
            int icount = 0;

            // wait up to 10 x 100 ms for the scanner status reply
            while ((Readers.mScannerStatusReceived == false) && (icount < 10)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                    Thread.currentThread().interrupt();
                    break;
                }
                icount++;
            }

            LOGGER.log(Level.INFO, "setTriggerMode synchronization done");
        }

        // true only when the native trigger-mode call succeeded, whatever happened in the wait.
        return results == RFIDResults.RFID_API_SUCCESS ? true : false;
    }

    /**
     * This method sets the user duty cycle on top of as per country specific regulation
     *
     * @param duty_cycle to enable user duty cycle (sets duty_cycleIndex to new ultra low level)
     * @return the result of the operation
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults setUserDutyCycle(ENUM_DUTY_CYCLE duty_cycle) throws OperationFailureException, InvalidUsageException {
        RFIDResults result = API3Wrapper.SetUserDutyCycle(m_hReaderHandle, duty_cycle);

        if (RFIDResults.RFID_API_SUCCESS != result) {
            // Every native failure is reported as RFID_READER_FUNCTION_UNSUPPORTED, not the native
            // code.
            ProcessErrorCode.ThrowException(m_hReaderHandle, "UserDutyCycle", RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, true);

        } else {
            return result;
        }
        return result;
    }

    /**
     *This method returns user duty cycle status
     * @return currnetDutyCycleState (disabled or enabled)
     * @throws InvalidUsageException,OperationFailureException
     */
    public ENUM_DUTY_CYCLE getUserDutyCycle() throws OperationFailureException, InvalidUsageException {
        ENUM_DUTY_CYCLE result = API3Wrapper.GetUserDutyCycle(m_hReaderHandle);

        // A null state from the native layer is reported as RFID_READER_FUNCTION_UNSUPPORTED.
        if (result == null) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "UserDutyCycle", RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, true);
        } else {
            return result;
        }
        return result;
    }

    /**
     * This method sets default configuration for the reader.
     *
     * @param antennaRFConfig(optional input param, if null reader param ignored)eg:setDefaultConfigurations(antennaRfConfig,null,null,true,false,null);
     * @param singulationControl(optional input param, if null reader param ignored)eg:setDefaultConfigurations(null,singulationControl,null,false,true,null);
     * @param tagStorageSettings(optional input param, if null reader param ignored)eg:setDefaultConfigurations(null,null,tagStorageSettings,false,false,null);
     * @param bQuantizationEnable(option input param to enable and disable quantization)eg:setDefaultConfigurations(antennaRfConfig,null,null,false,false,null);
     * @param factoryUniqueTagReportingSetting(option input param return unique tag to factory report config)eg:setDefaultConfigurations(null,singulationControl,null,true,false,null);
     * @return true on success
     * @throws InvalidUsageException,OperationFailureException
     */
    public boolean setDefaultConfigurations(Antennas.AntennaRfConfig antennaRFConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean bQuantizationEnable, boolean factoryUniqueTagReportingSetting, SetAttribute[] setAttrList) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetDefaultConfigurations(m_hReaderHandle, antennaRFConfig, singulationControl, tagStorageSettings, bQuantizationEnable, factoryUniqueTagReportingSetting, setAttrList);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDefaultConfigurations", results, true);
        return results == RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * This method gets the battery statistics of the reader.
     *
     * @return batteryStatInfo (accumulates the health of the battery of the device)
     * @throws InvalidUsageException,OperationFailureException
     */
    public BatteryStatistics getBatteryStats() throws OperationFailureException, InvalidUsageException {
        BatteryStatistics batteryStatInfo = new BatteryStatistics();
        // On failure the statistics object is still returned if the handler returns, holding
        // whatever a new BatteryStatistics holds.
        RFIDResults result = API3Wrapper.GetBatteryStats(batteryStatInfo);
        if(result == RFIDResults.RFID_API_SUCCESS)
            return  batteryStatInfo;
        else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatteryStats", result, true);
            return batteryStatInfo;
        }
    }

    /**
     * This Api is used to set the bluetooth mode.
     *
     * @param bluetoothmode as input parameter
     * @return the result of the operation
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults setBluetoothMode(ENUM_BLUETOOTH_MODE bluetoothmode) throws InvalidUsageException, OperationFailureException {

        // Only modes whose enum value is 0 or 1 are accepted. A null mode throws
        // NullPointerException at getEnumValue.
        if ((bluetoothmode.getEnumValue() < 0) || (bluetoothmode.getEnumValue() > 1))
            throw new InvalidUsageException("setBluetoothMode - bluetoothmode", "ERROR_PARAMETER_INVALID");
        RFIDResults results = API3Wrapper.SetBluetoothMode(bluetoothmode);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBluetoothMode", results, true);
            return results;
        } else
            return results;
    }

    //Bluetooth Mode
    public ENUM_BLUETOOTH_MODE getBluetoothMode() throws InvalidUsageException, OperationFailureException {

        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults results = API3Wrapper.GetAttribute(m_hReaderHandle, 1587, attributeInfo);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBluetoothMode", results, true);
            return null;

        } else {
            // A null attribute value goes to the error handler as RFID_API_PARAM_ERROR. Otherwise
            // the string is mapped back through ENUM_BLUETOOTH_MODE.getEnum.
            if (attributeInfo.getValue() == null) {
                results = RFIDResults.RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getBluetoothMode", results, true);
                return null;
            } else {
                return ENUM_BLUETOOTH_MODE.getEnum(attributeInfo.getValue());
            }
        }

    }

    /**
     * This method sets the fingerrest mode either to enable or disable
     *
     * @param enable  true to enable the fingerrest mode
     * @param timeout the timeout value
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setFingerRestMode(boolean enable, int timeout) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetFingerRestMode(enable, timeout);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setFingerRestMode", results, true);
    }


    /**
     * This method controls the power state of the onboard WiFi radio.
     *
     * @param enable true to power on
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults wifi_poweron(boolean enable) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.Wifi_poweron(enable);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_poweron", results, true);
        return results;
    }

    public ENUM_WIFI_STATE getWifiState() throws OperationFailureException, InvalidUsageException {
        RFIDResults result =  API3ProtocolWrapper.getwifi_config(null);
        if(result == RFIDResults.RFID_API_SUCCESS) {
            // no state is read on success
            throw new NullPointerException();

        }
        else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getWifiState", result, true);
            return ENUM_WIFI_STATE.STATE_OFF;
        }

    }

    public RFIDResults wifiEnable() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_ENABLE, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiEnable", results, true);
        return results;
    }

    public RFIDResults wifiDisable() throws InvalidUsageException, OperationFailureException {

        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DISABLE, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDisable", results, true);
        return results;
    }

    /**
     * Adds and saves a WiFi profile, optionally marking it as preferred.
     *
     * @param wifiProfile
     * @param isPreferred
     * @throws InvalidUsageException
     */
    public RFIDResults wifiAddProfile(WifiProfile wifiProfile, boolean isPreferred) throws InvalidUsageException, OperationFailureException {

        if (wifiProfile == null)
            throw new InvalidUsageException("wifi_addprofile", "ERROR_PARAMETER_NULL");

        // There are three steps in order: add, save, then optionally mark as preferred. Each runs
        // only after the previous one succeeded, and the result of the last step run is returned.
        // A save failure comes after the add was already accepted.
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS, wifiProfile);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiAddProfile", results, true);
            return results;
        } else {
            RFIDResults resp = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, wifiProfile);
            if (RFIDResults.RFID_API_SUCCESS != resp) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_saveProfile", resp, true);
                return resp;
            } else {
                if (isPreferred == true) {
                    RFIDResults res = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED, wifiProfile);
                    if (RFIDResults.RFID_API_SUCCESS != res)
                        ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_preferredProfile", res, true);
                    return res;
                } else {
                    return resp;
                }

            }
        }
    }

    /**
     * Deletes a WiFi profile and saves the profile list.
     *
     * @param ssid
     * @throws InvalidUsageException
     */
    public RFIDResults wifiDeleteProfile(String ssid) throws InvalidUsageException, OperationFailureException {
        WifiProfile wifiProfile = new WifiProfile();
        // A null ssid leaves the profile's ssid unset, and the profile is still sent for deletion.
        if (ssid != null)
            wifiProfile.setssid(ssid);

        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS, wifiProfile);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDeleteProfile", results, true);
            return results;
        } else {
            // The profile list is saved only when the delete succeeded.
            RFIDResults resp = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, wifiProfile);
            if (RFIDResults.RFID_API_SUCCESS != resp) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_saveProfile", resp, true);
                return resp;
            }
            return resp;
        }
    }

    public RFIDResults wifiSaveProfile() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiSaveProfile", results, true);
        return results;
    }

    /**
     * @param ssid
     * @throws InvalidUsageException
     */
    public RFIDResults wifiConnectNonRoaming(String ssid) throws InvalidUsageException, OperationFailureException {
        // Here a null ssid is rejected, unlike in wifiDeleteProfile. wifiConnectRoaming sends the
        // same connect command with no profile at all.
        if (ssid == null)
            throw new InvalidUsageException("wifiConnectNonRoaming", "ERROR_PARAMETER_NULL");

        WifiProfile wifiProfile = new WifiProfile();
        wifiProfile.setssid(ssid);
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, wifiProfile);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiConnectNonRoaming", results, true);
        return results;
    }

    public RFIDResults wifiConnectRoaming() throws InvalidUsageException, OperationFailureException {
        // Passing no profile is what separates this from wifiConnectNonRoaming, which names an
        // ssid.
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiConnectRoaming", results, true);
        return results;
    }

    public RFIDResults wifiDisconnect() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDisconnect", results, true);
        return results;
    }

    public RFIDResults wifiScan() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN, null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiScan", results, true);
        return results;
    }

    public ArrayList<WifiProfile> wifiListProfile() throws InvalidUsageException, OperationFailureException {
        ArrayList<WifiProfile> wifiProfiles = new ArrayList<WifiProfile>();
        // Profiles are collected into a fresh list. null is returned after a failure if the
        // handler returns.
        RFIDResults result = API3Wrapper.WpaGetListBss(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS, wifiProfiles);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return wifiProfiles;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiListProfile", result, true);
            return null;
        }
    }

    /**
     * @param wpa_status
     * @throws InvalidUsageException
     */
    public RFIDResults wifiGetStatus(HashMap<String, String> wpa_status) throws InvalidUsageException, OperationFailureException {

        // The native call fills the caller's map; wifiStatusMap does the same and returns the map
        // itself.
        if (wpa_status == null)
            throw new InvalidUsageException("wifiGetStatus", "ERROR_PARAMETER_NULL");

        RFIDResults result = API3Wrapper.WpaGetStatus(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, wpa_status);
        if (result == RFIDResults.RFID_API_SUCCESS)
            return RFIDResults.RFID_API_SUCCESS;

        else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetStatus", result, true);
            return result;
        }

    }

    /**
     * @param bandSelection
     * @return RFIDResults
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults enableWifiChannelBand(int bandSelection) throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.EnableWpaChannelBand(bandSelection);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "enableWifiChannelBand", result, true);
            return result;
        }
    }

    /**
     * @return list of certificates
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public ArrayList<String> getCertificates() throws InvalidUsageException, OperationFailureException {
        ArrayList<String> list = new ArrayList<String>();
        // Certificate names are collected into a fresh list. null is returned after a failure if
        // the handler returns.
        RFIDResults result = API3Wrapper.WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES, list);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return list;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetCertificates", result, true);
            return null;
        }

    }

    /**
     * @param hashMap
     * @return HashMap
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public HashMap<String, String> wifiStatusMap(HashMap<String, String> hashMap) throws InvalidUsageException, OperationFailureException {

        if (hashMap == null)
            throw new InvalidUsageException("wifiGetStatus", "ERROR_PARAMETER_NULL");

        RFIDResults result = API3Wrapper.WpaGetStatus(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, hashMap);
        if (result == RFIDResults.RFID_API_SUCCESS)
            return hashMap;

        else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetStatus", result, true);
            return null;
        }

    }

    /**
     * @param certFileName
     * @return RFIDResults
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults addCertificate(String certFileName) throws InvalidUsageException, OperationFailureException {

        RFIDResults result = API3Wrapper.CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_ADD, certFileName);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return result;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetCertificates", result, true);
            return null;
        }

    }

    /**
     * @param certFileName
     * @return RFIDResults
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults removeCertificate(String certFileName) throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE, certFileName);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return result;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetCertificates", result, true);
            return null;
        }

    }

    /**
     * @return RFIDResults
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults removeAllCertificates() throws InvalidUsageException, OperationFailureException {
        RFIDResults result = API3Wrapper.CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE_ALL, null);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            return result;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetCertificates", result, true);
            return null;
        }

    }

    /**
     * This method enables DHCP
     *
     * @return the result of the operation
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults Nw_setDhcpEnable() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetDHCPEnable();
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_setDhcpEnable", results, true);
        return results;
    }

    /**
     * This method sets the StaticIP information of reader.
     *
     * @param network_IPConfig type
     * @return the result of the operation
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults Nw_setStaticIP(Network_IPConfig network_IPConfig) throws InvalidUsageException, OperationFailureException {
        if (network_IPConfig == null)
            throw new InvalidUsageException("Nw_setStaticIP", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetStaticIP(network_IPConfig);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_setStaticIP", results, true);
        return results;
    }

    /**
     * This method gets the  Current network status of the reader
     *
     * @param network_IPConfig
     * @return the result of the operation
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults Nw_getNetworkStatus(Network_IPConfig network_IPConfig) throws InvalidUsageException, OperationFailureException {
        if (network_IPConfig == null)
            throw new InvalidUsageException("Nw_getNetworkStatus", "ERROR_PARAMETER_NULL");
        RFIDResults results = API3Wrapper.GetNetworkStatus(network_IPConfig);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_getNetworkStatus", results, true);
        return results;
    }

    /**
     * This method  gets the Current network DHCPstatus
     */
    public boolean Nw_getDhcpStatus() throws InvalidUsageException, OperationFailureException {
        DhcpStatus dhcpStatus = new DhcpStatus();
        RFIDResults results = API3Wrapper.GetDhcpStatus(dhcpStatus);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_getDhcpStatus", results, true);
        // After an unescalated failure, this is the field as a new DhcpStatus holds it.
        return dhcpStatus.dhcpstatus;

    }


    /**
     * @param enable
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults setChargeTerminalEnable(boolean enable) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.SetChargeTerminalEnable(enable);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setChargeTerminal", results, true);
        return results;
    }

    public boolean getChargeTerminalState() {
        // The slot is prefilled with "Disable", so an unfilled reply reads as false. Only the
        // exact string "Enable" yields true. Failures and any other string give false, and no
        // exception is raised.
        String[] chargeTerminalState = new String[1];
        chargeTerminalState[0] = "Disable";
        RFIDResults results = API3ProtocolWrapper.GetChargeTerminalState(chargeTerminalState);
        if (RFIDResults.RFID_API_SUCCESS == results) {
            switch (chargeTerminalState[0]) {
                case "Enable":
                    return true;
                case "Disable":
                    return false;
            }
        }
        return false;
    }

    /**
     * @param name input name for the reader
     * @return isSucessful
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public RFIDResults setFriendlyName(String name) throws InvalidUsageException, OperationFailureException {

        // Names longer than 17 characters are rejected before any native call, and a 17-character
        // name passes. A null name throws NullPointerException at length().
        if (name.length() > 17)
            throw new InvalidUsageException("Error!! Reader Name Change - Maximum Characters allowed is 17.", "ERROR_PARAMETER_LENGTH_INVALID");
        RFIDResults results = API3Wrapper.SetFriendlyName(name);
        // RFID_COMMAND_OPTION_WITHOUT_DELIMITER is let through like success and returned, so
        // callers must compare against both values.
        if ((RFIDResults.RFID_API_SUCCESS != results) && (RFIDResults.RFID_COMMAND_OPTION_WITHOUT_DELIMITER != results))
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setFriendlyName", results, true);
        return results;
    }

    /**
     * @return the friendly name of the connected reader
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public String getFriendlyName() throws InvalidUsageException, OperationFailureException {
        String[] output = new String[1];
        // output[0] stays null if the native call does not fill it.
        RFIDResults results = API3Wrapper.GetFriendlyName(output);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getFriendlyName", results, true);
        }
        return output[0];
    }

    /**
     * Gets the cradle status of the host device.
     *
     * @return a boolean value indicating the status of the cradle
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */

    //Cradle Status
    public boolean getCradleStatus() throws InvalidUsageException, OperationFailureException {
        String[] cradlestatus = {"false"};


        RFIDResults results = API3Wrapper.GetCradleStatus(cradlestatus);
        if (results == RFIDResults.RFID_API_SUCCESS) {
            return Boolean.parseBoolean(cradlestatus[0]);
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getCradleStatus", results, true);
            return false;
        }

    }

    /**
     * Gets the power state of the reader.
     *
     * @return the current READER_POWER_STATE of the Reader.
     * @throws InvalidUsageException,OperationFailureException
     */
    public READER_POWER_STATE getReaderPowerState() throws InvalidUsageException, OperationFailureException {
        // The array is prefilled with POWER_STATE_UNKNOWN. The cache changes only on success, so
        // an unescalated failure returns the previous value, null before any success.
        READER_POWER_STATE[] readerPowerState = {READER_POWER_STATE.POWER_STATE_UNKNOWN};

        RFIDResults results = API3Wrapper.GetReaderPowerState(m_hReaderHandle, readerPowerState);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderPowerState", results, true);
        else
            m_eReaderPowerState = readerPowerState[0];

        return m_eReaderPowerState;
    }

    /**
     * Sets the power state of the Reader.
     *
     * @param readerPowerState which need to be set
     * @return : nothing
     * @throws InvalidUsageException,OperationFailureException
     */
    public void setReaderPowerState(READER_POWER_STATE readerPowerState) throws InvalidUsageException, OperationFailureException {
        if (readerPowerState == null)
            throw new InvalidUsageException("setReaderPowerState - readerPowerState is null", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetReaderPowerState(m_hReaderHandle, readerPowerState);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setReaderPowerState", results, true);
        // The cache records the requested state; getReaderPowerState replaces it with what the
        // reader reports.
        m_eReaderPowerState = readerPowerState;
    }

    /**
     * This method sets the User feedback led on or off
     *
     * @param start_stop
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setUserFeedback(Integer start_stop) throws InvalidUsageException, OperationFailureException {

        if (start_stop == null)
            throw new InvalidUsageException("SetUserFeedback - profile", "ERROR_PARAMETER_NULL");

        RFIDResults results = API3Wrapper.SetUserFeedback(m_hReaderHandle, start_stop);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetUserFeedback", results, true);
    }

    /**
     * Get current battery health.
     *
     * @return the battery health
     * @throws InvalidUsageException,OperationFailureException
     */
    public Integer getBatteryHealth() throws InvalidUsageException, OperationFailureException {
        // The slot starts at -1. m_batteryHealth changes only on success, so an unescalated
        // failure returns the previous value, null before any success.
        Integer[] gbm = {-1};
        RFIDResults results = API3Wrapper.GetBatteryHealth(m_hReaderHandle, gbm);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderPowerState", results, true);
        else
            m_batteryHealth = gbm[0];

        return m_batteryHealth;


    }


    //USB Mifi Mode
    public void setUsbMiFiEnable(boolean value) throws OperationFailureException, InvalidUsageException {

        SetAttribute setAttributeInfo = new SetAttribute();
        setAttributeInfo.setAttnum(2356);
        setAttributeInfo.setAtttype("B");
        // The attribute is written only as "1" or "0", the two strings that isUsbMiFiEnabled maps
        // back to a Boolean.
        if (value == true)
            setAttributeInfo.setAttvalue("1");

        else
            setAttributeInfo.setAttvalue("0");

        setAttribute(setAttributeInfo);
    }

    //USB Mifi Mode Get Attribute
    public Boolean isUsbMiFiEnabled() throws OperationFailureException, InvalidUsageException {

        AttributeInfo attInfo = new AttributeInfo();
        getAttribute(2356, attInfo);
        // A null value is reported as disabled. "0" and "1" map to false and true; any other
        // string returns null, which throws NullPointerException if the caller unboxes it.
        if (attInfo.getValue() == null) {
            return false;
        }

        switch (attInfo.getValue()) {
            case "0":
                return false;
            case "1":
                return true;
            default:
                return null;
        }

    }

    public JSONObject getMode() {

        JSONObject jobj = API3Wrapper.getMode();
        return jobj;
    }

    public void setOperatingMode(ENUM_OPERATING_MODE operatingMode) {
        API3Wrapper.setOperatingMode(operatingMode);
    }

    public void setInventoryModeSettings(String inventoryModeSettings, int securityLevel) {

        API3Wrapper.setInventoryModeSettings(inventoryModeSettings, securityLevel);
    }

    public void setportalModeSettings(int portalSettings, String portalSettingsProfile, int securityLevel) {
        API3Wrapper.setportalModeSettings(portalSettings, portalSettingsProfile, securityLevel);
    }

    public RFIDResults updateFirmware(String arg1,String args) throws InvalidUsageException, OperationFailureException {

        RFIDResults results = API3Wrapper.UpdateFirmware(arg1,args);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "updateFirmware", results, true);
        }
        return results;
    }

    public RFIDResults setCableLossCompensation(CableLossCompensation[] cblsList) throws InvalidUsageException, OperationFailureException {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            results = API3Wrapper.SetCableLossCompensation(0,cblsList);
            if (results != RFIDResults.RFID_API_SUCCESS) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "setCableLossCompensation", results, true);
            }
            return results;
        }

    public CableLossCompensation getCableLossCompensation(int arg1) throws InvalidUsageException, OperationFailureException  {
      RFIDResults results = RFIDResults.RFID_API_SUCCESS;
      // The antenna ID is set on the object before the native call. The same object is returned,
      // filled or not.
      CableLossCompensation cable =new CableLossCompensation();
      cable.setAntennaID(arg1);
      results = API3Wrapper.GetCableLossCompensation(arg1,cable);
        if (results != RFIDResults.RFID_API_SUCCESS){
         ProcessErrorCode.ThrowException(m_hReaderHandle, "getCableLossCompensation", results, true);
       }
        return cable;
    }

    /**
     * this Api sets the endpoint configuration.
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults setEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3ProtocolWrapper.SetEndpointConfiguration(endpointConfigurationInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setEndpointConfiguration", results, true);
        return results;
    }

    /**
     * this Api gets active endpoint configuration
     * @throws InvalidUsageException,OperationFailureException
     */
    public EndpointConfigurationInfo getActiveEndpointConfig() throws InvalidUsageException, OperationFailureException {
        EndpointConfigurationInfo endpointConfigurationInfo = new EndpointConfigurationInfo();
        // Passing null in place of a name selects the active configuration.
        // getEndpointConfigByName passes a name to the same call.
        RFIDResults results = API3ProtocolWrapper.GetEndpointConfiguration(endpointConfigurationInfo,null);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getEndpointConfiguration", results, true);
        return endpointConfigurationInfo;
    }

    /**
     * this Api gets endpoint configuration by Name
     * @throws InvalidUsageException,OperationFailureException
     */
    public EndpointConfigurationInfo getEndpointConfigByName(String endpointName) throws InvalidUsageException, OperationFailureException {
        EndpointConfigurationInfo endpointConfigurationInfo = new EndpointConfigurationInfo();
        RFIDResults results = API3ProtocolWrapper.GetEndpointConfiguration(endpointConfigurationInfo,endpointName);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getEndpointConfigByName", results, true);
        return endpointConfigurationInfo;
    }

    /**
     * this Api gets endpoint names supported by the device
     * @throws InvalidUsageException,OperationFailureException
     */
    public ArrayList<String> getEndpointNames() throws InvalidUsageException, OperationFailureException {
        ArrayList<String> listEndpointNames = new ArrayList<>();
        RFIDResults results = API3ProtocolWrapper.GetEndpointNames(listEndpointNames);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getEndpointNames", results, true);
        return listEndpointNames;
    }

    /**
     * this returns active endpoint config info
     * @throws InvalidUsageException,OperationFailureException
     */
    public IotConfigInfo getActiveEndpoints() throws InvalidUsageException, OperationFailureException {
        IotConfigInfo iotConfigInfo = new IotConfigInfo();
        RFIDResults results = API3ProtocolWrapper.GetActiveEndpoints(iotConfigInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getActiveEndpoints", results, true);
        return iotConfigInfo;
    }

    /**
     * this Api activates the endpoint
     * @throws InvalidUsageException,OperationFailureException
     */
    public RFIDResults activateEndpoint(IotConfigInfo iotConfigInfo) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3ProtocolWrapper.ActivateEndpoint(iotConfigInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "activateEndpoint", results, true);
        return results;
    }
}
