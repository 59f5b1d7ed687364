/*
 * Bridges the managed reader API to a native RFID library over JNI. A static initializer loads one
 * of three native libraries, chosen by the os.name property. Each overridden operation converts
 * managed objects such as AntennaInfo, TriggerInfo, filters and access parameters into struct-like
 * classes, calls a static native method, and usually maps the returned int through
 * RFIDResults.GetRfidStatusValue. Getter-style wrappers pass preallocated structs or small arrays
 * for the native call to fill, then copy the values back into the caller's objects, in some cases
 * only on success. Event waiting shares state: RegisteredEvents, guarded by this instance's lock,
 * feeds the handle array that WaitForEventNotification rebuilds whenever registration signals the
 * cancel-and-rewait handle.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.TEMPERATURE_SOURCE;

import java.util.ArrayList;

/**
 * Apart from the two wait handles and the registered-event list, the reader methods act on the
 * readerhandle argument they receive rather than on the readerHandle field.
 */
class API3Natives extends API3Abstract {

	/**
	 * Number of lock privilege slots copied into LOCK_ACCESS_PARAMS.enumPrivilege by both the
	 * single lock operation and the access-sequence lock operation. The caller's privilege array
	 * must hold at least this many entries, or the copy loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int NUM_LOCK_DATA_FIELDS = 5;
	private int readerHandle;
	private int[] filterIndex;
	private PRE_FILTER preFilter;
	private short antennaID;
	/**
	 * Native event handle placed at index 0 of each wait array built by
	 * initNotificationWaitHandles. Because it is not the cancel-and-rewait handle, a wait result
	 * equal to it ends the loop in WaitForEventNotification and is handed to the caller.
	 */
	private int m_hAbortWaitEvent;
	/**
	 * Native event handle placed at index 1 of the wait array. Register and deregister signal it
	 * after changing RegisteredEvents, and WaitForEventNotification treats a result equal to it as
	 * a request to rebuild its handle array rather than a reason to return.
	 */
	private int m_hCancelAndReWaitEvent;

	/**
	 * Event handles registered with the native library, kept in registration order. Every access
	 * to the list is inside synchronized(this), so the waiter's snapshot and the register or
	 * deregister updates cannot interleave.
	 */
	private ArrayList<Integer> RegisteredEvents = new ArrayList<Integer>();

	static {
		// Chooses the JNI library by exact, case-sensitive string comparison of os.name. Only
		// "Windows CE" and "Linux" select their own libraries; for example "Windows 10" or "Mac OS
		// X" falls through to the host library. If the chosen library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError during class initialization, and the
		// class cannot be used.
		String osName = System.getProperty("os.name");
		if (osName.compareTo("Windows CE") == 0)
		{
			System.loadLibrary("RFIDAPI3_JNI_DEVICE");			
		}
		else if (osName.compareTo("Linux") == 0)
		{
			System.loadLibrary("rfidapi32jni");
		}
		else
		{
			System.loadLibrary("RFIDAPI3_JNI_HOST");
		}
	}
	

	/**
	 * Creates both wait handles when the object is constructed, before any wait can use them. It
	 * passes 0 for the manual-reset argument and 1 for the initial-state argument of
	 * rfidUtils_CreateEvent; CreateEventHandle uses the same arguments for handles it creates
	 * later.
	 */
	API3Natives()
	{
		m_hAbortWaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);
		m_hCancelAndReWaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);
	}
	
	

	//region "RFID_APIs" Calls

	protected native static int RFID_GetDllVersionInfo(VERSION_INFO info);
    
    /**
     * The last argument is typed Object because GetEventData passes a different struct class for
     * each event type, then reads that struct's fields after a successful call.
     */
    protected native static int RFID_GetEventData(int readerhandle, RFID_EVENT_TYPE packettype, Object tagnotifyptr);    

    protected native static int RFID_SetTraceLevel(int readerHandle, int traceLevel);

    /**
     * GetReaderCaps passes a READER_CAPS whose nested arrays it has already sized. After the call
     * it reads the counts and list prefixes from that struct.
     */
    protected native static int RFID_GetReaderCaps(int readerhandle, READER_CAPS caps);

    protected native static int RFID_GetReaderInfo(int readerhandle, READER_INFO info);

    protected native static int RFID_SetReaderInfo(int readerhandle, READER_INFO info);

    protected native static int RFID_GetSystemInfo(int readerhandle, READER_SYSTEM_INFO info);

    /**
     * readerHandle is an output array handed straight through from Connect. connection_info
     * carries the version and the optional secure-connection data built there.
     */
    protected native static int RFID_Connect(int[] readerHandle, String hostname, int port, int port2, CONNECTION_INFO connection_info);

    protected native static int RFID_Reconnect(int readerhandle);
    
    /**
     * AcceptConnection calls this with its own local one-element array as the handle argument and
     * a local four-element array as parameters.
     */
    protected native static int RFID_AcceptConnection(int[] readerhandle,long hEvent, SERVER_INFO info, int[] parameters);

    protected native static int RFID_SetLLRPConnectionConfig(int readerhandle, LLRP_CONNECTION_CONFIG config);

    protected native static int RFID_GetLLRPConnectionConfig(int readerhandle, LLRP_CONNECTION_CONFIG config);

    /**
     * RegisterEventNotification compares the raw int returned here with
     * RFIDResults.RFID_API_SUCCESS.getValue() before adding Event to RegisteredEvents.
     */
    protected native static int RFID_RegisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, int Event);

    protected native static int RFID_DeregisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType);

    protected native static int RFID_GetLastErrorInfo(int readerhandle, ERROR_INFO info);

    protected native static int RFID_Restart(int readerhandle);

    protected native static int RFID_ClearReaderStats(int readerhandle);

    protected native static int RFID_GetReaderStats(int readerhandle, short antennaid, READER_STATS stats);

    protected native static int RFID_DisConnect(int readerhandle);

    protected native static int RFID_SetAntennaMode(int readerhandle, ANTENNA_MODE antennamode);

    /**
     * As with the other natives that take primitive arrays, antennaMode carries the result back to
     * Java; GetAntennaMode forwards the caller's array unchanged.
     */
    protected native static int RFID_GetAntennaMode(int readerhandle, int[] antennaMode);

    protected native static int RFID_EnableReadPoint(int readerhandle, short readerpointid, boolean status);

    /**
     * GetReadPointStatus passes a one-element boolean array initialised to false and reads index 0
     * only after a successful result.
     */
    protected native static int RFID_GetReadPointStatus(int readerhandle, short readerpointid, boolean[] statusptr);

    protected native static int RFID_GetPhysicalAntennaProperties(int readerhandle, short antennaid, boolean[] connect_status, int[] powerlevel);

    /**
     * AddPreFilter forwards filterindex from its caller and returns this raw int without mapping
     * it to RFIDResults.
     */
    protected native static int RFID_AddPreFilter(int readerhandle, short antennaid, PRE_FILTER prefilter, int[] filterindex);

    protected native static int RFID_DeletePreFilter(int readerhandle, short antennaID, int filterIndex);

    protected native static int RFID_SetRadioPowerState(int readerhandle, boolean onoffrequest);

    protected native static int RFID_GetRadioPowerState(int readerhandle, boolean[] poweroffrequested);

    protected native static int RFID_GetAntennaConfig(int readerhandle, int antennaid, short[] receivesensitivityindex, short[] transmitPowerindex, short[] transmitFrequencyindex);

    protected native static int RFID_SetAntennaConfig(int readerhandle, int antennaid, short receivesensitivityindex, short transmitPowerindex, short transmitFrequencyindex);

    protected native static int RFID_GetAntennaRfConfig(int readerhandle, int antennaid, ANTENNA_RF_CONFIG antennaRfConfig);

    protected native static int RFID_SetAntennaRfConfig(int readerhandle, int antennaid, ANTENNA_RF_CONFIG antennaConfig);

    protected native static int RFID_GetSingulationControl(int readerhandle, short antennaid, SINGULATION_CONTROL singulationControl);

    protected native static int RFID_SetSingulationControl(int readerhandle, short antennaid, SINGULATION_CONTROL singulationControl);

    /**
     * GetRFMode passes one-element arrays initialised to 0 and copies index 0 into the RFMode even
     * when this call fails.
     */
    protected native static int RFID_GetRFMode(int readerhandle, short antennaid, int[] tableindex, int[] tariid);

    protected native static int RFID_SetRFMode(int readerhandle, short antennaid, int tableindex, int tariid);

    /**
     * Both duty-cycle wrappers pass a freshly allocated, zero-filled int[4] as the reserved
     * argument.
     */
    protected native static int RFID_SetDutyCycle(int readerhandle, short dutyCycle, int [] reserved);

    protected native static int RFID_GetDutyCycle(int readerhandle, short[] dutyCycle, int [] reserved);

    /**
     * PurgeTags passes a new zero-filled int[4] in the antennaId position.
     */
    protected native static int RFID_PurgeTags(int readerhandle, int[] antennaId);

    protected native static int RFID_ResetConfigToFactoryDefaults(int readerhandle);

    protected native static int RFID_DeallocateTag(int readerhandle, int tagIndex);

    /**
     * Any of filter, antennaInfo and trigger may be null, because PerformInventory builds each
     * struct only when the matching managed argument is non-null.
     */
    protected native static int RFID_PerformInventory(int readerhandle, POST_FILTER filter, ANTENNA_INFO antennaInfo, TRIGGER_INFO trigger);

    protected native static int RFID_StopInventory(int readerhandle);

    /**
     * The uptimeRequested flag also decides which SEEN_TIME member GetReadTag allocates before
     * this call and which member ConvertTagDataToManagedType reads afterwards.
     */
    protected native static int RFID_GetReadTag(int readerhandle, TAG_DATA tagData, int sinceTime, boolean uptimeRequested);

    /**
     * On return, numEntries[0] is taken as the number of leading TagDataList entries to convert.
     * Both GetReadTags overloads pass tagCount through unchanged.
     */
    protected native static int rfid_GetReadTags(int readerhandle, int tagCount, TAG_DATA[] TagDataList, int[] numEntries, boolean uptimeRequested);

    /**
     * C1G2AccessOperation uses this when the operation params flag an access sequence. It receives
     * filter, antenna and trigger structs, but no tag ID.
     */
    protected native static int RFID_PerformAccessSequence(int readerhandle, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, TRIGGER_INFO trigger, int[] Antennaid);

    /**
     * Callers compute tagiIDlength as tagID.length()/2. tagData is the caller-supplied TAG_DATA
     * that C1G2AccessOperation later converts into a managed TagData.
     */
    protected native static int RFID_Read(int readerhandle, String tagID, int tagiIDlength, READ_ACCESS_PARAMS readAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, TAG_DATA tagData, int[] Antennaid, int sinceTime, boolean uptimeRequested);

    protected native static int RFID_Write(int readerhandle, String tagID, int tagiIDlength, WRITE_ACCESS_PARAMS writeAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] Antennaid);

    protected native static int RFID_BlockWrite(int readerhandle, String tagID, int tagiIDlength, WRITE_ACCESS_PARAMS writeAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] Antennaid);

    protected native static int RFID_BlockErase(int readerhandle, String tagID, int tagiIDlength, BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] antennaId);

    protected native static int RFID_BlockPermalock(int readerhandle, String tagID, int tagiIDlength, BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, TAG_DATA tagData, int[] antennaId, int sinceTime, boolean useNumericTimestamp);

    protected native static int RFID_Kill(int readerhandle, String tagID, int tagiIDlength, KILL_ACCESS_PARAMS killAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] Antennaid);

    protected native static int RFID_Lock(int readerhandle, String tagID, int tagiIDlength, LOCK_ACCESS_PARAMS lockAccessParms, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] Antennaid);

    protected native static int RFID_Recommission(int readerhandle, String tagID, int tagiIDlength, RECOMMISSION_ACCESS_PARAMS recommissionAccessParams, ACCESS_FILTER filter, ANTENNA_INFO antennaInfo, int[] Antennaid);

    /**
     * On return, opSequenceId[0] holds the identifier that AddOperationToAccessSequence stores in
     * the operation's m_nOperationIndex when the result is success.
     */
    protected native static int RFID_AddOperationToAccessSequence(int readerhandle, OP_CODE_PARAMS opCodeParams, int[] opSequenceId);

    protected native static int RFID_DeleteOperationFromAccessSequence(int readerhandle, int accessSequenceOpId);

    protected native static int RFID_InitializeAccessSequence(int readerhandle);

    protected native static int RFID_DeinitializeAccessSequence(int readerhandle);

    protected native static int RFID_StopAccessSequence(int readerhandle);

    protected native static int RFID_GetLastAccessResult(int readerhandle, int[] opseqeuenceId, int[] operationStatus);

    protected native static int RFID_SetLocalTime(int readerhandle, SYSTEMTIME localtime);

    protected native static int RFID_GetLocalTime(int readerhandle, SYSTEMTIME localtime);

    protected native static int RFID_InitiateLLRPConnectionFromReader(int readerhandle, int[] onResponseReceivedHandle);

    protected native static int RFID_DisconnectLLRPConnectionFromReader(int readerhandle);

    /**
     * GetGPIState reads gpistateseen back at index 0 and decodes it through
     * GPI_PORT_STATE.GetGpiPortState.
     */
    protected native static int RFID_GetGPIState(int readerhandle, int gpiportnumber, boolean[] gpistate, int[] gpistateseen);

    protected native static int RFID_GetGPOState(int readerhandle, int gpoportnumber, boolean[] gpostate);

    protected native static int RFID_SetGPOState(int readerhandle, int gpoportnumber, boolean gpostate);

    /**
     * Unlike the other natives, this one returns a String and takes no reader handle.
     */
    protected native static String RFID_GetErrorDescription(RFIDResults result);

    protected native static int RFID_EnableGPIPort(int readerhandle, int gpiportnumber, boolean port_config);

    /**
     * The debounce time travels as an int array even in the setter; SetGPIDebounceTime forwards
     * the caller's array as is.
     */
    protected native static int RFID_SetGPIDebounceTime(int readerhandle, int gpiportnumber, int[] debouncetimeinmilliseconds);

    protected native static int RFID_GetGPIDebounceTime(int readerhandle, int[] gpiportnumber, int[] debouncetimeinmilliseconds);

    protected native static int RFID_UpdateRadioFirmware(int readerhandle, String firmwareimagepath);

    protected native static int RFID_UpdateRadioConfig(int readerhandle, String configdatapath);

    protected native static int RFID_GetUpdateStatus(int readerhandle, UPDATE_STATUS updateStatus);

    protected native static int RFID_GetUSBOperationMode(int readerhandle, USB_OPERATION_INFO usbMode);

    protected native static int RFID_SetUSBOperationMode(int readerhandle, USB_OPERATION_INFO usbMode);

    /**
     * On success, GetHealthStatus decodes status[0] through HEALTH_STATUS.GetHealthStatusState.
     * dataLength is forwarded from the caller untouched.
     */
    protected native static int RFID_GetHealthStatus(int readerhandle, SERVICE_ID serviceID, short[] status, int[] dataLength);

    protected native static int RFID_SetActiveProfile(int readerhandle, String profileName);

    protected native static int RFID_DeleteProfile(int readerhandle, String profileName);

    /**
     * Fills a PROFILE_LIST_PRIVATE; GetProfileList then splits its ProfileNamesList string on ':'.
     */
    protected native static int RFID_GetProfileList(int readerhandle, PROFILE_LIST_PRIVATE profileList);

    protected native static int RFID_SetUserLED(int readerhandle, LED_INFO ledInfo);

    /**
     * AllocateTag hands this int back unchanged instead of mapping it to RFIDResults.
     */
    protected native static int RFID_AllocateTag(int readerhandle);
	
    /**
     * Fills a TIME_ZONE_LIST_PRIVATE; GetTimeZoneList then splits its TimeZoneList string on '#'.
     */
    protected native static int RFID_GetTimeZoneList(int readerhandle, TIME_ZONE_LIST_PRIVATE timeZoneList);
	
    protected native static int RFID_SetTimeZone(int readerhandle, short timeZoneIndex);

    /**
     * readerhandle is an output array passed through from Login. secureMode is computed there from
     * the login's SECURE_MODE.
     */
    protected native static int RFID_Login(int[] readerhandle, LOGIN_INFO loginInfo, READER_TYPE readerType, boolean secureMode, int[] reserved);
	
    protected native static int RFID_Logout(int readerhandle);

    protected native static int RFID_UpdateSoftware(int readerhandle, FTPSERVER_INFO ftpServerInfo);
	
    protected native static int RFID_TurnOffRadioWhenIdle(int readerhandle, int timeout);
	
    protected native static int RFID_GetRadioIdleTimeout(int readerhandle, int [] timeout);

    protected native static int RFID_InstallUserApp(int readerhandle, String FilePath);

    protected native static int RFID_UninstallUserApp(int readerhandle, String AppName);

    protected native static int RFID_StartUserApp(int readerhandle, String AppName);

    protected native static int RFID_StopUserApp(int readerhandle, String AppName);

    protected native static int RFID_GetCurrentUserAppRunStatus(int readerhandle, String AppName, RUN_STATUS status);

    protected native static int RFID_SetAutoStartUserApp(int readerhandle, String AppName, boolean autostart);

    /**
     * The array length chosen by the caller of ListUserApps fixes how many USER_APP_LIST slots are
     * preallocated before this call.
     */
    protected native static int RFID_ListUserApps(int readerhandle, USER_APP_LIST[] list);

    protected native static int RFID_NumInstalledApps(int readerhandle);
	
    /**
     * itemCount is the array length narrowed to short by SetCableLossCompensation.
     */
    protected native static int RFID_SetCableLossCompensation(int readerhandle, short itemCount, CABLE_LOSS_COMPENSATION[] cableLossConfig);
		

    protected native static int RFID_GetCableLossCompensation(int readerhandle, CABLE_LOSS_COMPENSATION cableLossConfig);

    protected native static int RFID_SetTagStorageSettings(int readerhandle, TAG_STORAGE_SETTINGS tagStorageSettings);

	protected native static int RFID_GetTagStorageSettings(int readerhandle, TAG_STORAGE_SETTINGS tagStorageSettings);
	
	protected native static int RFID_ExportProfileToReader(int readerhandle, String profileName, String profileFileLocalPath, boolean overwriteExisting);
    
    protected native static int RFID_ImportProfileFromReader(int readerhandle, String profileName, String profileFileLocalPath);


	protected native static int RFID_NXPSetEAS(int readerhandle, String tagID, int tagIDLength, NXP_SET_EAS_PARAMS setEASParams,
			ACCESS_FILTER pAccessFilter, ANTENNA_INFO antennaInfo, int[] Antennaid);


	protected native static int RFID_NXPReadProtect(int readerhandle, String tagID, int tagIDLength, NXP_READ_PROTECT_PARAMS readProtectParams,
			ACCESS_FILTER pAccessFilter, ANTENNA_INFO antennaInfo, int[] Antennaid);


	/**
	 * Unlike the other access natives, this one takes neither a tag ID nor an access filter.
	 * C1G2AccessOperation passes only the params, the antenna struct and the antenna ID buffer.
	 */
	protected native static int RFID_NXPResetReadProtect(int readerhandle, NXP_RESET_READ_PROTECT_PARAMS resetReadProtectParams,
			ANTENNA_INFO antennaInfo, int[] Antennaid);


protected native static int RFID_NXPChangeConfig(int readerhandle, String tagID,int tagIDLength, NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigParams, 
		ACCESS_FILTER pAccessFilter, ANTENNA_INFO pAntennaInfo, TAG_DATA tagData, int[] antennaId, int sinceTime, boolean useNumericTimestamp);


	protected native static int RFID_PerformNXPEASScan(int readerhandle, ANTENNA_INFO antennaInfo, TRIGGER_INFO trigger, int[] Antennaid);


	protected native static int RFID_StopNXPEASScan(int readerhandle);

	protected native static int RFID_ImpinjQTRead(int readerhandle, String tagID, int tagIDLength, IMPINJ_QT_READ_PARAMS pImpinjQTReadParams,
            ACCESS_FILTER pAccessFilter,ANTENNA_INFO antennaInfo, TAG_DATA tagData, int[] Antennaid , int sinceTime, boolean useNumericTimestamp);
    
	protected native static int RFID_ImpinjQTWrite(int readerhandle, String tagID, int tagIDLength, IMPINJ_QT_WRITE_PARAMS pImpinjQTWriteParams,
            ACCESS_FILTER pAccessFilter, ANTENNA_INFO antennaInfo, int[] Antennaid );
    
	/**
	 * PerformTagLocationing calls this with two freshly allocated ten-element int arrays: the
	 * first in the antenna ID position, the second as resvParam.
	 */
	protected native static int RFID_PerformTagLocationing(int readerhandle, String tagID, int tagIDLength, ANTENNA_INFO antennaInfo, int[] Antennaid,
			int[] resvParam);


	protected native static int RFID_StopTagLocationing(int readerhandle);


	/**
	 * One of three single-field writers chosen by C1G2SpecificFieldWriteAccessOperation through
	 * WRITE_FIELD_CODE. All three take the same WRITE_SPECIFIC_FIELD_ACCESS_PARAMS struct.
	 */
	protected native static int RFID_WriteTagID(int readerhandle, String tagID, int tagIDLength, WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeTagIDAccessParams,
			ANTENNA_INFO antennaInfo, int[] Antennaid);

	
	protected native static int RFID_WriteKillPassword(int readerhandle, String tagID, int tagIDLength, WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeKillPasswordParams,
			ANTENNA_INFO antennaInfo, int[] Antennaid);

 
	protected native static int RFID_WriteAccessPassword(int readerhandle, String tagID, int tagIDLength, WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeAccessPasswordParams,
			ANTENNA_INFO antennaInfo, int[] Antennaid);

    
    /**
     * Creates an event handle.
     * @return the event handle created.
     */
    protected native static int rfidUtils_CreateEvent(int bManualReset, int bInitialState, int npText,int fpCallback);
    
    /**
     * Closes an event handle.
     */
    protected native static int rfidUtils_CloseHandle(int hEvent);

    
    /**
     * Puts the event into the signaled state.
     * @param hEvent - event handle to signal
     */
    protected native static int rfidUtils_SetEvent(int hEvent);
    
    /**
     * Resets the event.
     */
    protected native static int rfidUtils_ResetEvent(int hEvent);
    
    /**
     * Waits on several event handles.
     * @param nCount - number of event handles to wait on.
     * @param lpHandles - the event handles.
     * @param bWaitAll - true waits for all events, false returns on the first one.
     * @param dwmilliSeconds - time out interval
     */
    protected native static int rfidUtils_WaitForMultipleObjects(int nCount,  int[] lpHandles, boolean bWaitAll,int dwmilliSeconds);

    /**
     * Waits on a single event handle.
     * @param hAbortEvent Event handle
     * @param l_dwWaitTimeOut Time out interval value
     */
    protected native static int rfidUtils_WaitForSingleObject(int hAbortEvent, int l_dwWaitTimeOut);
  
    
    
	// endregion
	
    @Override
	protected int WaitForEventNotification()
	{
		// Waits on the abort handle, the cancel-and-rewait handle and the registered handles, with
		// bWaitAll false and a 500000 ms (500 s) timeout. A result equal to the cancel-and-rewait
		// handle means registration changed, so the loop takes a fresh snapshot and waits again.
		// Any other value is returned as the native wait reported it.
		int [] aRegisteredEventHandles = initNotificationWaitHandles();
		do
		{
			int ret = rfidUtils_WaitForMultipleObjects(aRegisteredEventHandles.length, aRegisteredEventHandles, false,  500000);
			if(ret == m_hCancelAndReWaitEvent)
			{
				// A new snapshot is needed here because the previous array still reflects the
				// registrations from before the signal. The loop has no exit on this path; only a
				// later non-cancel result leaves the method.
				aRegisteredEventHandles = initNotificationWaitHandles();
			}
			else
			{
				return ret;
			}
		}while(true);
	}
   
    
	/**
	 * Needs a non-null tagID, since its length is read; the ID length argument is half the string
	 * length, e.g. a 24-character ID gives 12. A null antennaInfo is passed on as a null
	 * ANTENNA_INFO. Both ten-element arrays are allocated per call and are not read after the
	 * native call returns.
	 */
	@Override
	protected RFIDResults PerformTagLocationing(int readerhandle, String tagID, String txtMem, AntennaInfo antennaInfo) {
		ANTENNA_INFO aInfo = null;
		if(antennaInfo != null)
		{
			aInfo = new ANTENNA_INFO();
			ConvertAntennaInfoToStruct(antennaInfo, aInfo);
		}
		int[] storedLocParams = new int[10];
		int[] storedLocParams2 = new int[10];

		return RFIDResults.GetRfidStatusValue(RFID_PerformTagLocationing(readerhandle,tagID,tagID.length()/2,aInfo, storedLocParams , storedLocParams2));
	}

	@Override
	protected RFIDResults StopTagLocationing(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_StopTagLocationing(readerhandle));
	}


	@Override
	protected RFIDResults StopInventory(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_StopInventory(readerhandle));
	}


	/**
	 * The two output arrays come from the caller and are forwarded unchanged, so their values
	 * after the call are whatever the native layer left in them.
	 */
	@Override
	protected RFIDResults GetLastAccessResult(int readerhandle, int[] opseqeuenceId, int[] operationstatus) {
		return RFIDResults.GetRfidStatusValue(RFID_GetLastAccessResult(readerhandle, opseqeuenceId, operationstatus));
	}


	@Override
	protected RFIDResults InitializeAccessSequence(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_InitializeAccessSequence(readerhandle));
	}


	@Override
	protected RFIDResults StopAccessSequence(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_StopAccessSequence(readerhandle));
	}


	@Override
	protected RFIDResults DeinitializeAccessSequence(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_DeinitializeAccessSequence(readerhandle));
	}
	
	
	/**
	 * Converts each managed argument only when it is non-null, so the native call may receive any
	 * combination of nulls. For a post filter, two fresh TAG_PATTERN objects go to
	 * ConvertPostFilterToStruct. That method fills them and attaches each one to the struct only
	 * when its pattern bits and bytes are present.
	 */
	@Override
	protected RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
		POST_FILTER postFilterStruct = null;
		ANTENNA_INFO antennaInfoStruct = null;
		TRIGGER_INFO triggerInfoStruct = null;
		if(postFilter != null){
			postFilterStruct = new POST_FILTER();
			TAG_PATTERN tagPatternA = new TAG_PATTERN();
			TAG_PATTERN tagPatternB = new TAG_PATTERN();
			// Both preallocations are replaced inside ConvertPostFilterToStruct: it assigns a new
			// structInfo, and sets rssiRangeFilter to either a newly built filter or null.
			postFilterStruct.rssiRangeFilter = new RSSI_RANGE_FILTER();
			postFilterStruct.structInfo = new STRUCT_INFO();
			ConvertPostFilterToStruct(postFilter,postFilterStruct, tagPatternA, tagPatternB);
		}
		if(antennaInfo != null){
			antennaInfoStruct = new ANTENNA_INFO();
			ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
		}
		if(triggerInfo != null)
		{
			triggerInfoStruct = new TRIGGER_INFO();
			ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
		}
		return RFIDResults.GetRfidStatusValue(RFID_PerformInventory(readerhandle, postFilterStruct, antennaInfoStruct, triggerInfoStruct));
	}
	
	/**
	 * Runs either a prepared access sequence or one single-tag operation chosen by
	 * m_AccessOperationCode. It returns the mapped native status, or RFID_API_PARAM_ERROR for an
	 * unrecognised code. The caller supplies both the native TAG_DATA buffer and the TagData to
	 * fill. For read, block permalock, change-config and QT read, the buffer is converted into
	 * tagData only when the result is success and tagID is not blank.
	 */
	@Override 
	protected  RFIDResults C1G2AccessOperation(int readerhandle, String tagID, AccessOperationParams accessOperationParams, AccessFilter accessFilter,
			AntennaInfo antennaInfo, TriggerInfo triggerInfo,TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean useDefaultTrigger, boolean uptime)
	{
		ACCESS_FILTER accessFilterStruct = null;
		ANTENNA_INFO antennaInfoStruct =null;
		TRIGGER_INFO triggerInfoStruct = null;
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if(accessFilter != null){
			accessFilterStruct = new ACCESS_FILTER();
			TAG_PATTERN tagPatternA = new TAG_PATTERN();
			TAG_PATTERN tagPatternB = new TAG_PATTERN();
			accessFilterStruct.rssiRangeFilter = new RSSI_RANGE_FILTER();
			accessFilterStruct.structInfo = new STRUCT_INFO();
			ConvertAccessFilterToStruct(accessFilter, accessFilterStruct, tagPatternA, tagPatternB);
		}
		if(antennaInfo != null){
			antennaInfoStruct = new ANTENNA_INFO();
			ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
		}
		if(triggerInfo != null)
		{
			triggerInfoStruct = new TRIGGER_INFO();
			ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
		}
		// Ten-element scratch buffer passed as the antenna ID output to each native call in this
		// method. Its contents are not read afterwards.
		int antennaID [] = new int[10];

		// Half the character count, e.g. a 24-character tagID yields 12. tagID must be non-null
		// even when an access sequence runs, because this length is computed before the branch.
		int tagIDLength = tagID.length()/2;
	    if((accessOperationParams.isPerformingAccessSequence))
		{
			int ret = RFID_PerformAccessSequence(readerhandle, accessFilterStruct, antennaInfoStruct, triggerInfoStruct, antennaID);
	    	results = RFIDResults.GetRfidStatusValue(ret);
		}
		else
		{
			ACCESS_OPERATION_CODE accessOperationCode =  accessOperationParams.m_AccessOperationCode;
			READ_ACCESS_PARAMS readAccessParams;
			WRITE_ACCESS_PARAMS writeAccessParams;
			BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParams;
			KILL_ACCESS_PARAMS killAccessParams;
			LOCK_ACCESS_PARAMS lockAccessParams;
			RECOMMISSION_ACCESS_PARAMS recomAccessParams;
			BLOCK_PERMALOCK_ACCESS_PARAMS blockPermaLockAccessParams;
			NXP_SET_EAS_PARAMS nxpSetEasAccessParams;
			NXP_READ_PROTECT_PARAMS nxpReadProtectAccessParams;
			NXP_RESET_READ_PROTECT_PARAMS resProtectAccessParams;
			NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigAccessParams;
			IMPINJ_QT_READ_PARAMS impinjQTReadAccessParams;
			IMPINJ_QT_WRITE_PARAMS impinjQTWriteAccessParams;
			
			int ret;
	        // A null m_ReadAccessParams is tolerated: the READ_ACCESS_PARAMS keeps its constructed
	        // defaults and is still sent to the native read.
	        if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ)
	        {
	        	readAccessParams = new READ_ACCESS_PARAMS();
	        	TagAccess.ReadAccessParams pReadAccessParams = accessOperationParams.m_ReadAccessParams;
	        	if(pReadAccessParams!=null){
	        	readAccessParams.memoryBank = pReadAccessParams.getMemoryBank();
	        	// byteCount and byteOffset are narrowed to short, so values above 32767 wrap; for
	        	// instance 40000 becomes -25536.
	        	readAccessParams.byteCount  = (short)pReadAccessParams.getByteCount();
	        	readAccessParams.byteOffset = (short)pReadAccessParams.getByteOffset();
	        	readAccessParams.accessPassword = pReadAccessParams.getAccessPassword();
	        	}
	        	ret = RFID_Read(readerhandle, tagID, tagIDLength, readAccessParams, accessFilterStruct, antennaInfoStruct, tagDataStruct, antennaID, sinceTime, uptimeRequested);
				results = RFIDResults.GetRfidStatusValue(ret);
				// Conversion is skipped when tagID is empty or only whitespace, even on success.
				// In that case tagData keeps its previous contents.
				if(!tagID.trim().equals("") && results == RFIDResults.RFID_API_SUCCESS)
				{
					ConvertTagDataToManagedType(tagDataStruct, tagData, uptimeRequested);
				}
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE)
	        {
	        	// Unlike the read branch, this branch dereferences m_WriteAccessParams without a
	        	// null check. writeDataLength is narrowed to short before it sizes the buffer, so
	        	// a length above 32767 turns negative and new byte[] throws
	        	// NegativeArraySizeException.
	        	writeAccessParams = new WRITE_ACCESS_PARAMS();
	        	writeAccessParams.memoryBank = accessOperationParams.m_WriteAccessParams.getMemoryBank();
	        	writeAccessParams.writeDataLength = (short)accessOperationParams.m_WriteAccessParams.getWriteDataLength();
	        	writeAccessParams.writeData = new byte[writeAccessParams.writeDataLength];
	        	writeAccessParams.byteOffset = (short)accessOperationParams.m_WriteAccessParams.getByteOffset();
	        	writeAccessParams.accessPassword = accessOperationParams.m_WriteAccessParams.getAccessPassword();
	        	// Copies exactly writeDataLength bytes from getWriteData(). The source array must
	        	// be at least that long, and any bytes beyond it are not sent.
	        	for(int i=0;i<writeAccessParams.writeDataLength;i++)
	        	{
	        		writeAccessParams.writeData[i] = accessOperationParams.m_WriteAccessParams.getWriteData()[i];
	        	}
	        	// Block write and plain write share the struct built above; they differ only in
	        	// which native is called.
	        	if(accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE)
	        	{
	        		ret = RFID_BlockWrite(readerhandle, tagID, tagIDLength, writeAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
	        		results = RFIDResults.GetRfidStatusValue(ret);
	        	}
	        	else
	        	{
	        		ret = RFID_Write(readerhandle, tagID, tagIDLength, writeAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
	        		results = RFIDResults.GetRfidStatusValue(ret);
	        	}
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
	        {
	        	// Dereferences m_BlockEraseAccessParams without a null check. Offset and count are
	        	// narrowed to short, as in the read branch.
	        	blockEraseAccessParams = new BLOCK_ERASE_ACCESS_PARAMS();
	        	blockEraseAccessParams.memoryBank = accessOperationParams.m_BlockEraseAccessParams.getMemoryBank();
	        	blockEraseAccessParams.byteCount = (short)accessOperationParams.m_BlockEraseAccessParams.getByteCount();
	        	blockEraseAccessParams.byteOffset = (short)accessOperationParams.m_BlockEraseAccessParams.getByteOffset();
	        	blockEraseAccessParams.accessPassword = accessOperationParams.m_BlockEraseAccessParams.getAccessPassword();
	        	
	        	ret = RFID_BlockErase(readerhandle, tagID, tagIDLength, blockEraseAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK)
	        {
	        	lockAccessParams = new LOCK_ACCESS_PARAMS();
	        	lockAccessParams.accessPassword = accessOperationParams.m_LockAccessParams.getAccessPassword();
	        	// Each of the five slots gets 0 for a null privilege and otherwise that
	        	// privilege's ordinal field. For example, privileges {null, P, null, null, Q}
	        	// whose ordinals are 2 and 3 become {0, 2, 0, 0, 3}.
	        	lockAccessParams.enumPrivilege = new short[NUM_LOCK_DATA_FIELDS];
				for(int i=0;i<NUM_LOCK_DATA_FIELDS;i++)
				{
					if(accessOperationParams.m_LockAccessParams.getLockPrivilege()[i] == null )
						lockAccessParams.enumPrivilege[i] = (short)0;	
					else
						lockAccessParams.enumPrivilege[i] = (short)accessOperationParams.m_LockAccessParams.getLockPrivilege()[i].ordinal;
				} 
				ret = RFID_Lock(readerhandle, tagID, tagIDLength, lockAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL)
	        {
	        	// m_KillAccessParams must be non-null; only the kill password is carried into the
	        	// struct.
	        	killAccessParams = new KILL_ACCESS_PARAMS();
	        	killAccessParams.killPassword = accessOperationParams.m_KillAccessParams.getKillPassword();
				ret = RFID_Kill(readerhandle, tagID, tagIDLength, killAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION)
	        {
	        	// A null m_RecommisionAccessParams leaves the kill password and op code at their
	        	// struct defaults, and the call still goes out.
	        	recomAccessParams = new RECOMMISSION_ACCESS_PARAMS();
	        	TagAccess.RecommisionAccessParams pRecommissionParams = accessOperationParams.m_RecommisionAccessParams;
	        	if(pRecommissionParams!=null){	        	
	        	recomAccessParams.killPassword = pRecommissionParams.getKillPassword();
	        	recomAccessParams.opCode = pRecommissionParams.getOpCode();
	        	}
	        	ret = RFID_Recommission(readerhandle, tagID, tagIDLength, recomAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
	        {
	        	// The mask buffer is created only when maskLength is non-zero; otherwise mask
	        	// keeps its constructed value. When a mask is created, getMask() must hold at
	        	// least maskLength bytes.
	        	blockPermaLockAccessParams = new BLOCK_PERMALOCK_ACCESS_PARAMS();
	        	TagAccess.BlockPermalockAccessParams pBlockPermalockAccessParam =	accessOperationParams.m_BlockPermalockAccessParams;
	        	if(pBlockPermalockAccessParam!=null){
	        	blockPermaLockAccessParams.accessPassword = pBlockPermalockAccessParam.getAccessPassword();
	        	blockPermaLockAccessParams.byteCount = (short)accessOperationParams.m_BlockPermalockAccessParams.getByteCount();
	        	blockPermaLockAccessParams.maskLength = (short)accessOperationParams.m_BlockPermalockAccessParams.getMaskLength();
	        	blockPermaLockAccessParams.memoryBank = accessOperationParams.m_BlockPermalockAccessParams.getMemoryBank();
	        	blockPermaLockAccessParams.byteOffset = (short)accessOperationParams.m_BlockPermalockAccessParams.getByteOffset();
	        	blockPermaLockAccessParams.readLock = accessOperationParams.m_BlockPermalockAccessParams.getReadLock();
	        	if(blockPermaLockAccessParams.maskLength !=0){
	        		blockPermaLockAccessParams.mask = new byte[blockPermaLockAccessParams.maskLength];
	        		for(int i=0;i<blockPermaLockAccessParams.maskLength;i++){
	        			blockPermaLockAccessParams.mask[i] = accessOperationParams.m_BlockPermalockAccessParams.getMask()[i];
	        		}
	        	}
	        	}
	        	// This native also receives tagDataStruct, which is why the success check below
	        	// converts it into tagData.
	        	ret = RFID_BlockPermalock(readerhandle, tagID, tagIDLength, blockPermaLockAccessParams, accessFilterStruct, antennaInfoStruct ,tagDataStruct,antennaID, sinceTime, uptimeRequested);
	        	results = RFIDResults.GetRfidStatusValue(ret);
                if(!tagID.trim().equals("") && RFIDResults.RFID_API_SUCCESS == results)
                    {
                        ConvertTagDataToManagedType(tagDataStruct, tagData, uptimeRequested);
                    }
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS)
	        {
	        	// A null SetEASParams leaves the password and EASState at their defaults, and the
	        	// struct is still sent.
	        	nxpSetEasAccessParams = new NXP_SET_EAS_PARAMS();
	        	NXP.SetEASParams pSetEASParams = accessOperationParams.m_SetEASParams;
	        	if(pSetEASParams!=null){
	        	nxpSetEasAccessParams.accessPassword = pSetEASParams.getAccessPassword();
	        	nxpSetEasAccessParams.EASState  = accessOperationParams.m_SetEASParams.isEASSet();	        		
	        	}
				ret = RFID_NXPSetEAS(readerhandle, tagID, tagIDLength, nxpSetEasAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT)
	        {
	        	nxpReadProtectAccessParams = new NXP_READ_PROTECT_PARAMS();
	        	NXP.ReadProtectParams pReadProtectParams = accessOperationParams.m_ReadProtectParams;
	        	if(pReadProtectParams!=null){
	        	nxpReadProtectAccessParams.accessPassword = pReadProtectParams.getAccessPassword();
	        	}
				ret = RFID_NXPReadProtect(readerhandle,tagID, tagIDLength, nxpReadProtectAccessParams, accessFilterStruct, antennaInfoStruct, antennaID );
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT)
	        {
	        	// tagID and the access filter struct are not passed on this path, though tagID's
	        	// length was already computed above.
	        	resProtectAccessParams = new NXP_RESET_READ_PROTECT_PARAMS();
	        	NXP.ResetReadProtectParams pResetReadProtectParams =accessOperationParams.m_ResetReadProtectParams;
	        	if(pResetReadProtectParams!=null){
	        		resProtectAccessParams.accessPassword = pResetReadProtectParams.getAccessPassword();
	        	}
				ret = RFID_NXPResetReadProtect(readerhandle, resProtectAccessParams, antennaInfoStruct, antennaID);
				results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG)
	        {
	        	// The password comes from getAccessword(). When the returned enumOPCode is the
	        	// change-config code, ConvertTagDataToManagedType copies the resulting config word
	        	// into tagData.AccessOperationResult.
	        	nxpChangeConfigAccessParams = new NXP_CHANGE_CONFIG_PARAMS();
	        	NXP.ChangeConfigParams pNxpChangeConfigParams = accessOperationParams.m_NXPChangeConfigParams;
	        	if(pNxpChangeConfigParams != null){
	        		nxpChangeConfigAccessParams.accessPassword = pNxpChangeConfigParams.getAccessword();
	        		nxpChangeConfigAccessParams.ChangeConfigWord = accessOperationParams.m_NXPChangeConfigParams.getNXPChangeConfigWord();
	        	}
	        	ret = RFID_NXPChangeConfig(readerhandle, tagID, tagIDLength, nxpChangeConfigAccessParams, accessFilterStruct, antennaInfoStruct,tagDataStruct, antennaID, sinceTime, uptimeRequested);
	        	results = RFIDResults.GetRfidStatusValue(ret);
                if(!tagID.trim().equals("") && results==RFIDResults.RFID_API_SUCCESS)
                    ConvertTagDataToManagedType(tagDataStruct, tagData,uptimeRequested);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ)
	        {
	        	// Only the access password is taken from the params. The QT control data read from
	        	// the tag reaches tagData through the op-code check in
	        	// ConvertTagDataToManagedType.
	        	impinjQTReadAccessParams = new IMPINJ_QT_READ_PARAMS();
	            Impinj.QTReadAccessParams pQtReadParams = accessOperationParams.m_QTReadParams;
	            if(pQtReadParams!=null){
	            impinjQTReadAccessParams.accessPassword = pQtReadParams.getAccessPassword();
	            }
	        	ret = RFID_ImpinjQTRead(readerhandle, tagID, tagIDLength, impinjQTReadAccessParams, accessFilterStruct, antennaInfoStruct,tagDataStruct, antennaID, sinceTime, uptimeRequested);
	        	results = RFIDResults.GetRfidStatusValue(ret);
                if(!tagID.trim().equals("") && results==RFIDResults.RFID_API_SUCCESS)
                    ConvertTagDataToManagedType(tagDataStruct, tagData,uptimeRequested);
	        }
	        else if(accessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE)
	        {
	        	// qtData is created before the null check, so the struct carries a non-null qtData
	        	// even when m_QTWriteParams is null. Control data is read from the m_QTControlData
	        	// field directly rather than through a getter.
	        	impinjQTWriteAccessParams = new IMPINJ_QT_WRITE_PARAMS();
	        	impinjQTWriteAccessParams.qtData = new IMPINJ_QT_DATA(); 
	            Impinj.QTWriteAccessParams pQtWriteParams = accessOperationParams.m_QTWriteParams;
	            if(pQtWriteParams!=null){
                impinjQTWriteAccessParams.accessPassword = pQtWriteParams.getAccessPassword();
                impinjQTWriteAccessParams.qtPersist = pQtWriteParams.isQTPersist();
                impinjQTWriteAccessParams.qtData.qtControlData =  pQtWriteParams.m_QTControlData;
	            }
                ret = RFID_ImpinjQTWrite(readerhandle, tagID, tagIDLength, impinjQTWriteAccessParams, accessFilterStruct, antennaInfoStruct, antennaID);
	        	results = RFIDResults.GetRfidStatusValue(ret);
	        }
	        else
	        {
	        	// Reached for any other operation code: no native call is made and the caller
	        	// receives a parameter error.
	        	results = RFIDResults.RFID_API_PARAM_ERROR;
	        }
		}
		return results;
	}

	/**
	 * Copies one native TAG_DATA into a managed TagData. Integer enum fields are decoded, and the
	 * decoded values are also written back into the struct's typed fields. tagData.SeenTime must
	 * already exist, because its getters are dereferenced without a check.
	 */
	private static void ConvertTagDataToManagedType(TAG_DATA tagDataStruct, TagData tagData, boolean uptimeRequested) {
		tagData.m_sTagID = tagDataStruct.tagID;
		tagData.m_nTagIDAllocated = tagDataStruct.tagIDAllocated;
		tagData.m_PC = tagDataStruct.PC;
		tagData.m_XPC = tagDataStruct.XPC;
        tagData.m_CRC = tagDataStruct.CRC;
		tagData.m_AntennaID = tagDataStruct.antennaID;
		// When uptimeRequested is false the struct's upTime member is read, otherwise utcTime. The
		// caller must have allocated the member matching the same flag, as GetReadTag does, or a
		// NullPointerException follows.
		if(!uptimeRequested)
		 {
		    tagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = tagDataStruct.seenTime.upTime.firstSeenTimeStamp;
		    tagData.SeenTime.getUpTime().m_LastSeenTimeStamp = tagDataStruct.seenTime.upTime.lastSeenTimeStamp;
		 }
		else
		    {
		        SYSTEMTIME time = tagDataStruct.seenTime.utcTime.firstSeenTimeStamp;
		        // A UTC stamp whose year, month or day is zero is treated as unset and skipped, so
		        // the TagData keeps whatever first-seen value it already held; the last-seen stamp
		        // below follows the same rule.
		        if((time.Year != 0) && (time.Month != 0) && (time.Day != 0))
		            tagData.SeenTime.getUTCTime().setFirstSeenTimeStamp(time.Year, time.Month, time.Day, time.DayOfWeek, time.Hour, time.Minute, time.Second, time.Milliseconds);
		        
		        time = tagDataStruct.seenTime.utcTime.lastSeenTimeStamp;
		        if((time.Year != 0) && (time.Month != 0) && (time.Day != 0))
		            tagData.SeenTime.getUTCTime().setLastSeenTimeStamp(time.Year, time.Month, time.Day, time.DayOfWeek, time.Hour, time.Minute, time.Second, time.Milliseconds);
		    }
		 
		tagData.m_PeakRSSI = tagDataStruct.peakRSSI;
		tagData.m_PhaseInfo = tagDataStruct.phaseInfo;
		tagData.m_ChannelIndex = tagDataStruct.channelIndex;
		tagData.m_TagSeenCount = tagDataStruct.tagSeenCount;
		// Each lookup turns a native integer (enumOPCode, enumOPStatus, enumMemoryBank,
		// enumTagEvent) into its enum type and stores the result in both the struct and the
		// TagData.
		tagDataStruct.opCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(tagDataStruct.enumOPCode);
		tagData.m_eOpCode = tagDataStruct.opCode;
		tagDataStruct.opStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(tagDataStruct.enumOPStatus);
		tagData.m_eOpStatus = tagDataStruct.opStatus;
		tagDataStruct.memoryBank = MEMORY_BANK.GetMemoryBankValue(tagDataStruct.enumMemoryBank);
		tagData.m_eMemoryBank = tagDataStruct.memoryBank;
		tagData.m_nMemoryBankDataOffset = tagDataStruct.memoryBankDataByteOffset;
		tagData.m_nMemoryBankDataAllocated = tagDataStruct.memoryBankDataAllocated;
		tagData.m_MemoryBankData = tagDataStruct.memoryBankData;
		tagDataStruct.tagEvent = TAG_EVENT.GetTagEventValue(tagDataStruct.enumTagEvent);
		tagData.m_tagEvent = tagDataStruct.tagEvent;
		// The event timestamp follows the same zero-date rule, but here a new SYSTEMTIME is built
		// from the fields instead of calling a setter.
		if( tagDataStruct.tagEventTimeStamp.Day != 0 && 
		    tagDataStruct.tagEventTimeStamp.Month != 0 && 
		    tagDataStruct.tagEventTimeStamp.Year != 0 )
		{
		    tagData.m_tagEventTimeStamp = new SYSTEMTIME( tagDataStruct.tagEventTimeStamp.Year, tagDataStruct.tagEventTimeStamp.Month, tagDataStruct.tagEventTimeStamp.Day, tagDataStruct.tagEventTimeStamp.DayOfWeek, tagDataStruct.tagEventTimeStamp.Hour, tagDataStruct.tagEventTimeStamp.Minute, tagDataStruct.tagEventTimeStamp.Second, tagDataStruct.tagEventTimeStamp.Milliseconds);
		}
		tagData.m_bContainsLocationInfo = tagDataStruct.isContainLocationInfo;
		// Operation-specific results are attached only for the QT read and change-config op codes,
		// compared as raw integers via getValue(). For any other code,
		// tagData.AccessOperationResult is not touched.
		if(tagDataStruct.enumOPCode== ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue()){
			tagData.AccessOperationResult = new AccessOperationResult();
			tagData.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
			tagData.AccessOperationResult.ImpinjQTData.m_QTControlData = tagDataStruct.AccessOperationResult.value.qtData.qtControlData;
		}
		else if(tagDataStruct.enumOPCode== ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG.getValue()){
			tagData.AccessOperationResult = new AccessOperationResult();
			tagData.AccessOperationResult.NXPChangeConfigResult = new NXPChangeConfigResult();
			tagData.AccessOperationResult.NXPChangeConfigResult.m_ConfigWord = tagDataStruct.AccessOperationResult.value.nxpChangeConfigWordResult.ChangeConfigWord;		
		}
		// Relative distance is copied only when the location flag is set, and a new LocationInfo
		// replaces the previous one.
		if(tagData.m_bContainsLocationInfo){
			tagData.LocationInfo = new LocationInfo();
			tagData.LocationInfo.m_RelativeDistance = tagDataStruct.location.relativeDistance;
		 }
		
	}
	

	/**
	 * Fills the two caller-supplied TAG_PATTERN objects from the filter and attaches them to the
	 * struct. Pattern A's mask bit count is copied before its pattern is checked, while pattern
	 * B's is copied only once its pattern is present. A match pattern of A is stored as A_AND_NOTB
	 * with no pattern B attached. Any other match pattern is stored as given and requires
	 * TagPatternB to be non-null.
	 */
	private static void ConvertAccessFilterToStruct(AccessFilter accessFilter,ACCESS_FILTER accessFilterStruct,	TAG_PATTERN tagPatternA, TAG_PATTERN tagPatternB) {
		if(accessFilter != null){
			tagPatternA.memoryBank = accessFilter.TagPatternA.getMemoryBank();
			tagPatternA.bitOffset = (short)accessFilter.TagPatternA.getBitOffset();
			tagPatternA.tagPatternBitCount =(short) accessFilter.TagPatternA.getTagPatternBitCount();
			tagPatternA.tagMaskBitCount =(short) accessFilter.TagPatternA.getTagMaskBitCount();
				// Pattern bytes are copied only when the bit count is non-zero and the array
				// exists. The mask copy sits inside that branch, so a mask supplied without a
				// pattern is not copied.
				if((accessFilter.TagPatternA.getTagPatternBitCount()!=0) && accessFilter.TagPatternA.getTagPattern()!=null) {
					tagPatternA.tagPattern = new byte[accessFilter.TagPatternA.getTagPattern().length];
					for(int i=0;i<accessFilter.TagPatternA.getTagPattern().length;i++){
						tagPatternA.tagPattern[i] = accessFilter.TagPatternA.getTagPattern()[i];
					}
					if((accessFilter.TagPatternA.getTagMaskBitCount()!=0) && accessFilter.TagPatternA.getTagMask()!=null) {
						tagPatternA.tagMask = new byte[accessFilter.TagPatternA.getTagMask().length];
						for(int i=0;i<accessFilter.TagPatternA.getTagMask().length;i++){
							tagPatternA.tagMask[i] = accessFilter.TagPatternA.getTagMask()[i];
						}
					}
				}
				else
					accessFilterStruct.tagPatternA = null;
				if((accessFilter.getAccessFilterMatchPattern()) != FILTER_MATCH_PATTERN.A)
				{
					accessFilterStruct.matchPattern = accessFilter.getAccessFilterMatchPattern();
					tagPatternB.memoryBank = accessFilter.TagPatternB.getMemoryBank();
					tagPatternB.bitOffset = (short)accessFilter.TagPatternB.getBitOffset();
					tagPatternB.tagPatternBitCount = (short)accessFilter.TagPatternB.getTagPatternBitCount();
					if((accessFilter.TagPatternB.getTagPatternBitCount()!=0) && (accessFilter.TagPatternB.getTagPattern()!=null)) {
						tagPatternB.tagPattern = new byte[accessFilter.TagPatternB.getTagPattern().length];
						for(int i=0;i<accessFilter.TagPatternB.getTagPattern().length;i++){
							tagPatternB.tagPattern[i] = accessFilter.TagPatternB.getTagPattern()[i];
						}
						tagPatternB.tagMaskBitCount =(short)accessFilter.TagPatternB.getTagMaskBitCount();
						if((accessFilter.TagPatternB.getTagMaskBitCount()!=0) && (accessFilter.TagPatternB.getTagMask()!=null)) {
							tagPatternB.tagMask = new byte[accessFilter.TagPatternB.getTagMask().length];
							for(int i=0;i<accessFilter.TagPatternB.getTagMask().length;i++){
								tagPatternB.tagMask[i] = accessFilter.TagPatternB.getTagMask()[i];
							}
						}	
					}
					else
						accessFilterStruct.tagPatternB = null;

				}
				else
					accessFilterStruct.matchPattern = FILTER_MATCH_PATTERN.A_AND_NOTB;
				// Pattern A is attached here whatever the branch above did. When its bit count was
				// zero, the attached object carries memory bank, offset and counts but no pattern
				// bytes.
				accessFilterStruct.tagPatternA = tagPatternA;
				// Pattern B is attached for any match pattern other than A, again regardless of
				// its own else branch above.
				if((accessFilter.getAccessFilterMatchPattern()) != FILTER_MATCH_PATTERN.A)
					accessFilterStruct.tagPatternB = tagPatternB;
	    		  
				// When the RSSI range filter is in use, a fresh RSSI_RANGE_FILTER is built from
				// RssiRangeFilter. Otherwise the struct's preallocated filter is replaced with
				// null.
				if(accessFilter.isRSSIRangeFilterUsed()){
					RSSI_RANGE_FILTER rssiRange = new RSSI_RANGE_FILTER();
					rssiRange.matchRange = accessFilter.RssiRangeFilter.getMatchRange();
					rssiRange.peakRSSILowerLimit = accessFilter.RssiRangeFilter.getPeakRSSILowerLimit();
					rssiRange.peakRSSIUpperLimit = accessFilter.RssiRangeFilter.getPeakRSSIUpperLimit();
					accessFilterStruct.rssiRangeFilter = rssiRange;
				}
				else
					accessFilterStruct.rssiRangeFilter = null;
		}
	}

	/**
	 * Writes one fixed field of the tag named by tagID (tag ID, kill password or access password),
	 * choosing the native by writefieldcode. Any other code returns RFID_API_PARAM_ERROR without a
	 * native call. accessParams must be non-null, and its data array must be at least
	 * getWriteDataLength() long.
	 */
	@Override 
	protected RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerhandle, String tagID,
			TagAccess.WriteSpecificFieldAccessParams accessParams, WRITE_FIELD_CODE writefieldcode, AntennaInfo antennaInfo) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS; 
		ANTENNA_INFO antennaInfoStruct=null;
		if(antennaInfo != null){
			antennaInfoStruct = new ANTENNA_INFO();
			ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
		}
		// Half the tagID length, as in the other tag-addressed calls; e.g. 24 characters give 12.
		int tagIDLength = tagID.length()/2;
		int ret = 0;
		int[] antennaID = new int[10];

		WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeAccessParams;
		writeAccessParams = new WRITE_SPECIFIC_FIELD_ACCESS_PARAMS();
		// Narrowed to short before it sizes the buffer, so a length above 32767 becomes negative
		// and the allocation below throws NegativeArraySizeException.
		writeAccessParams.writeDataLength = (short)accessParams.getWriteDataLength();
		writeAccessParams.accessPassword = accessParams.getAccessPassword();
		writeAccessParams.writeData = new byte[writeAccessParams.writeDataLength];
		
		for(int i=0;i<writeAccessParams.writeDataLength;i++){
			writeAccessParams.writeData[i] = accessParams.getWriteData()[i];
		}
        if(writefieldcode == WRITE_FIELD_CODE.WRITE_FIELD_TAGID){
        	ret = RFID_WriteTagID(readerhandle, tagID, tagIDLength, writeAccessParams, antennaInfoStruct, antennaID);
        	results = RFIDResults.GetRfidStatusValue(ret);
        }
        else if(writefieldcode == WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD){
        	ret = RFID_WriteKillPassword(readerhandle, tagID, tagIDLength, writeAccessParams, antennaInfoStruct, antennaID);
        	results = RFIDResults.GetRfidStatusValue(ret);
        }
        else if(writefieldcode == WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD){
        	ret = RFID_WriteAccessPassword(readerhandle, tagID, tagIDLength, writeAccessParams, antennaInfoStruct, antennaID);
        	results = RFIDResults.GetRfidStatusValue(ret);
        }
        else{
        	results = RFIDResults.RFID_API_PARAM_ERROR;
        }
		return results;
	}


	/**
	 * Copies the antenna ID list into a new short array and sets length to match, e.g. IDs {1, 2}
	 * give length 2. If getAntennaID() is null the struct is left as constructed, so callers send
	 * an ANTENNA_INFO with default fields rather than null. The operation qualifier list is copied
	 * separately and its length is not checked against the ID list.
	 */
	private  static void ConvertAntennaInfoToStruct(AntennaInfo antennaInfo,	ANTENNA_INFO antennaInfoStruct) {
		if(antennaInfo!=null && antennaInfo.getAntennaID()!=null){
			antennaInfoStruct.antennaList = new short[antennaInfo.getAntennaID().length];
			antennaInfoStruct.length = antennaInfoStruct.antennaList.length;
			for(int i=0;i<antennaInfoStruct.length;i++){
				antennaInfoStruct.antennaList[i]= antennaInfo.getAntennaID()[i];
			}
			if(antennaInfo.getAntennaOperationQualifier()!=null){
				antennaInfoStruct.antennaOpList = new OPERATION_QUALIFIER[antennaInfo.getAntennaOperationQualifier().length];
				for(int i=0;i<antennaInfo.getAntennaOperationQualifier().length;i++){
					antennaInfoStruct.antennaOpList[i]= antennaInfo.getAntennaOperationQualifier()[i];
				}
			}
			else	
				antennaInfoStruct.antennaOpList = null;

		}
	}

	/**
	 * Builds fresh start and stop trigger structs and fills only the value member that matches
	 * each type. StartTrigger, StopTrigger and ReportTriggers are dereferenced without checks. GPI
	 * triggers read only GPI[0], so those arrays need at least one element.
	 */
	private static void ConvertTriggerInfoToStruct(TriggerInfo triggerInfo,	TRIGGER_INFO triggerInfoStruct) {
		if(triggerInfo!=null){
			triggerInfoStruct.startTrigger = new START_TRIGGER();
			triggerInfoStruct.stopTrigger = new STOP_TRIGGER();
			triggerInfoStruct.tagReportTrigger = triggerInfo.getTagReportTrigger();
			triggerInfoStruct.startTrigger.type = triggerInfo.StartTrigger.getTriggerType();
			triggerInfoStruct.startTrigger.value = new START_TRIGGER_VALUE();
			if(triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI){
				triggerInfoStruct.startTrigger.value.gpi = new GPI_TRIGGER();
				triggerInfoStruct.startTrigger.value.gpi.eventInfo = triggerInfo.StartTrigger.GPI[0].isGPIEvent();
				triggerInfoStruct.startTrigger.value.gpi.portNumber = (short)triggerInfo.StartTrigger.GPI[0].getPortNumber();
				triggerInfoStruct.startTrigger.value.gpi.timeoutMilliseconds = triggerInfo.StartTrigger.GPI[0].getTimeout();				
			}
			else if(triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC){
				triggerInfoStruct.startTrigger.value.periodic = new PERIODIC_TRIGGER();
				triggerInfoStruct.startTrigger.value.periodic.periodMilliseconds = triggerInfo.StartTrigger.Periodic.getPeriod();				
				// After this block, startTime refers to the caller's own SYSTEMTIME object,
				// because the new instance is replaced on the next line. Later changes to the
				// caller's start time are therefore visible through the struct.
				if(triggerInfo.StartTrigger.Periodic.StartTime != null)
				{
					triggerInfoStruct.startTrigger.value.periodic.startTime = new SYSTEMTIME();
					triggerInfoStruct.startTrigger.value.periodic.startTime = triggerInfo.StartTrigger.Periodic.StartTime;
				}
				else 
					triggerInfoStruct.startTrigger.value.periodic.startTime = null;
			}
			else if(triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD){
				triggerInfoStruct.startTrigger.value.handheld = new HANDHELD_TRIGGER();
				triggerInfoStruct.startTrigger.value.handheld.handheldEvent = triggerInfo.StartTrigger.Handheld.getHandheldTriggerEvent();
				triggerInfoStruct.startTrigger.value.handheld.timeoutMilliseconds = triggerInfo.StartTrigger.Handheld.getHandheldTriggerTimeout();				
			}
			else{
				// Any start type other than GPI, periodic or handheld, including IMMEDIATE itself,
				// is sent as IMMEDIATE with an empty START_TRIGGER_VALUE.
				triggerInfoStruct.startTrigger.type = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
			}
			triggerInfoStruct.stopTrigger.type= triggerInfo.StopTrigger.getTriggerType();
			triggerInfoStruct.stopTrigger.value = new STOP_TRIGGER_VALUE();
			// Duration is stored as a plain value, while the other stop types below each get a
			// nested object.
			if(triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION){
				triggerInfoStruct.stopTrigger.value.duration = triggerInfo.StopTrigger.getDurationMilliSeconds();				
			}
			else if(triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT){
				triggerInfoStruct.stopTrigger.value.gpi = new GPI_TRIGGER();
				triggerInfoStruct.stopTrigger.value.gpi.eventInfo = triggerInfo.StopTrigger.GPI[0].isGPIEvent();
				triggerInfoStruct.stopTrigger.value.gpi.portNumber = (short)triggerInfo.StopTrigger.GPI[0].getPortNumber();
				triggerInfoStruct.stopTrigger.value.gpi.timeoutMilliseconds = triggerInfo.StopTrigger.GPI[0].getTimeout();				
			}
			else if(triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT){
				triggerInfoStruct.stopTrigger.value.numAttempts = new TRIGGER_WITH_TIMEOUT();
				triggerInfoStruct.stopTrigger.value.numAttempts.n = triggerInfo.StopTrigger.NumAttempts.getN();
				triggerInfoStruct.stopTrigger.value.numAttempts.timeoutMilliseconds = triggerInfo.StopTrigger.NumAttempts.getTimeout();				
			}
			else if(triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT){
				triggerInfoStruct.stopTrigger.value.tagObservation = new TRIGGER_WITH_TIMEOUT();
				triggerInfoStruct.stopTrigger.value.tagObservation.n = triggerInfo.StopTrigger.TagObservation.getN();
				triggerInfoStruct.stopTrigger.value.tagObservation.timeoutMilliseconds = triggerInfo.StopTrigger.TagObservation.getTimeout();				
			}
			else if(triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT){
				triggerInfoStruct.stopTrigger.value.handheld = new HANDHELD_TRIGGER();
				triggerInfoStruct.stopTrigger.value.handheld.handheldEvent = triggerInfo.StopTrigger.Handheld.getHandheldTriggerEvent();
				triggerInfoStruct.stopTrigger.value.handheld.timeoutMilliseconds = triggerInfo.StopTrigger.Handheld.getHandheldTriggerTimeout();				
			}
			else{
				// Any stop type not matched above, including IMMEDIATE itself, is written as
				// IMMEDIATE with an empty STOP_TRIGGER_VALUE.
				triggerInfoStruct.stopTrigger.type = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
			}
			// tagEventReportInfo is set only when tag event reporting is enabled; otherwise the
			// struct keeps its constructed value.
			if(triggerInfo.isEnableTagEventReport()){
			    triggerInfoStruct.tagEventReportInfo = new TAG_EVENT_REPORT_INFO();
			    triggerInfoStruct.tagEventReportInfo.reportNewTagEvent = triggerInfo.TagEventReportInfo.getReportNewTagEvent();
			    triggerInfoStruct.tagEventReportInfo.reportTagInvisibleEvent = triggerInfo.TagEventReportInfo.getReportTagInvisibleEvent();
			    triggerInfoStruct.tagEventReportInfo.reportTagBackToVisibilityEvent = triggerInfo.TagEventReportInfo.getReportTagBackToVisibilityEvent();
			    triggerInfoStruct.tagEventReportInfo.newTagEventModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getNewTagEventModeratedTimeoutMilliseconds();
			    triggerInfoStruct.tagEventReportInfo.tagInvisibleEventModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getTagInvisibleEventModeratedTimeoutMilliseconds();
			    triggerInfoStruct.tagEventReportInfo.tagBackToVisibilityModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getTagBackToVisibilityModeratedTimeoutMilliseconds();
			    }
			// The periodic report duration is sent whenever triggerInfo is non-null, so
			// triggerInfo.ReportTriggers must not be null.
			triggerInfoStruct.reportTriggers = new REPORT_TRIGGERS();
			triggerInfoStruct.reportTriggers.periodicReportDuration = triggerInfo.ReportTriggers.getPeriodicReportTrigger();
		}
	}


	/**
	 * Follows ConvertAccessFilterToStruct for inventory filters, with three differences. The match
	 * pattern is copied as given, so A stays A. Pattern A's mask bit count is set only when a mask
	 * is present. Each pattern is attached only when its bit count is non-zero and its bytes
	 * exist; otherwise the struct field is set to null.
	 */
	private static void ConvertPostFilterToStruct(PostFilter postFilter, POST_FILTER postFilterStruct, TAG_PATTERN tagPatternA, TAG_PATTERN tagPatternB) {
		if(postFilter!=null){
			postFilterStruct.structInfo = new STRUCT_INFO();
			tagPatternA.memoryBank = postFilter.TagPatternA.getMemoryBank();
			tagPatternA.bitOffset = (short)postFilter.TagPatternA.getBitOffset();
			tagPatternA.tagPatternBitCount = (short)postFilter.TagPatternA.getTagPatternBitCount();
				if(postFilter.TagPatternA.getTagPatternBitCount()!=0 && postFilter.TagPatternA.getTagPattern()!=null) {
					tagPatternA.tagPattern = new byte[postFilter.TagPatternA.getTagPattern().length];
					for(int i=0;i<postFilter.TagPatternA.getTagPattern().length;i++){
						tagPatternA.tagPattern[i] = postFilter.TagPatternA.getTagPattern()[i];
					}
					if(postFilter.TagPatternA.getTagMaskBitCount()!=0 && postFilter.TagPatternA.getTagMask()!=null) {
						tagPatternA.tagMaskBitCount = (short)postFilter.TagPatternA.getTagMaskBitCount();
						tagPatternA.tagMask = new byte[postFilter.TagPatternA.getTagMask().length];
						for(int i=0;i<postFilter.TagPatternA.getTagMask().length;i++){
							tagPatternA.tagMask[i] = postFilter.TagPatternA.getTagMask()[i];
						}
					}
					postFilterStruct.tagPatternA = tagPatternA;
				}
				else
					postFilterStruct.tagPatternA = null;
				// When the match pattern is A, TagPatternB is never read and the struct's
				// tagPatternB keeps its constructed value.
				if((postFilter.getPostFilterMatchPattern())!=FILTER_MATCH_PATTERN.A)
				{
					tagPatternB.memoryBank = postFilter.TagPatternB.getMemoryBank();
					tagPatternB.bitOffset = (short)postFilter.TagPatternB.getBitOffset();
					tagPatternB.tagPatternBitCount =  (short)postFilter.TagPatternB.getTagPatternBitCount();
					
					if(postFilter.TagPatternB.getTagPatternBitCount() != 0 && postFilter.TagPatternB.getTagPattern() != null)
					{
						tagPatternB.tagPattern = new byte[postFilter.TagPatternB.getTagPattern().length]; 
						for(int i=0;i<postFilter.TagPatternB.getTagPattern().length;i++)
						{
							tagPatternB.tagPattern[i] = postFilter.TagPatternB.getTagPattern()[i];
						}
						tagPatternB.tagMaskBitCount = (short)postFilter.TagPatternB.getTagMaskBitCount();
						if(postFilter.TagPatternB.getTagMaskBitCount() != 0 && postFilter.TagPatternB.getTagMask() != null)
						{
						tagPatternB.tagMask = new byte[postFilter.TagPatternB.getTagMask().length];
						for(int i=0;i<postFilter.TagPatternB.getTagMask().length;i++)
						{
						tagPatternB.tagMask[i] = postFilter.TagPatternB.getTagMask()[i];
						}
						}
						postFilterStruct.tagPatternB = tagPatternB;
					}
					else
						postFilterStruct.tagPatternB = null;
					
				}
				
					postFilterStruct.matchPattern= postFilter.getPostFilterMatchPattern();
					if(postFilter.isRSSIRangeFilterUsed()){
					RSSI_RANGE_FILTER rssiRangeFilter = new RSSI_RANGE_FILTER();
					rssiRangeFilter.matchRange =postFilter.RssiRangeFilter.getMatchRange();
					rssiRangeFilter.peakRSSILowerLimit = postFilter.RssiRangeFilter.getPeakRSSILowerLimit();
					rssiRangeFilter.peakRSSIUpperLimit = postFilter.RssiRangeFilter.getPeakRSSIUpperLimit();
					postFilterStruct.rssiRangeFilter = rssiRangeFilter;
					}
					else
					postFilterStruct.rssiRangeFilter = null;	
		}

	}	
	
	/**
	 * Translates one sequence operation into OP_CODE_PARAMS according to its access operation
	 * code, then appends it to the native access sequence. An unsupported code returns
	 * RFID_API_UNKNOWN_ERROR without a native call. On success the identifier returned at index 0
	 * is stored in pOperation.m_nOperationIndex; on failure that field is left unchanged.
	 */
	@Override
	protected RFIDResults AddOperationToAccessSequence(int readerhandle, TagAccess.Sequence.Operation pOperation) {
		
		RFIDResults results = RFIDResults.RFID_API_UNKNOWN_ERROR ;
		OP_CODE_PARAMS opCodeParams = new OP_CODE_PARAMS();
		int []opSeqId = {0};
		int ret=0;
		// Set up front from the operation; each branch below assigns the same code again, so the
		// native side receives the requested code either way.
		opCodeParams.opCode = pOperation.getAccessOperationCode();
		if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ)
		{
			opCodeParams.readAccessParamsStruct = new READ_ACCESS_PARAMS();
			opCodeParams.readAccessParamsStruct.memoryBank = pOperation.ReadAccessParams.getMemoryBank();
			opCodeParams.readAccessParamsStruct.byteCount = (short)pOperation.ReadAccessParams.getByteCount();
			opCodeParams.readAccessParamsStruct.byteOffset = (short)pOperation.ReadAccessParams.getByteOffset();
			opCodeParams.readAccessParamsStruct.accessPassword = pOperation.ReadAccessParams.getAccessPassword();						
			opCodeParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK)
		{
			opCodeParams.lockAccessParamsStruct = new LOCK_ACCESS_PARAMS();
			opCodeParams.lockAccessParamsStruct.accessPassword = pOperation.LockAccessParams.getAccessPassword();
			// Same slot rule as the single lock operation: a null privilege becomes 0, otherwise
			// its ordinal field is used. The privilege array must have at least five entries.
			opCodeParams.lockAccessParamsStruct.enumPrivilege = new short[NUM_LOCK_DATA_FIELDS];
			for(int i=0;i<NUM_LOCK_DATA_FIELDS;i++)
			{
				if(pOperation.LockAccessParams.getLockPrivilege()[i] == null )
					opCodeParams.lockAccessParamsStruct.enumPrivilege[i] = (short)0;				
				else
					opCodeParams.lockAccessParamsStruct.enumPrivilege[i] = (short)pOperation.LockAccessParams.getLockPrivilege()[i].ordinal;
			}			
			opCodeParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL)
		{
			opCodeParams.killAccessParamsStruct = new KILL_ACCESS_PARAMS();
			opCodeParams.killAccessParamsStruct.killPassword = pOperation.KillAccessParams.getKillPassword();
			opCodeParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE)
		{
			opCodeParams.writeAccessParamsStruct = new WRITE_ACCESS_PARAMS();
			opCodeParams.writeAccessParamsStruct.memoryBank = pOperation.WriteAccessParams.getMemoryBank();
			opCodeParams.writeAccessParamsStruct.writeDataLength = (short)pOperation.WriteAccessParams.getWriteDataLength();
			opCodeParams.writeAccessParamsStruct.byteOffset = (short)pOperation.WriteAccessParams.getByteOffset();
			opCodeParams.writeAccessParamsStruct.accessPassword = pOperation.WriteAccessParams.getAccessPassword();
			opCodeParams.writeAccessParamsStruct.writeData = new byte[opCodeParams.writeAccessParamsStruct.writeDataLength];
			for(int i=0;i<opCodeParams.writeAccessParamsStruct.writeDataLength;i++)
			{
				opCodeParams.writeAccessParamsStruct.writeData[i] = pOperation.WriteAccessParams.getWriteData()[i];
			}
			opCodeParams.opCode = (pOperation.getAccessOperationCode());
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE)
		{
			// Plain write reads WriteAccessParams, while this branch reads BlockWriteAccessParams.
			// Both fill the same writeAccessParamsStruct slot, and opCode tells the native which
			// operation is meant.
			opCodeParams.writeAccessParamsStruct = new WRITE_ACCESS_PARAMS();
			opCodeParams.writeAccessParamsStruct.memoryBank = pOperation.BlockWriteAccessParams.getMemoryBank();
			opCodeParams.writeAccessParamsStruct.writeDataLength = (short)pOperation.BlockWriteAccessParams.getWriteDataLength();
			opCodeParams.writeAccessParamsStruct.byteOffset = (short)pOperation.BlockWriteAccessParams.getByteOffset();
			opCodeParams.writeAccessParamsStruct.accessPassword = pOperation.BlockWriteAccessParams.getAccessPassword();
			opCodeParams.writeAccessParamsStruct.writeData = new byte[opCodeParams.writeAccessParamsStruct.writeDataLength];
			for(int i=0;i<opCodeParams.writeAccessParamsStruct.writeDataLength;i++)
			{
				opCodeParams.writeAccessParamsStruct.writeData[i] = pOperation.BlockWriteAccessParams.getWriteData()[i];
			}
			opCodeParams.opCode = (pOperation.getAccessOperationCode());
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
		{
			opCodeParams.blockEraseAccessParamsStruct = new BLOCK_ERASE_ACCESS_PARAMS();
			opCodeParams.blockEraseAccessParamsStruct.memoryBank =pOperation.BlockEraseAccessParams.getMemoryBank();
			opCodeParams.blockEraseAccessParamsStruct.byteCount = (short)pOperation.BlockEraseAccessParams.getByteCount();
			opCodeParams.blockEraseAccessParamsStruct.byteOffset = (short)pOperation.BlockEraseAccessParams.getByteOffset();
			opCodeParams.blockEraseAccessParamsStruct.accessPassword = pOperation.BlockEraseAccessParams.getAccessPassword();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
		{
			opCodeParams.blockPermalockAccessParamsStruct = new BLOCK_PERMALOCK_ACCESS_PARAMS();
			opCodeParams.blockPermalockAccessParamsStruct.memoryBank =pOperation.BlockPermaLockAccessParams.getMemoryBank();
			opCodeParams.blockPermalockAccessParamsStruct.byteCount = (short)pOperation.BlockPermaLockAccessParams.getByteCount();
			opCodeParams.blockPermalockAccessParamsStruct.byteOffset = (short)pOperation.BlockPermaLockAccessParams.getByteOffset();
			opCodeParams.blockPermalockAccessParamsStruct.accessPassword =pOperation.BlockPermaLockAccessParams.getAccessPassword();
			opCodeParams.blockPermalockAccessParamsStruct.readLock = pOperation.BlockPermaLockAccessParams.getReadLock();
			opCodeParams.blockPermalockAccessParamsStruct.maskLength = (short) pOperation.BlockPermaLockAccessParams.getMaskLength();
			// The mask is created only for a non-zero maskLength; getMask() must then supply at
			// least that many bytes.
			if(opCodeParams.blockPermalockAccessParamsStruct.maskLength != 0){
				opCodeParams.blockPermalockAccessParamsStruct.mask = new byte[opCodeParams.blockPermalockAccessParamsStruct.maskLength];
				for(int i=0 ;i < opCodeParams.blockPermalockAccessParamsStruct.maskLength; i++){
					opCodeParams.blockPermalockAccessParamsStruct.mask[i] = pOperation.BlockPermaLockAccessParams.getMask()[i];
				}
			}
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS)
		{
			opCodeParams.setEASParamsStruct = new NXP_SET_EAS_PARAMS();
			opCodeParams.setEASParamsStruct.accessPassword = pOperation.SetEASParams.getAccessPassword();
			opCodeParams.setEASParamsStruct.EASState = pOperation.SetEASParams.isEASSet();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT)
		{
			opCodeParams.readProtectParamsStruct = new NXP_READ_PROTECT_PARAMS();
			opCodeParams.readProtectParamsStruct.accessPassword = pOperation.ReadProtectParams.getAccessPassword();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT)
		{
			opCodeParams.resetReadProtectParamsStruct = new NXP_RESET_READ_PROTECT_PARAMS();
			opCodeParams.resetReadProtectParamsStruct.accessPassword = pOperation.ResetReadProtectParams.getAccessPassword();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG)
		{
			opCodeParams.nxpChangeConfigParamsStruct = new NXP_CHANGE_CONFIG_PARAMS();
			opCodeParams.nxpChangeConfigParamsStruct.accessPassword = pOperation.ChangeConfigParams.getAccessword();
			opCodeParams.nxpChangeConfigParamsStruct.ChangeConfigWord = pOperation.ChangeConfigParams.getNXPChangeConfigWord();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ)
		{
			opCodeParams.QTReadParamsStruct = new IMPINJ_QT_READ_PARAMS();
			opCodeParams.QTReadParamsStruct.accessPassword = pOperation.QTReadAccessParams.getAccessPassword();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE)
		{
		    opCodeParams.QTWriteParamsStruct = new IMPINJ_QT_WRITE_PARAMS();
		    opCodeParams.QTWriteParamsStruct.qtData = new IMPINJ_QT_DATA(); 
			opCodeParams.QTWriteParamsStruct.accessPassword = pOperation.QTWriteAccessParams.getAccessPassword();
			opCodeParams.QTWriteParamsStruct.qtPersist = pOperation.QTWriteAccessParams.isQTPersist();
			// Control data comes from getQTControlData() here, whereas the single-operation path
			// reads the m_QTControlData field.
			opCodeParams.QTWriteParamsStruct.qtData.qtControlData = pOperation.QTWriteAccessParams.getQTControlData();
			opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
		}
		else if(pOperation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION)
		{
            opCodeParams.recommissionAccessParamsStruct = new RECOMMISSION_ACCESS_PARAMS();
		    opCodeParams.recommissionAccessParamsStruct.killPassword = pOperation.RecommisionAccessParams.getKillPassword();
		    opCodeParams.recommissionAccessParamsStruct.opCode = pOperation.RecommisionAccessParams.getOpCode();
            opCodeParams.opCode = (ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION);
		}
		else
		{
			// Returns the initial RFID_API_UNKNOWN_ERROR without touching the native sequence or
			// the operation index.
			return results; 
		}
		ret = RFID_AddOperationToAccessSequence(readerhandle, opCodeParams, opSeqId);	
		results = RFIDResults.GetRfidStatusValue(ret);
		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			pOperation.m_nOperationIndex = opSeqId[0];
		}
		return results;
	}

	@Override
	protected RFIDResults DeleteOperationFromAccessSequence(int readerhandle, int accessSequenceOpID) {
		 return RFIDResults.GetRfidStatusValue(RFID_DeleteOperationFromAccessSequence(readerhandle, accessSequenceOpID));		
	}

	/**
	 * Builds CONNECTION_INFO with version RFID_API3_5_5. Secure-connection data is attached only
	 * when secure mode is enabled; otherwise secConnInfo stays null. Each of root certificate,
	 * private key, client certificate and pass phrase is included only when non-null. Its size
	 * comes from String.length() and its bytes from getBytes() in the platform default charset;
	 * for 1200 ASCII characters both give 1200.
	 */
	@Override
	protected RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2,
			String NULL3) {
		CONNECTION_INFO connInfo = new CONNECTION_INFO();
		connInfo.version = RFID_VERSION.RFID_API3_5_5;
		connInfo.secConnInfo = null;
		if(secureConnectionInfo != null && secureConnectionInfo.isSecureModeEnabled())
		{
			SEC_CONNECTION_INFO secConnInfo = new SEC_CONNECTION_INFO();
			connInfo.secConnInfo = secConnInfo;
			connInfo.secConnInfo.secureMode = true;
			connInfo.secConnInfo.validatePeerCert = secureConnectionInfo.isValidatePeerCertificateEnabled();
			if(secureConnectionInfo.getRootCertificate() != null)
			{
				connInfo.secConnInfo.sizeRootCertBuff = secureConnectionInfo.getRootCertificate().length();
				connInfo.secConnInfo.rootCertBuff = new byte[connInfo.secConnInfo.sizeRootCertBuff];
				// The array allocated on the line above is replaced here, so the buffer sent is
				// the encoded string itself. The key, certificate and phrase buffers below follow
				// the same pattern.
				connInfo.secConnInfo.rootCertBuff = secureConnectionInfo.getRootCertificate().getBytes();
			}
			if(secureConnectionInfo.getClientPrivateKey() != null)
			{
				connInfo.secConnInfo.sizeKeyBuff = secureConnectionInfo.getClientPrivateKey().length();
				connInfo.secConnInfo.clientKeyBuff = new byte[connInfo.secConnInfo.sizeKeyBuff];
				connInfo.secConnInfo.clientKeyBuff = secureConnectionInfo.getClientPrivateKey().getBytes();
			}
			if(secureConnectionInfo.getClientCertificate() != null)
			{
				connInfo.secConnInfo.sizeCertBuff = secureConnectionInfo.getClientCertificate().length();
				connInfo.secConnInfo.clientCertBuff = new byte[connInfo.secConnInfo.sizeCertBuff];
				connInfo.secConnInfo.clientCertBuff = secureConnectionInfo.getClientCertificate().getBytes();

			}
			if(secureConnectionInfo.getPhraseInfo() != null)
			{
				connInfo.secConnInfo.sizePhraseBuff = secureConnectionInfo.getPhraseInfo().length();
				connInfo.secConnInfo.phraseBuff = new byte[connInfo.secConnInfo.sizePhraseBuff];
				connInfo.secConnInfo.phraseBuff = secureConnectionInfo.getPhraseInfo().getBytes();
			}
		}
		return RFIDResults.GetRfidStatusValue(RFID_Connect(readerHandle,hostname,port,port2, connInfo));
	}


	@Override
	protected RFIDResults Reconnect(int readerhandle, String NULL) {
		return RFIDResults.GetRfidStatusValue(RFID_Reconnect(readerhandle));
	}

	/**
	 * Waits for an incoming connection using hEvent and the given timeout, and sends RFID_API3_5_5
	 * as the version. The native call gets a local one-element array as its handle argument and a
	 * local four-element array as parameters; only the mapped status comes back to the caller. In
	 * secure mode, root certificate, private key, client certificate and pass phrase are read
	 * without null checks, so each must be non-null or a NullPointerException is thrown.
	 */
	@Override
	protected RFIDResults AcceptConnection(int readerhandle,long hEvent, int timeoutMilliseconds, SecureConnectionInfo secureConnectionInfo) {
		SERVER_INFO serverInfo = new SERVER_INFO();
		int [] parameters = new int [1];
		int [] information = new int [4];
		serverInfo.rfidVersion = RFID_VERSION.RFID_API3_5_5;
		serverInfo.timeoutMilliseconds = timeoutMilliseconds;
		serverInfo.secureConnectionInfo=null;
		if(secureConnectionInfo != null && secureConnectionInfo.isSecureModeEnabled())
		{
			SEC_CONNECTION_INFO secConnInfo = new SEC_CONNECTION_INFO();
			serverInfo.secureConnectionInfo = secConnInfo;
			serverInfo.secureConnectionInfo.secureMode = true;
			serverInfo.secureConnectionInfo.validatePeerCert = secureConnectionInfo.isValidatePeerCertificateEnabled();
			serverInfo.secureConnectionInfo.sizeRootCertBuff = secureConnectionInfo.getRootCertificate().length();
			serverInfo.secureConnectionInfo.rootCertBuff = new byte[serverInfo.secureConnectionInfo.sizeRootCertBuff];
			serverInfo.secureConnectionInfo.rootCertBuff = secureConnectionInfo.getRootCertificate().getBytes();
			serverInfo.secureConnectionInfo.sizeKeyBuff = secureConnectionInfo.getClientPrivateKey().length();
			serverInfo.secureConnectionInfo.clientKeyBuff = new byte[serverInfo.secureConnectionInfo.sizeKeyBuff];
			serverInfo.secureConnectionInfo.clientKeyBuff = secureConnectionInfo.getClientPrivateKey().getBytes();
			serverInfo.secureConnectionInfo.sizeCertBuff = secureConnectionInfo.getClientCertificate().length();
			serverInfo.secureConnectionInfo.clientCertBuff = new byte[serverInfo.secureConnectionInfo.sizeCertBuff];
			serverInfo.secureConnectionInfo.clientCertBuff = secureConnectionInfo.getClientCertificate().getBytes();
			serverInfo.secureConnectionInfo.sizePhraseBuff = secureConnectionInfo.getPhraseInfo().length();
			serverInfo.secureConnectionInfo.phraseBuff = new byte[serverInfo.secureConnectionInfo.sizePhraseBuff];
			serverInfo.secureConnectionInfo.phraseBuff = secureConnectionInfo.getPhraseInfo().getBytes();
		}
		return RFIDResults.GetRfidStatusValue(RFID_AcceptConnection(parameters, hEvent, serverInfo, information));
	}

	@Override
	protected RFIDResults Disconnect(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_DisConnect(readerhandle));
	}



	/**
	 * Registers the native event for packetType. Only on success does it add the handle to
	 * RegisteredEvents and then signal the cancel-and-rewait handle. Adding before signalling
	 * matters: the waiting thread rebuilds its array as soon as it wakes, and the new handle must
	 * already be in the list for that snapshot to include it. The raw int status is returned.
	 */
	@Override
	protected int RegisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, int Event) {
		int ret = RFID_RegisterEventNotification(readerhandle, packetType, Event);
		if(ret == RFIDResults.RFID_API_SUCCESS.getValue())
        {
		    synchronized (this) 
		    {
		        RegisteredEvents.add(Event);
		    }
    		    
            rfidUtils_SetEvent(m_hCancelAndReWaitEvent);
        }
        return ret;
	}
	
	/**
	 * Deregisters by packet type, then on success removes the handle and signals the waiter to
	 * rebuild. Because event is an Integer, ArrayList.remove(Object) removes the first equal
	 * element instead of treating the value as an index. If the same handle was registered twice,
	 * one copy stays in the list. A null event removes nothing, since only int values are ever
	 * added.
	 */
	@Override
    protected int DeregisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, Integer event)
	{
        int ret = RFID_DeregisterEventNotification(readerhandle, packetType);
        if(ret == RFIDResults.RFID_API_SUCCESS.getValue())
        {
            synchronized (this) 
            {
                RegisteredEvents.remove(event);
            }
            
            rfidUtils_SetEvent(m_hCancelAndReWaitEvent);
        }
        return ret;
    }
	
    @Override
    protected void CloseEventHandle(int p_hWaitEvent)
    {
        rfidUtils_CloseHandle(p_hWaitEvent);
    }
    

    /**
     * Uses the same creation arguments as the constructor, so handles made here start out like the
     * two wait handles.
     */
    @Override
    protected int CreateEventHandle()
    {
        return rfidUtils_CreateEvent(0, 1, 0, 0);
    }
    
    /**
     * Takes a snapshot under the same lock as register and deregister, so the array size and its
     * contents agree. Index 0 holds the abort handle, index 1 the cancel-and-rewait handle, and
     * the registered handles follow in list order. With three registered handles, the array has
     * length 5 and they occupy indexes 2 to 4.
     */
    int[] initNotificationWaitHandles()
    {
        int [] aRegisteredEventHandles;

        synchronized (this) 
        {
            aRegisteredEventHandles = new int [RegisteredEvents.size()+2];
            aRegisteredEventHandles[0] = m_hAbortWaitEvent;
            aRegisteredEventHandles[1] = m_hCancelAndReWaitEvent;
            
            for (int i = 0; i < RegisteredEvents.size(); i++) 
            {
                aRegisteredEventHandles[i+2] = RegisteredEvents.get(i);
            }
        }
        return aRegisteredEventHandles;
    }
    
    /**
     * Preallocates READER_CAPS with fixed capacities for the native call to fill: 256 receive
     * sensitivities, 256 power levels, one RF mode table of 48 entries, one hop table of 256
     * frequencies, 32 fixed frequencies and 256 duty-cycle values. On success it copies counts and
     * list prefixes into readerCaps; on failure readerCaps is left untouched.
     */
    @Override
    protected RFIDResults GetReaderCaps(int readerhandle, ReaderCapabilities readerCaps) {
		READER_CAPS readerCapsStruct = new READER_CAPS();
		readerCapsStruct.readerID = new READER_ID();
		readerCapsStruct.receiveSensitivtyTable = new RECEIVE_SENSITIVITY_TABLE();
		readerCapsStruct.receiveSensitivtyTable.receiveSensitivityValueList = new int[256];
		readerCapsStruct.transmitPowerLevelTable = new TRANSMIT_POWER_LEVEL_TABLE();
		readerCapsStruct.transmitPowerLevelTable.powerValueList = new short[256];
		readerCapsStruct.rfModes = new RF_MODES();
		readerCapsStruct.rfModes.uhfTables = new UHF_RF_MODE_TABLE[1];
		// Each of the 48 entry slots gets an object before the call, so the entries read back
		// after the call are never null.
		for(int i=0;i<readerCapsStruct.rfModes.uhfTables.length;i++)
		{
			readerCapsStruct.rfModes.uhfTables[i] = new UHF_RF_MODE_TABLE();
			readerCapsStruct.rfModes.uhfTables[i].tablesEntries = new RF_MODE_TABLE_ENTRY[48];
			for(int j=0;j<readerCapsStruct.rfModes.uhfTables[i].tablesEntries.length;j++)
			{
				readerCapsStruct.rfModes.uhfTables[i].tablesEntries[j] = new RF_MODE_TABLE_ENTRY();
			}
		}
		readerCapsStruct.freqHopInfo = new FREQ_HOP_INFO();
		readerCapsStruct.freqHopInfo.freqTables = new FREQ_HOP_TABLE[1]; 
		for(int i=0;i<readerCapsStruct.freqHopInfo.freqTables.length;i++)
		{
			readerCapsStruct.freqHopInfo.freqTables[i] = new FREQ_HOP_TABLE();
			readerCapsStruct.freqHopInfo.freqTables[i].freqList =new int[256];
		}
		readerCapsStruct.fixedFreqInfo = new FIXED_FREQ_INFO();
		readerCapsStruct.fixedFreqInfo.freqList =new int [32];
		readerCapsStruct.dutyCycleTable =new DUTY_CYCLE_TABLE();
		readerCapsStruct.dutyCycleTable.dutyCycleValueList = new short[256];
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetReaderCaps(readerhandle,readerCapsStruct));
        if(RFIDResults.RFID_API_SUCCESS == results)
        {
        	readerCaps.m_sFirwareVersion = readerCapsStruct.firmWareVersion;
        	readerCaps.m_sModelName = readerCapsStruct.modelName;
        	readerCaps.m_nNumAntennaSupported = readerCapsStruct.numAntennas;
        	readerCaps.m_nNumGPIPorts= readerCapsStruct.numGPIs;
        	readerCaps.m_nNumGPOPorts = readerCapsStruct.numGPOs;
        	readerCaps.m_bIsUTCClockSupported = readerCapsStruct.utcClockSupported;
        	readerCaps.m_bIsBlockEraseSupported = readerCapsStruct.blockEraseSupported; 
        	readerCaps.m_bIsBlockWriteSupported = readerCapsStruct.blockWriteSupported;
        	readerCaps.m_bIsTagInventoryStateAwareSingulationSupported = readerCapsStruct.stateAwareSingulationSupported;
        	readerCaps.m_bIsRSSIFilterSupported = readerCapsStruct.rssiFilterSupported;
        	readerCaps.m_bIsTagEventReportingSupported = readerCapsStruct.tagEventReportingSupported;
        	readerCaps.m_bIsBlockPermalockSupported = readerCapsStruct.blockPermalockSupported;
        	readerCaps.m_bIsRecommisionSupported = readerCapsStruct.recommissionSupported;
        	readerCaps.m_bIsWriteUMISupported = readerCapsStruct.writeUMISupported;
        	readerCaps.m_bIsRadioPowerControlSupported = readerCapsStruct.radioPowerControlSupported;
        	readerCaps.m_bIsNXPCommandSupported = readerCapsStruct.NXPCommandsSupported;
        	readerCaps.m_bIsTagLocationingSupported = readerCapsStruct.tagLocationingSupported;
        	// The reader ID type arrives as an integer and is decoded before being copied, along
        	// with the ID string.
        	readerCapsStruct.readerID.type = READER_ID_TYPE.GetReaderIDType(readerCapsStruct.readerID.enumType);
        	readerCaps.ReaderID.m_eType =  readerCapsStruct.readerID.type;
        	readerCaps.ReaderID.m_sID = readerCapsStruct.readerID.value;
        	short receiveSensitivityValues = readerCapsStruct.receiveSensitivtyTable.numValues;
        	// Only numValues entries are copied, e.g. numValues 3 copies list indexes 0 to 2. A
        	// count of zero or less leaves m_ReceiveSensitivityValues as it was; the power-level
        	// list below follows the same rule.
        	if(receiveSensitivityValues > 0)
        	{
        		readerCaps.m_ReceiveSensitivityValues = new int[receiveSensitivityValues];        		
        		for(int i=0; i<receiveSensitivityValues; ++i)
        		{
        			readerCaps.m_ReceiveSensitivityValues[i] = readerCapsStruct.receiveSensitivtyTable.receiveSensitivityValueList[i];
        		}
        	}
        	readerCaps.m_nMaxNumOperationsInAccessSequence = readerCapsStruct.maxNumOperationsInAccessSequence;
            readerCaps.m_nMaxNumPreFilters = readerCapsStruct.maxNumPreFilters;
            readerCaps.m_nCountryCode = readerCapsStruct.countryCode;
            readerCapsStruct.communicationStandard = COMMUNICATION_STANDARD.GetCommunicationStandard(readerCapsStruct.enumCommunicationStandard);
            readerCaps.m_eCommunicationStandard = readerCapsStruct.communicationStandard;
            short transmitPowerLevelValues = readerCapsStruct.transmitPowerLevelTable.numValues;
            if(transmitPowerLevelValues>0)
            {
                readerCaps.m_TransmitPowerLevelValues = new int[transmitPowerLevelValues];
                for(int i = 0;i< transmitPowerLevelValues;++i)
                {
                    readerCaps.m_TransmitPowerLevelValues[i] = readerCapsStruct.transmitPowerLevelTable.powerValueList[i];
                }
            }
            readerCaps.m_bIsHoppingEnabled = readerCapsStruct.hoppingEnabled;
            // The RF mode and hop-table lists are cleared before refilling, so repeated calls do
            // not accumulate tables.
            readerCaps.RFModes.m_RFModeTables.clear();
            short numTables = readerCapsStruct.rfModes.numTables;
            // Tables are read from uhfTables for j below numTables, and that array was sized for
            // one table above. Entries are read for i below numEntries from the 48 preallocated
            // slots, with modulation, divide ratio, forward-link modulation and spectral mask
            // decoded from their integer fields.
            if(numTables > 0)
             {
                for( int j=0;j<numTables;++j)
                 {
                    UHF_RF_MODE_TABLE UHFModeTable = readerCapsStruct.rfModes.uhfTables[j];
                    RFModeTable rfModeTable = new RFModeTable();
                    rfModeTable.protocolID = UHFModeTable.protocolID;
                    for(int i =0;i < UHFModeTable.numEntries ;++i)
                     {
                        RF_MODE_TABLE_ENTRY rfModeTableEntryStruct = UHFModeTable.tablesEntries[i];
                        RFModeTableEntry rfModeTableEntry = new RFModeTableEntry();
                        rfModeTableEntry.modeIdentifer = rfModeTableEntryStruct.modeIdentifer;
                        rfModeTableEntryStruct.modulation = MODULATION.GetModulationValue(rfModeTableEntryStruct.enumModulation);
                        rfModeTableEntry.modulation = rfModeTableEntryStruct.modulation;
                        rfModeTableEntryStruct.divideRatio = DIVIDE_RATIO.GetDivideRatioValue(rfModeTableEntryStruct.enumDivideRatio);
                        rfModeTableEntry.divideRatio = rfModeTableEntryStruct.divideRatio;
                        rfModeTableEntryStruct.forwardLinkModulationType = FORWARD_LINK_MODULATION.GetForwardLinkModulationMapValue(rfModeTableEntryStruct.enumForwardLinkModulationType);
                        rfModeTableEntry.forwardLinkModulationType = rfModeTableEntryStruct.forwardLinkModulationType;
                        rfModeTableEntry.pieValue = rfModeTableEntryStruct.pieValue;
                        rfModeTableEntry.minTariValue = rfModeTableEntryStruct.minTariValue;
                        rfModeTableEntry.maxTariValue = rfModeTableEntryStruct.maxTariValue;
                        rfModeTableEntry.stepTariValue = rfModeTableEntryStruct.stepTariValue;
                        rfModeTableEntry.bdrValue = rfModeTableEntryStruct.bdrValue;
                        rfModeTableEntry.epcHAGTCConformance = rfModeTableEntryStruct.epcHAGTCConformance;
                        rfModeTableEntryStruct.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(rfModeTableEntryStruct.enumSpectralMaskIndicator);
                        rfModeTableEntry.spectralMaskIndicator = rfModeTableEntryStruct.spectralMaskIndicator;
                        rfModeTable.m_RFModeTableEntries.add(rfModeTableEntry);
                     }
                    readerCaps.RFModes.m_RFModeTables.add(rfModeTable);
                 }
             }
            readerCaps.FrequencyHopInfo.m_FrepuencyHopTables.clear();
            short numFreqHopTables = readerCapsStruct.freqHopInfo.numTables;
            if(numFreqHopTables>0)
             {
                for( int j=0;j<numFreqHopTables; ++j)
                 {
                    FREQ_HOP_TABLE frequencyHopTableStruct = readerCapsStruct.freqHopInfo.freqTables[j];
                    FrequencyHopTable frequencyHopTable = new FrequencyHopTable();
                    frequencyHopTable.hopTableID = frequencyHopTableStruct.hopTableID;
                    short frequencyValues = frequencyHopTableStruct.numFreq;
                    if(frequencyValues>0)
                     {
                        frequencyHopTable.m_FrequencyHopValues= new int[frequencyValues];
                        for(int i =0;i< frequencyValues; ++i)
                         {
                            frequencyHopTable.m_FrequencyHopValues[i] = frequencyHopTableStruct.freqList[i];
                         }
                     }
                    readerCaps.FrequencyHopInfo.m_FrepuencyHopTables.add(frequencyHopTable);
                 }
             }
            short fixedFrequencyValues = readerCapsStruct.fixedFreqInfo.numFreq;
            if(fixedFrequencyValues>0)
             {
                readerCaps.m_FixedFreqValues = new int[fixedFrequencyValues];
                for(int i =0;i< fixedFrequencyValues; ++i)
                 {
                    readerCaps.m_FixedFreqValues[i] = readerCapsStruct.fixedFreqInfo.freqList[i];
                 }
             }
            // Duty-cycle values are copied whenever the table object is present. A count of zero
            // therefore yields an empty array rather than keeping the previous one, unlike the
            // lists above.
            DUTY_CYCLE_TABLE dutyCycleValuesStruct = readerCapsStruct.dutyCycleTable;
            if(dutyCycleValuesStruct != null)
             {
                readerCaps.m_DutyCycleValues = new short[dutyCycleValuesStruct.numValues];
                for(int i =0;i< dutyCycleValuesStruct.numValues ;++i)
                 {
                    readerCaps.m_DutyCycleValues[i] = dutyCycleValuesStruct.dutyCycleValueList[i];
                 }
             }
        }
        return results;

    }

	@Override
	protected RFIDResults GetAntennaMode(int readerhandle, int[] antennaMode) {
		return RFIDResults.GetRfidStatusValue(RFID_GetAntennaMode(readerhandle, antennaMode));
	}

	@Override
	protected RFIDResults SetAntennaMode(int readerhandle, ANTENNA_MODE antennaMode) {
		return RFIDResults.GetRfidStatusValue(RFID_SetAntennaMode(readerhandle, antennaMode));
	}

	/**
	 * Sends true only for READPOINT_STATUS.ENABLE; DISABLE and null both send false.
	 */
	@Override
	protected RFIDResults EnableReadPoint(int readerhandle, short readPointID, READPOINT_STATUS status) {
		return RFIDResults.GetRfidStatusValue(RFID_EnableReadPoint(readerhandle, readPointID, READPOINT_STATUS.ENABLE == status));
	}

	/**
	 * status[0] is written only on success, so a failed call leaves the caller's array as it was.
	 */
	@Override
	protected RFIDResults GetReadPointStatus(int readerhandle, short readPointID, READPOINT_STATUS[] status) {
		boolean[] enabled = {false};
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetReadPointStatus(readerhandle, readPointID, enabled));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			if(enabled[0])
				status[0] = READPOINT_STATUS.ENABLE;
			else
				status[0] = READPOINT_STATUS.DISABLE;
		}
		return results;
	}

	/**
	 * Creates the struct that matches eventType and has the native layer fill it. On success,
	 * integer enum fields are decoded and the data is pushed into eventData. eventData must be the
	 * IEvents type paired with that event, or the cast throws ClassCastException. Event types
	 * without a branch return RFID_API_UNKNOWN_ERROR without a native call.
	 */
	@Override
	protected RFIDResults GetEventData(int readerhandle, RFID_EVENT_TYPE eventType, Object eventData) {
		RFIDResults results = RFIDResults.RFID_API_UNKNOWN_ERROR;
		if(eventType == RFID_EVENT_TYPE.ANTENNA_EVENT)
		{
			ANTENNA_EVENT_DATA antennaEventData = new ANTENNA_EVENT_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, antennaEventData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				IEvents.AntennaEventData antennaEvent = (IEvents.AntennaEventData)eventData;
				antennaEventData.antennaEvent = ANTENNA_EVENT_TYPE.GetAntennaEventTypeValue(antennaEventData.enumAntennaEvent);
				antennaEvent.SetAntennaEventData(antennaEventData.antennaID, antennaEventData.antennaEvent);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.GPI_EVENT)
		{
			GPI_EVENT_DATA gpiEventData = new GPI_EVENT_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, gpiEventData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				((IEvents.GPIEventData)eventData).setGPIEventData(gpiEventData.port, gpiEventData.eventInfo);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)
		{
			HANDHELD_TRIGGER_EVENT_DATA handheldEventData = new HANDHELD_TRIGGER_EVENT_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, handheldEventData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				IEvents.HandheldTriggerEventData handheldEvent = (IEvents.HandheldTriggerEventData)eventData;
				handheldEventData.eventInfo = HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(handheldEventData.enumEventInfo);
				handheldEvent.SetHandheldTriggerEventData(handheldEventData.eventInfo);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.READER_EXCEPTION_EVENT)
		{
			READER_EXCEPTION_EVENT_DATA exceptionEventData = new READER_EXCEPTION_EVENT_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, exceptionEventData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				IEvents.ReaderExceptionEventData exceptionEvent = (IEvents.ReaderExceptionEventData)eventData;
				exceptionEventData.exceptionType = READER_EXCEPTION_EVENT_TYPE.GetReaderExceptionEventTypeValue(exceptionEventData.enumExceptionType);
				// The whole struct is passed on after its exceptionType has been decoded; the
				// disconnection branch below does the same with eventInfo.
				exceptionEvent.setReaderExceptionEventData(exceptionEventData);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT)
		{
			DISCONNECTION_EVENT_DATA disconnectionEventData = new DISCONNECTION_EVENT_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, disconnectionEventData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				IEvents.DisconnectionEventData disconnectionEvent = (IEvents.DisconnectionEventData)eventData;
				disconnectionEventData.eventInfo = DISCONNECTION_EVENT_TYPE.GetDisconnectionEventTypeValue(disconnectionEventData.enumEventInfo);
				disconnectionEvent.setDisconnectionEvent(disconnectionEventData);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT)
		{
			NXP_EAS_ALARM_DATA easAlarmData = new NXP_EAS_ALARM_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, easAlarmData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				((IEvents.NXPEASAlarmEventData)eventData).setEASAlarmData(easAlarmData.alarmCode, easAlarmData.antennaID);
			}
		}
		else if(eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT)
		{
			TEMPERATURE_ALARM_DATA temperatureAlarmData = new TEMPERATURE_ALARM_DATA();
			results = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerhandle, eventType, temperatureAlarmData));
			if(RFIDResults.RFID_API_SUCCESS == results)
			{
				IEvents.TemperatureAlarmData temperatureAlarm = (IEvents.TemperatureAlarmData)eventData;
				// Source name and alarm level are decoded from their integer fields, and the
				// current temperature is passed on as read.
				temperatureAlarmData.sourceName = TEMPERATURE_SOURCE.GetTemperatureSourceEventTypeValue(temperatureAlarmData.enumSourceName);
				temperatureAlarmData.alarmLevel = ALARM_LEVEL.GetAlarmLevelTypeValue(temperatureAlarmData.enumAlarmLevel);
				temperatureAlarm.setTemperatureAlarmData(temperatureAlarmData.sourceName, temperatureAlarmData.alarmLevel, temperatureAlarmData.currentTemperature);
			}
		}
		return results;
	}

	/**
	 * Returns the raw native int rather than RFIDResults, so the caller must compare raw status
	 * values; DeletePreFilter does the same.
	 */
	@Override
	protected int AddPreFilter(int readerhandle, short antennaID, PRE_FILTER preFilter, int[] filterIndex) {
		return RFID_AddPreFilter(readerhandle, antennaID, preFilter, filterIndex);
	}

	@Override
	protected int DeletePreFilter(int readerhandle, short antennaID, int filterIndex) {
		return RFID_DeletePreFilter(readerhandle, antennaID, filterIndex);
	}

	/**
	 * Follows the same conversion pattern as PerformInventory, without a filter. The ten-element
	 * antenna ID buffer is local and not read after the call.
	 */
	@Override
	protected RFIDResults PerformNXPEASScan(int readerhandle, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
		int[] antennaID = new int[10];
		TRIGGER_INFO triggerInfoStruct = null;
		ANTENNA_INFO antennaInfoStruct = null;
		if(antennaInfo != null){
			antennaInfoStruct = new ANTENNA_INFO();
			ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
		}
		if(triggerInfo != null)
		{
			triggerInfoStruct = new TRIGGER_INFO();
			ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
		}
		return RFIDResults.GetRfidStatusValue(RFID_PerformNXPEASScan(readerhandle, antennaInfoStruct, triggerInfoStruct, antennaID));
	}

	@Override
	protected RFIDResults StopNXPEASScan(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_StopNXPEASScan(readerhandle));
	}

	@Override
	protected RFIDResults InitiateLLRPConnectionFromReader(int readerhandle, int[] responseHandle) {
		return RFIDResults.GetRfidStatusValue(RFID_InitiateLLRPConnectionFromReader(readerhandle, responseHandle));
	}

	@Override
	protected RFIDResults DisconnectLLRPConnectionFromReader(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_DisconnectLLRPConnectionFromReader(readerhandle));
	}

	@Override
	protected RFIDResults GetLocalTime(int readerhandle, SYSTEMTIME localTime) {
		return RFIDResults.GetRfidStatusValue(RFID_GetLocalTime(readerhandle, localTime));
	}

	@Override
	protected RFIDResults SetLocalTime(int readerhandle, SYSTEMTIME localTime) {
		return RFIDResults.GetRfidStatusValue(RFID_SetLocalTime(readerhandle, localTime));
	}

	@Override
	protected RFIDResults GetGPIState(int readerhandle, int portNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] portState) {
		int[] state = new int[1];
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetGPIState(readerhandle, portNumber, gpiEnabled, state));
		// Decoded from state[0] whatever the result, so after a failure portState[0] reflects
		// whatever the native call left there, starting from 0.
		portState[0] = GPI_PORT_STATE.GetGpiPortState(state[0]);
		return results;
	}

	@Override
	protected String GetErrorDescription(RFIDResults result) {
		return RFID_GetErrorDescription(result);
	}

	@Override
	protected RFIDResults GetGPOState(int readerhandle, int portNumber, boolean[] gpoState) {
		return RFIDResults.GetRfidStatusValue(RFID_GetGPOState(readerhandle, portNumber, gpoState));
	}

	@Override
	protected RFIDResults SetGPOState(int readerhandle, int portNumber, boolean gpoState) {
		return RFIDResults.GetRfidStatusValue(RFID_SetGPOState(readerhandle, portNumber, gpoState));
	}

	@Override
	protected RFIDResults EnableGPIPort(int readerhandle, int portNumber, boolean enable) {
		return RFIDResults.GetRfidStatusValue(RFID_EnableGPIPort(readerhandle, portNumber, enable));
	}

	@Override
	protected RFIDResults GetPhysicalAntennaProperties(int readerhandle, short antennaID, boolean[] connectStatus, int[] gain) {
		return RFIDResults.GetRfidStatusValue(RFID_GetPhysicalAntennaProperties(readerhandle, antennaID, connectStatus, gain));
	}

	@Override
	protected RFIDResults SetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
		return RFIDResults.GetRfidStatusValue(RFID_SetAntennaConfig(readerhandle, antennaID, config.getReceiveSensitivityIndex(),
				config.getTransmitPowerIndex(), config.getTransmitFrequencyIndex()));
	}

	/**
	 * Copies the stop trigger and the RF indexes, ports and tari from rfConfig into a fresh
	 * ANTENNA_RF_CONFIG. getAntennaStopTriggerConfig() must return a non-null trigger.
	 */
	@Override
	protected RFIDResults SetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
		ANTENNA_RF_CONFIG rfConfigStruct = new ANTENNA_RF_CONFIG();
		rfConfigStruct.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();
		rfConfig.new AntennaStopTrigger();
		Antennas.AntennaRfConfig.AntennaStopTrigger stopTrigger = rfConfig.getAntennaStopTriggerConfig();
		rfConfigStruct.antennaStopTrigger.stopTriggerType = stopTrigger.getStopTriggerType();
		rfConfigStruct.antennaStopTrigger.stopTriggerValue = stopTrigger.getAntennaStopConditionValue();
		rfConfigStruct.receivePort = rfConfig.getReceivePort();
		rfConfigStruct.receiveSensitivityIndex = rfConfig.getReceiveSensitivityIndex();
		rfConfigStruct.rfModeTableIndex = rfConfig.getrfModeTableIndex();
		rfConfigStruct.tari = rfConfig.getTari();
		rfConfigStruct.transmitFrequencyIndex = rfConfig.getTransmitFrequencyIndex();
		rfConfigStruct.transmitPort = rfConfig.getTransmitPort();
		rfConfigStruct.transmitPowerIndex = rfConfig.getTransmitPowerIndex();
		return RFIDResults.GetRfidStatusValue(RFID_SetAntennaRfConfig(readerhandle, antennaID, rfConfigStruct));
	}

	/**
	 * Maps the native stop-trigger integer: the DURATION_MILLISECS and DURATION_SECS values map to
	 * those types, and any other value becomes N_ATTEMPTS. On success, a new stop trigger and each
	 * RF field are written into rfConfig; on failure rfConfig is unchanged.
	 */
	@Override
	protected RFIDResults GetAntennaRfConfig(int readerhandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
		ANTENNA_RF_CONFIG rfConfigStruct = new ANTENNA_RF_CONFIG();
		rfConfigStruct.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();
		Antennas.AntennaRfConfig.AntennaStopTrigger stopTrigger = rfConfig.new AntennaStopTrigger();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetAntennaRfConfig(readerhandle, antennaID, rfConfigStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			if(rfConfigStruct.antennaStopTrigger.enumstopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS.getValue())
				stopTrigger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS);
			else if(rfConfigStruct.antennaStopTrigger.enumstopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS.getValue())
				stopTrigger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS);
			else
				stopTrigger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS);
			stopTrigger.setAntennaStopConditionValue(rfConfigStruct.antennaStopTrigger.stopTriggerValue);
			rfConfig.setAntennaStopTriggerConfig(stopTrigger);
			rfConfig.setReceivePort(rfConfigStruct.receivePort);
			rfConfig.setReceiveSensitivityIndex(rfConfigStruct.receiveSensitivityIndex);
			rfConfig.setrfModeTableIndex(rfConfigStruct.rfModeTableIndex);
			rfConfig.setTari(rfConfigStruct.tari);
			rfConfig.setTransmitFrequencyIndex(rfConfigStruct.transmitFrequencyIndex);
			rfConfig.setTransmitPort(rfConfigStruct.transmitPort);
			rfConfig.setTransmitPowerIndex(rfConfigStruct.transmitPowerIndex);
		}
		return results;
	}

	@Override
	protected RFIDResults SetDutyCycle(int readerhandle, short dutyCycleIndex) {
		return RFIDResults.GetRfidStatusValue(RFID_SetDutyCycle(readerhandle, dutyCycleIndex, new int[4]));
	}

	@Override
	protected RFIDResults GetDutyCycle(int readerhandle, short[] dutyCycleIndex) {
		return RFIDResults.GetRfidStatusValue(RFID_GetDutyCycle(readerhandle, dutyCycleIndex, new int[4]));
	}

	@Override
	protected RFIDResults SetTraceLevel(int readerhandle, int traceLevel) {
		return RFIDResults.GetRfidStatusValue(RFID_SetTraceLevel(readerhandle, traceLevel));
	}

	@Override
	protected RFIDResults GetDllVersionInfo(VERSION_INFO versionInfo) {
		return RFIDResults.GetRfidStatusValue(RFID_GetDllVersionInfo(versionInfo));
	}

	@Override
	protected RFIDResults DeallocateTag(int readerhandle, int tagIndex) {
		return RFIDResults.GetRfidStatusValue(RFID_DeallocateTag(readerhandle, tagIndex));
	}

	/**
	 * A null loginInfo sends a null LOGIN_INFO with secureMode false. Otherwise any secure mode
	 * other than HTTP, including null, turns secureMode on. The version is fixed at RFID_API3_5_5,
	 * and the ten-element reserved array is local.
	 */
	@Override
	protected RFIDResults Login(int[] readerHandle, LoginInfo loginInfo, READER_TYPE readerType) {
		int[] reserved = new int[10];
		boolean secureMode = false;
		LOGIN_INFO loginInfoStruct = null;
		if(loginInfo != null)
		{
			loginInfoStruct = new LOGIN_INFO();
			loginInfoStruct.hostName = loginInfo.getHostName();
			loginInfoStruct.userName = loginInfo.getUserName();
			loginInfoStruct.password = loginInfo.getPassword();
			loginInfoStruct.rfidVersion = RFID_VERSION.RFID_API3_5_5;
			loginInfoStruct.forceLogin = loginInfo.getForceLogin();
			if(SECURE_MODE.HTTP != loginInfo.getSecureMode())
				secureMode = true;
		}
		return RFIDResults.GetRfidStatusValue(RFID_Login(readerHandle, loginInfoStruct, readerType, secureMode, reserved));
	}

	@Override
	protected RFIDResults GetGPIDebounceTime(int readerhandle, int[] portNumber, int[] debounceTime) {
		return RFIDResults.GetRfidStatusValue(RFID_GetGPIDebounceTime(readerhandle, portNumber, debounceTime));
	}

	@Override
	protected RFIDResults SetGPIDebounceTime(int readerhandle, int portNumber, int[] debounceTime) {
		return RFIDResults.GetRfidStatusValue(RFID_SetGPIDebounceTime(readerhandle, portNumber, debounceTime));
	}

	@Override
	protected RFIDResults UpdateRadioFirmware(int readerhandle, String firmwarePath) {
		return RFIDResults.GetRfidStatusValue(RFID_UpdateRadioFirmware(readerhandle, firmwarePath));
	}

	@Override
	protected RFIDResults UpdateRadioConfig(int readerhandle, String configPath) {
		return RFIDResults.GetRfidStatusValue(RFID_UpdateRadioConfig(readerhandle, configPath));
	}

	/**
	 * Update text and percentage are copied only on success.
	 */
	@Override
	protected RFIDResults GetUpdateStatus(int readerhandle, UpdateStatus updateStatus) {
		UPDATE_STATUS updateStatusStruct = new UPDATE_STATUS();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetUpdateStatus(readerhandle, updateStatusStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			updateStatus.m_sUpdateInfo = updateStatusStruct.updateInfo;
			updateStatus.m_nPercentage = updateStatusStruct.percentage;
		}
		return results;
	}

	/**
	 * On success, copies the LLRP override flag and decodes the USB mode from enumMode before
	 * setting it.
	 */
	@Override
	protected RFIDResults GetUSBOperationMode(int readerhandle, USBOperationMode usbMode) {
		USB_OPERATION_INFO usbInfo = new USB_OPERATION_INFO();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetUSBOperationMode(readerhandle, usbInfo));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			usbMode.setAllowLLRPConnectionOverride(usbInfo.allowLLRPConnectionOverride);
			usbInfo.mode = USB_OPERATION_MODE.GetUsbOperationModeValue(usbInfo.enumMode);
			usbMode.setMode(usbInfo.mode);
		}
		return results;
	}

	/**
	 * The setter assigns the typed mode directly; the getter decodes it from the integer field
	 * instead.
	 */
	@Override
	protected RFIDResults SetUSBOperationMode(int readerhandle, USBOperationMode usbMode) {
		USB_OPERATION_INFO usbInfo = new USB_OPERATION_INFO();
		usbInfo.allowLLRPConnectionOverride = usbMode.getAllowLLRPConnectionOverride();
		usbInfo.mode = usbMode.getMode();
		return RFIDResults.GetRfidStatusValue(RFID_SetUSBOperationMode(readerhandle, usbInfo));
	}

	@Override
	protected RFIDResults GetHealthStatus(int readerhandle, SERVICE_ID serviceID, HEALTH_STATUS[] healthStatus, int[] dataLength) {
		short[] status = {0};
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetHealthStatus(readerhandle, serviceID, status, dataLength));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			healthStatus[0] = HEALTH_STATUS.GetHealthStatusState(status[0]);
		}
		return results;
	}

	@Override
	protected RFIDResults SetActiveProfile(int readerhandle, String profileName) {
		return RFIDResults.GetRfidStatusValue(RFID_SetActiveProfile(readerhandle, profileName));
	}

	/**
	 * A null ledInfo still sends a default-constructed LED_INFO rather than null.
	 */
	@Override
	protected RFIDResults SetUserLED(int readerhandle, LedInfo ledInfo) {
		LED_INFO ledInfoStruct = new LED_INFO();
		if(ledInfo != null)
		{
			ledInfoStruct.ledColor = ledInfo.getLEDColor();
			ledInfoStruct.duration = ledInfo.getDurationSeconds();
			ledInfoStruct.blink = ledInfo.getBlink();
		}
		return RFIDResults.GetRfidStatusValue(RFID_SetUserLED(readerhandle, ledInfoStruct));
	}

	@Override
	protected int AllocateTag(int readerhandle) {
		return RFID_AllocateTag(readerhandle);
	}

	/**
	 * On success, copies numTimeZones names from the '#'-separated TimeZoneList. timeZones must
	 * have room for that many, and the split must yield at least that many; for example,
	 * numTimeZones 2 with a split giving A and B copies A and B. The active index is copied even
	 * when the count is zero.
	 */
	@Override
	protected RFIDResults GetTimeZoneList(int readerhandle, String[] timeZones, int[] activeTimeZoneIndex) {
		TIME_ZONE_LIST_PRIVATE timeZoneList = new TIME_ZONE_LIST_PRIVATE();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetTimeZoneList(readerhandle, timeZoneList));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			if(timeZoneList.numTimeZones > 0)
			{
				String[] timeZoneNames = GenericUtil.split(timeZoneList.TimeZoneList, "#");
				for(int i=0;i<timeZoneList.numTimeZones;i++)
				{
					timeZones[i] = timeZoneNames[i];
				}
			}
			activeTimeZoneIndex[0] = timeZoneList.activeTimeZoneIndex;
		}
		return results;
	}

	@Override
	protected RFIDResults SetTimeZone(int readerhandle, short timeZoneIndex) {
		return RFIDResults.GetRfidStatusValue(RFID_SetTimeZone(readerhandle, timeZoneIndex));
	}

	@Override
	protected RFIDResults GetReaderInfo(int readerhandle, ReaderInfo readerInfo) {
		READER_INFO readerInfoStruct = new READER_INFO();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetReaderInfo(readerhandle, readerInfoStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			readerInfo.m_sName = readerInfoStruct.name;
			readerInfo.m_sDescription = readerInfoStruct.description;
			readerInfo.m_sLocation = readerInfoStruct.location;
			readerInfo.m_sContact = readerInfoStruct.contact;
		}
		return results;
	}

	/**
	 * A null readerInfo still sends an empty READER_INFO; the reader side decides what empty
	 * fields mean.
	 */
	@Override
	protected RFIDResults SetReaderInfo(int readerhandle, ReaderInfo readerInfo) {
		READER_INFO readerInfoStruct = new READER_INFO();
		if(readerInfo != null)
		{
			readerInfoStruct.name = readerInfo.m_sName;
			readerInfoStruct.description = readerInfo.m_sDescription;
			readerInfoStruct.location = readerInfo.m_sLocation;
			readerInfoStruct.contact = readerInfo.m_sContact;
		}
		return RFIDResults.GetRfidStatusValue(RFID_SetReaderInfo(readerhandle, readerInfoStruct));
	}

	/**
	 * A secure-mode sub-struct is attached even when connectionConfig is null, so the native call
	 * receives a non-null pSecureModeConfig holding defaults. When connectionConfig is given, its
	 * SecureModeConfig must be non-null.
	 */
	@Override
	protected RFIDResults SetLLRPConnectionConfig(int readerhandle, LLRPConnectionConfig connectionConfig) {
		LLRP_CONNECTION_CONFIG connectionConfigStruct = new LLRP_CONNECTION_CONFIG();
		connectionConfigStruct.pSecureModeConfig = new SEC_LLRP_CONFIG();
		if(connectionConfig != null)
		{
			connectionConfigStruct.isClient = connectionConfig.isClient();
			connectionConfigStruct.port = connectionConfig.getPort();
			connectionConfigStruct.hostServerIP = connectionConfig.getHostServerIP();
			connectionConfigStruct.pSecureModeConfig.secureMode = connectionConfig.SecureModeConfig.isSecureModeEnabled();
			connectionConfigStruct.pSecureModeConfig.validatePeerCert = connectionConfig.SecureModeConfig.isValidatePeerCertificateEnabled();
		}
		return RFIDResults.GetRfidStatusValue(RFID_SetLLRPConnectionConfig(readerhandle, connectionConfigStruct));
	}

	/**
	 * Preallocates the secure-mode sub-struct for the native call; on success copies client flag,
	 * port, host IP and both secure flags back.
	 */
	@Override
	protected RFIDResults GetLLRPConnectionConfig(int readerhandle, LLRPConnectionConfig connectionConfig) {
		LLRP_CONNECTION_CONFIG connectionConfigStruct = new LLRP_CONNECTION_CONFIG();
		connectionConfigStruct.pSecureModeConfig = new SEC_LLRP_CONFIG();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetLLRPConnectionConfig(readerhandle, connectionConfigStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			connectionConfig.setClient(connectionConfigStruct.isClient);
			connectionConfig.setPort(connectionConfigStruct.port);
			connectionConfig.setHostServerIP(connectionConfigStruct.hostServerIP);
			connectionConfig.SecureModeConfig.setSecureMode(connectionConfigStruct.pSecureModeConfig.secureMode);
			connectionConfig.SecureModeConfig.setValidatePeerCerticate(connectionConfigStruct.pSecureModeConfig.validatePeerCert);
		}
		return results;
	}

	@Override
	protected RFIDResults DeleteProfile(int readerhandle, String profileName) {
		return RFIDResults.GetRfidStatusValue(RFID_DeleteProfile(readerhandle, profileName));
	}

	/**
	 * Same approach as GetTimeZoneList, with ':' as separator. profiles must have room for
	 * numProfiles names, and the active index is copied on success even with zero profiles.
	 */
	@Override
	protected RFIDResults GetProfileList(int readerhandle, String[] profiles, int[] activeProfileIndex) {
		PROFILE_LIST_PRIVATE profileList = new PROFILE_LIST_PRIVATE();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetProfileList(readerhandle, profileList));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			if(profileList.numProfiles > 0)
			{
				String[] profileNames = GenericUtil.split(profileList.ProfileNamesList, ":");
				for(int i=0;i<profileList.numProfiles;i++)
				{
					profiles[i] = profileNames[i];
				}
			}
			activeProfileIndex[0] = profileList.activeProfileIndex;
		}
		return results;
	}

	/**
	 * structInfo is created before the call; the version, uptime, name, location and memory fields
	 * are copied only on success.
	 */
	@Override
	protected RFIDResults GetSystemInfo(int readerhandle, SystemInfo systemInfo) {
		READER_SYSTEM_INFO systemInfoStruct = new READER_SYSTEM_INFO();
		systemInfoStruct.structInfo = new STRUCT_INFO();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetSystemInfo(readerhandle, systemInfoStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			systemInfo.m_sRadioFirmwareVersion = systemInfoStruct.radioFirmwareVersion;
			systemInfo.m_sFPGAVersion = systemInfoStruct.fPGAVersion;
			systemInfo.m_sUpTime = systemInfoStruct.upTime;
			systemInfo.m_sReaderName = systemInfoStruct.readerName;
			systemInfo.m_sReaderLocation = systemInfoStruct.readerLocation;
			systemInfo.m_nRAMAvailable = systemInfoStruct.ramAvailable;
			systemInfo.m_nFlashAvailable = systemInfoStruct.flashAvailable;
		}
		return results;
	}

	/**
	 * A null updateInfo still sends an FTPSERVER_INFO with default host, user and password fields.
	 */
	@Override
	protected RFIDResults UpdateSoftware(int readerhandle, SoftwareUpdateInfo updateInfo) {
		FTPSERVER_INFO ftpServerInfo = new FTPSERVER_INFO();
		if(updateInfo != null)
		{
			ftpServerInfo.hostName = updateInfo.getHostName();
			ftpServerInfo.userName = updateInfo.getUserName();
			ftpServerInfo.password = updateInfo.getPassword();
		}
		return RFIDResults.GetRfidStatusValue(RFID_UpdateSoftware(readerhandle, ftpServerInfo));
	}

	@Override
	protected RFIDResults TurnOffRadioWhenIdle(int readerhandle, int timeout) {
		return RFIDResults.GetRfidStatusValue(RFID_TurnOffRadioWhenIdle(readerhandle, timeout));
	}

	@Override
	protected RFIDResults GetRadioIdleTimeout(int readerhandle, int[] timeout) {
		return RFIDResults.GetRfidStatusValue(RFID_GetRadioIdleTimeout(readerhandle, timeout));
	}

	@Override
	protected int InstallUserApp(int readerhandle, String filePath) {
		return RFID_InstallUserApp(readerhandle, filePath);
	}

	@Override
	protected int UninstallUserApp(int readerhandle, String appName) {
		return RFID_UninstallUserApp(readerhandle, appName);
	}

	@Override
	protected int StartUserApp(int readerhandle, String appName) {
		return RFID_StartUserApp(readerhandle, appName);
	}

	@Override
	protected int StopUserApp(int readerhandle, String appName) {
		return RFID_StopUserApp(readerhandle, appName);
	}

	@Override
	protected int GetCurrentUserAppRunStatus(int readerhandle, String appName, RUN_STATUS status) {
		return RFID_GetCurrentUserAppRunStatus(readerhandle, appName, status);
	}

	@Override
	protected int SetAutoStartUserApp(int readerhandle, String appName, boolean autoStart) {
		return RFID_SetAutoStartUserApp(readerhandle, appName, autoStart);
	}

	/**
	 * The caller's array length decides how many USER_APP_LIST slots are preallocated. On success,
	 * that many entries are copied back, whatever number of apps is installed. Each userApps
	 * element must already be non-null.
	 */
	@Override
	protected RFIDResults ListUserApps(int readerhandle, UserAppInfo[] userApps) {
		USER_APP_LIST[] appList = new USER_APP_LIST[userApps.length];
		for(int i=0;i<userApps.length;i++)
		{
			appList[i] = new USER_APP_LIST();
		}
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_ListUserApps(readerhandle, appList));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			for(int i=0;i<userApps.length;i++)
			{
				userApps[i].m_appName = appList[i].appName;
				userApps[i].m_metaData = appList[i].Metadata;
				userApps[i].m_runStatus = appList[i].runStatus;
				userApps[i].m_autoStart = appList[i].autoStart;
			}
		}
		return results;
	}

	@Override
	protected int NumInstalledApps(int readerhandle) {
		return RFID_NumInstalledApps(readerhandle);
	}

	@Override
	protected RFIDResults SetCableLossCompensation(int readerhandle, CableLossCompensation[] cableLossCompensation) {
		// The count is narrowed to short for the native call, and a null array throws
		// NullPointerException before any conversion.
		int count = cableLossCompensation.length;
		CABLE_LOSS_COMPENSATION[] cableLossStruct = new CABLE_LOSS_COMPENSATION[count];
		for(int i=0;i<cableLossCompensation.length;i++)
		{
			cableLossStruct[i] = new CABLE_LOSS_COMPENSATION();
			cableLossStruct[i].antennaID = (short)cableLossCompensation[i].getAntennaID();
			cableLossStruct[i].cableLengthInFt = cableLossCompensation[i].getCableLengthInFeet();
			cableLossStruct[i].cableLossPer100Ft = cableLossCompensation[i].getCableLossPer100Feet();
		}
		return RFIDResults.GetRfidStatusValue(RFID_SetCableLossCompensation(readerhandle, (short)count, cableLossStruct));
	}

	/**
	 * Antenna ID goes in through the struct; cable length and loss per 100 ft come back only on
	 * success.
	 */
	@Override
	protected RFIDResults GetCableLossCompensation(int readerhandle, CableLossCompensation cableLossCompensation) {
		CABLE_LOSS_COMPENSATION cableLossStruct = new CABLE_LOSS_COMPENSATION();
		cableLossStruct.antennaID = (short)cableLossCompensation.getAntennaID();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetCableLossCompensation(readerhandle, cableLossStruct));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			cableLossCompensation.setCableLengthInFeet(cableLossStruct.cableLengthInFt);
			cableLossCompensation.setCableLossPer100Feet(cableLossStruct.cableLossPer100Ft);
		}
		return results;
	}

	@Override
	protected RFIDResults GetLastErrorInfo(int readerhandle, ERROR_INFO errorInfo) {
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetLastErrorInfo(readerhandle, errorInfo));
		// The status code inside errorInfo is decoded from enumRfidStatusCode even when the call
		// itself fails. The method returns the call's own status, not the decoded one.
		errorInfo.rfidStatusCode = RFIDResults.GetRfidStatusValue(errorInfo.enumRfidStatusCode);
		return results;
	}

	@Override
	protected RFIDResults GetRadioPowerState(int readerhandle, RADIO_POWER_STATE[] radioPowerState) {
		boolean[] powerOn = {false};
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetRadioPowerState(readerhandle, powerOn));
		// radioPowerState[0] is written whatever the result. If the native call does not set the
		// flag, its initial false reports OFF.
		if(powerOn[0])
			radioPowerState[0] = RADIO_POWER_STATE.ON;
		else
			radioPowerState[0] = RADIO_POWER_STATE.OFF;
		return results;
	}

	/**
	 * Sends true for any state other than OFF, including null.
	 */
	@Override
	protected RFIDResults SetRadioPowerState(int readerhandle, RADIO_POWER_STATE radioPowerState) {
		return RFIDResults.GetRfidStatusValue(RFID_SetRadioPowerState(readerhandle, RADIO_POWER_STATE.OFF != radioPowerState));
	}

	@Override
	protected RFIDResults ExportProfileToReader(int readerhandle, String profileName, String profilePath, boolean activate) {
		return RFIDResults.GetRfidStatusValue(RFID_ExportProfileToReader(readerhandle, profileName, profilePath, activate));
	}

	@Override
	protected RFIDResults ImportProfileFromReader(int readerhandle, String profileName, String profilePath) {
		return RFIDResults.GetRfidStatusValue(RFID_ImportProfileFromReader(readerhandle, profileName, profilePath));
	}

	@Override
	protected RFIDResults GetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
		TAG_STORAGE_SETTINGS settingsStruct = new TAG_STORAGE_SETTINGS();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetTagStorageSettings(readerhandle, settingsStruct));
		// These setters run even after a failed call, so tagStorageSettings takes whatever the
		// struct holds at that point.
		tagStorageSettings.setMaxMemoryBankByteCount(settingsStruct.maxMemoryBankByteCount);
		tagStorageSettings.setMaxTagCount(settingsStruct.maxTagCount);
		tagStorageSettings.setMaxTagIDLength(settingsStruct.maxTagIDByteCount);
		tagStorageSettings.setTagFields(TAG_FIELD.getTagField(settingsStruct.tagFields));
		tagStorageSettings.enableAccessReports(settingsStruct.enableAccessReports);
		tagStorageSettings.discardTagsOnInventoryStop(settingsStruct.discardTagsOnInventoryStop);
		return results;
	}

	@Override
	protected RFIDResults SetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
		TAG_STORAGE_SETTINGS settingsStruct = new TAG_STORAGE_SETTINGS();
		settingsStruct.maxMemoryBankByteCount = tagStorageSettings.getMaxMemoryBankByteCount();
		settingsStruct.maxTagCount = tagStorageSettings.getMaxTagCount();
		settingsStruct.maxTagIDByteCount = tagStorageSettings.getMaxTagIDLength();
		TAG_FIELD[] tagFields = tagStorageSettings.getTagFields();
		short tagFieldMask = 0;
		// The tag field mask is the sum of each listed field's ordinal value, e.g. ordinals 1, 2
		// and 8 give 11. A field listed twice counts twice (8 + 8 = 16), and the short sum wraps
		// past 32767.
		for(int i=0;i<tagFields.length;i++)
		{
			tagFieldMask += tagFields[i].ordinal;
		}
		settingsStruct.tagFields = tagFieldMask;
		settingsStruct.enableAccessReports = tagStorageSettings.isAccessReportsEnabled();
		settingsStruct.discardTagsOnInventoryStop = tagStorageSettings.isTagsOnInventoryStopDiscarded();
		return RFIDResults.GetRfidStatusValue(RFID_SetTagStorageSettings(readerhandle, settingsStruct));
	}

	@Override
	protected RFIDResults GetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
		short[] receiveSensitivityIndex = {0};
		short[] transmitPowerIndex = {0};
		short[] transmitFrequencyIndex = {0};
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetAntennaConfig(readerhandle, antennaID, receiveSensitivityIndex, transmitPowerIndex, transmitFrequencyIndex));
		// The three indexes are written into config whatever the result. They start at 0, so a
		// failed call that leaves them untouched sets all three to 0.
		config.setReceiveSensitivityIndex(receiveSensitivityIndex[0]);
		config.setTransmitFrequencyIndex(transmitFrequencyIndex[0]);
		config.setTransmitPowerIndex(transmitPowerIndex[0]);
		return results;
	}

	@Override
	protected RFIDResults GetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
		SINGULATION_CONTROL controlStruct = new SINGULATION_CONTROL();
		controlStruct.stateAwareSingulationAction = new STATE_AWARE_SINGULATION_ACTION();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetSingulationControl(readerhandle, antennaID, controlStruct));
		// Session, inventory state and SL flag are decoded from their integer fields. All values
		// are written into singulationControl regardless of the result.
		singulationControl.setSession(SESSION.GetSession(controlStruct.enumSession));
		singulationControl.setTagPopulation(controlStruct.tagPopulation);
		singulationControl.setTagTransitTime(controlStruct.tagTransitTimeMilliseconds);
		singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(controlStruct.stateAwareSingulationAction.enumInventoryState));
		singulationControl.Action.setPerformStateAwareSingulationAction(controlStruct.stateAwareSingulationAction.perform);
		singulationControl.Action.setSLFlag(SL_FLAG.GetSLFlag(controlStruct.stateAwareSingulationAction.enumSLFlag));
		return results;
	}

	/**
	 * The setter assigns the typed session, inventory state and SL flag directly, mirroring the
	 * decoding done by the getter.
	 */
	@Override
	protected RFIDResults SetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
		SINGULATION_CONTROL controlStruct = new SINGULATION_CONTROL();
		controlStruct.stateAwareSingulationAction = new STATE_AWARE_SINGULATION_ACTION();
		controlStruct.session = singulationControl.getSession();
		controlStruct.tagPopulation = singulationControl.getTagPopulation();
		controlStruct.tagTransitTimeMilliseconds = singulationControl.getTagTransitTime();
		controlStruct.stateAwareSingulationAction.inventoryState = singulationControl.Action.getInventoryState();
		controlStruct.stateAwareSingulationAction.perform = singulationControl.Action.isPerformStateAwareSingulationActionSet();
		controlStruct.stateAwareSingulationAction.slFlag = singulationControl.Action.getSLFlag();
		return RFIDResults.GetRfidStatusValue(RFID_SetSingulationControl(readerhandle, antennaID, controlStruct));
	}

	/**
	 * Table index and tari are copied back even after a failed call, from arrays that start at 0.
	 */
	@Override
	protected RFIDResults GetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
		int[] tableIndex = {0};
		int[] tari = {0};
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetRFMode(readerhandle, antennaID, tableIndex, tari));
		rfMode.setTableIndex(tableIndex[0]);
		rfMode.setTari(tari[0]);
		return results;
	}

	@Override
	protected RFIDResults SetRFMode(int readerhandle, short antennaID, Antennas.RFMode rfMode) {
		return RFIDResults.GetRfidStatusValue(RFID_SetRFMode(readerhandle, antennaID, rfMode.getTableIndex(), rfMode.getTari()));
	}

	@Override
	protected RFIDResults GetReadTag(int readerhandle, TagData tagData, int sinceTime, boolean uptimeRequested) {
		TAG_DATA tagDataStruct = new TAG_DATA();
		tagDataStruct.structInfo = new STRUCT_INFO();
		SEEN_TIME seenTime = new SEEN_TIME();
		tagDataStruct.seenTime = seenTime;
		// Allocates the seenTime member matching uptimeRequested (utcTime with both stamps when
		// true, upTime when false), which is the member ConvertTagDataToManagedType reads for the
		// same flag. The nested result objects below are allocated up front, and tagData is filled
		// only on success.
		if(uptimeRequested)
		{
			seenTime.utcTime = new UTC_TIME();
			tagDataStruct.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
			tagDataStruct.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
		}
		else
		{
			seenTime.upTime = new UP_TIME();
		}
		tagDataStruct.tagEventTimeStamp = new SYSTEMTIME();
		tagDataStruct.location = new LOCATION_INFO();
		tagDataStruct.AccessOperationResult = new ACCESS_OPERATION_RESULT();
		tagDataStruct.AccessOperationResult.value = new ACCESS_OPERATION_RESULT_VALUE();
		tagDataStruct.AccessOperationResult.value.qtData = new IMPINJ_QT_DATA();
		tagDataStruct.AccessOperationResult.value.nxpChangeConfigWordResult = new NXP_CHANGE_CONFIG_WORD_RESULT();
		RFIDResults results = RFIDResults.GetRfidStatusValue(RFID_GetReadTag(readerhandle, tagDataStruct, sinceTime, uptimeRequested));
		if(RFIDResults.RFID_API_SUCCESS == results)
		{
			ConvertTagDataToManagedType(tagDataStruct, tagData, uptimeRequested);
		}
		return results;
	}

	@Override
	protected int GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested, TagData[] tagDataArray) {
		int[] numEntries = {0};
		// The native call runs only when tagDataArray has at least tagCount slots; otherwise 0 is
		// returned with no call. The first numEntries structs are converted into the caller's
		// existing TagData objects, which must be non-null. For example, tagCount 10 with 4 tags
		// read fills slots 0 to 3 and returns 4.
		if(tagDataArray.length >= tagCount)
		{
			RFIDResults results = RFIDResults.GetRfidStatusValue(rfid_GetReadTags(readerhandle, tagCount, tagDataStructs, numEntries, uptimeRequested));
			if(RFIDResults.RFID_API_SUCCESS == results && numEntries[0] != 0)
			{
				for(int i=0;i<numEntries[0];i++)
				{
					ConvertTagDataToManagedType(tagDataStructs[i], tagDataArray[i], uptimeRequested);
				}
			}
		}
		return numEntries[0];
	}

	/**
	 * Creates a new TagData for each returned entry instead of reusing caller objects. Returns
	 * null when the call fails or reports zero entries, so callers must check for null rather than
	 * for an empty array.
	 */
	@Override
	protected TagData[] GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested) {
		int[] numEntries = new int[1];
		RFIDResults results = RFIDResults.GetRfidStatusValue(rfid_GetReadTags(readerhandle, tagCount, tagDataStructs, numEntries, uptimeRequested));
		if(RFIDResults.RFID_API_SUCCESS == results && numEntries[0] != 0)
		{
			// Sized by numEntries rather than tagCount, e.g. tagCount 10 with 4 tags read gives an
			// array of 4.
			TagData[] tagDataArray = new TagData[numEntries[0]];
			for(int i=0;i<numEntries[0];i++)
			{
				tagDataArray[i] = new TagData();
				ConvertTagDataToManagedType(tagDataStructs[i], tagDataArray[i], uptimeRequested);
			}
			return tagDataArray;
		}
		return null;
	}

	/**
	 * A freshly allocated zero-filled int[4] is passed as the antenna argument.
	 */
	@Override
	protected RFIDResults PurgeTags(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_PurgeTags(readerhandle, new int[4]));
	}

	@Override
	protected RFIDResults ResetConfigToFactoryDefaults(int readerhandle) {
		return RFIDResults.GetRfidStatusValue(RFID_ResetConfigToFactoryDefaults(readerhandle));
	}
	
}
