/*
 * Loads one of three native libraries when the class is initialised and adapts its functions to
 * the abstract operations this class overrides. Most overrides convert the Java-side request
 * objects into native parameter objects, make one native call, map the returned int to RFIDResults
 * with GetRfidStatusValue and copy any output back into the caller's objects. The private static
 * Convert helpers are shared: filter, antenna and trigger conversion feed the inventory and access
 * paths, and ConvertTagDataToManagedType turns native tag records into TagData. Event notification
 * shares state between threads: registration and deregistration edit RegisteredEvents under the
 * instance lock and signal m_hCancelAndReWaitEvent, while waitForEventNotification waits on a
 * fresh snapshot of all handles. Operations added with addAccessOperation are identified by the
 * index the native call returns, and c1g2AccessOperation runs the prepared sequence when its
 * access spec is enabled.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.ArrayList;

// JNI bridge to the native RFID API3 library.
class API3Natives extends ReaderCommandBase {

    // Event handles registered for notifications; they are waited on together with m_hAbortWaitEvent and m_hCancelAndReWaitEvent.
    private ArrayList<Integer> RegisteredEvents = new ArrayList<>();
    /**
     * Always occupies slot 0 of the wait array built by initNotificationWaitHandles(). It is created with the same arguments
     * as m_hCancelAndReWaitEvent.
     */
    private int m_hAbortWaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);
    // Signalled whenever the registered event list changes, so the wait loop rebuilds it.
    private int m_hCancelAndReWaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);

    static {
        // Picks the library by an exact os.name match: "Windows CE" loads RFIDAPI3_JNI_DEVICE,
        // "Linux" keeps rfidapi32jni, and any other name, such as "Windows 10", loads
        // RFIDAPI3_JNI_HOST. compareTo returns 0 only for identical strings, so case or extra text
        // changes the choice.
        String property = System.getProperty("os.name");
        String libraryName = "rfidapi32jni";
        if (property.compareTo("Windows CE") == 0) {
            libraryName = "RFIDAPI3_JNI_DEVICE";
        } else if (property.compareTo("Linux") != 0) {
            libraryName = "RFIDAPI3_JNI_HOST";
        }
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found, which
        // makes class initialisation fail, so no method here can run without the native library.
        System.loadLibrary(libraryName);
    }

    /**
     * The natives below are static and take plain ints, strings and parameter objects. One-element
     * arrays such as operationIndex, readCount or tableIndex act as output slots, and the wrappers
     * read slot 0 after the call. Most of them return an int that the wrappers turn into
     * RFIDResults.
     */
    protected static native int RFID_AcceptConnection(int[] clientHandle, long serverHandle, f2 connectionInfo, int[] reserved);

    protected static native int RFID_AddOperationToAccessSequence(int readerHandle, e1 operation, int[] operationIndex);

    protected static native int RFID_AddPreFilter(int readerHandle, short antennaId, SelectFilter preFilter, int[] filterIndex);

    protected static native int RFID_AllocateTag(int readerHandle);

    protected static native int RFID_BlockErase(int readerHandle, String tagId, int tagIdLength, MemoryRangeSpec eraseParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_BlockPermalock(int readerHandle, String tagId, int tagIdLength, s permalockParams, a_2 accessFilter, f antennaInfo, AccessRequest tagData, int[] accessResult, int tagHandle, boolean useUtcTime);

    protected static native int RFID_BlockWrite(int readerHandle, String tagId, int tagIdLength, TagMemoryParams writeParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    /**
     * readerHandle is the caller's own array, passed through by openConnection, so whatever the
     * native side stores in slot 0 is visible to the caller after the call.
     */
    protected static native int RFID_Connect(int[] readerHandle, String hostName, int port, int timeout, u connectionInfo);

    protected static native int RFID_DeallocateTag(int readerHandle, int tagHandle);

    protected static native int RFID_DeleteOperationFromAccessSequence(int readerHandle, int operationIndex);

    protected static native int RFID_DeletePreFilter(int readerHandle, short antennaId, int filterIndex);

    protected static native int RFID_DeregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType);

    protected static native int RFID_DisConnect(int readerHandle);

    protected static native int RFID_GetAntennaConfig(int readerHandle, int antennaId, short[] receiveSensitivityIndex, short[] transmitPowerIndex, short[] transmitFrequencyIndex);

    protected static native int RFID_GetAntennaRfConfig(int readerHandle, int antennaId, g rfConfig);

    protected static native int RFID_GetDllVersionInfo(PasswordHolder versionInfo);

    protected static native int RFID_GetDutyCycle(int readerHandle, short[] dutyCycleIndex, int[] reserved);

    protected static native String RFID_GetErrorDescription(RFIDResults result);

    /**
     * eventData is an Object so one entry point serves every event type; getEventData passes a
     * different info object for each type it handles.
     */
    protected static native int RFID_GetEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object eventData);

    protected static native int RFID_GetLastAccessResult(int readerHandle, int[] successCount, int[] failureCount);

    protected static native int RFID_GetLastErrorInfo(int readerHandle, ErrorInfo errorInfo);

    protected static native int RFID_GetPhysicalAntennaProperties(int readerHandle, short antennaId, boolean[] connected, int[] properties);

    protected static native int RFID_GetRFMode(int readerHandle, short antennaId, int[] tableIndex, int[] tari);

    protected static native int RFID_GetRadioPowerState(int readerHandle, boolean[] powerOn);

    protected static native int RFID_GetReadTag(int readerHandle, AccessRequest tagData, int tagHandle, boolean useUtcTime);

    protected static native int RFID_GetReaderCaps(int readerHandle, o1 capabilities);

    protected static native int RFID_GetSingulationControl(int readerHandle, short antennaId, SelectCriteria singulationControl);

    protected static native int RFID_GetTagStorageSettings(int readerHandle, x2 settings);

    protected static native int RFID_ImpinjQTRead(int readerHandle, String tagId, int tagIdLength, n0 qtReadParams, a_2 accessFilter, f antennaInfo, AccessRequest tagData, int[] accessResult, int tagHandle, boolean useUtcTime);

    protected static native int RFID_ImpinjQTWrite(int readerHandle, String tagId, int tagIdLength, o0 qtWriteParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_InitializeAccessSequence(int readerHandle);

    protected static native int RFID_Kill(int readerHandle, String tagId, int tagIdLength, r0 killParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_Lock(int readerHandle, String tagId, int tagIdLength, u0 lockParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_NXPChangeConfig(int readerHandle, String tagId, int tagIdLength, x0 changeConfigParams, a_2 accessFilter, f antennaInfo, AccessRequest tagData, int[] accessResult, int tagHandle, boolean useUtcTime);

    protected static native int RFID_NXPReadProtect(int readerHandle, String tagId, int tagIdLength, a1 readProtectParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_NXPResetReadProtect(int readerHandle, b1 resetReadProtectParams, f antennaInfo, int[] accessResult);

    protected static native int RFID_NXPSetEAS(int readerHandle, String tagId, int tagIdLength, c1 setEasParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_PerformAccessSequence(int readerHandle, a_2 accessFilter, f antennaInfo, a3 triggerConfig, int[] accessResult);

    protected static native int RFID_PerformInventory(int readerHandle, g1 preFilter, f antennaInfo, a3 triggerConfig);

    protected static native int RFID_PerformTagLocationing(int readerHandle, String tagId, int tagIdLength, f antennaInfo, int[] resultBuffer, int[] statusBuffer);

    protected static native int RFID_PurgeTags(int readerHandle, int[] reserved);

    protected static native int RFID_Read(int readerHandle, String tagId, int tagIdLength, MemoryRange readParams, a_2 accessFilter, f antennaInfo, AccessRequest tagData, int[] accessResult, int tagHandle, boolean useUtcTime);

    protected static native int RFID_Recommission(int readerHandle, String tagId, int tagIdLength, t1 recommissionParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_Reconnect(int readerHandle);

    protected static native int RFID_RegisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, int eventHandle);

    protected static native int RFID_ResetConfigToFactoryDefaults(int readerHandle);

    protected static native int RFID_SetAntennaConfig(int readerHandle, int antennaId, short receiveSensitivityIndex, short transmitPowerIndex, short transmitFrequencyIndex);

    protected static native int RFID_SetAntennaRfConfig(int readerHandle, int antennaId, g rfConfig);

    protected static native int RFID_SetDutyCycle(int readerHandle, short dutyCycleIndex, int[] reserved);

    protected static native int RFID_SetRFMode(int readerHandle, short antennaId, int tableIndex, int tari);

    protected static native int RFID_SetRadioPowerState(int readerHandle, boolean powerOn);

    protected static native int RFID_SetSingulationControl(int readerHandle, short antennaId, SelectCriteria singulationControl);

    protected static native int RFID_SetTagStorageSettings(int readerHandle, x2 settings);

    protected static native int RFID_SetTraceLevel(int readerHandle, int traceLevel);

    protected static native int RFID_StopAccessSequence(int readerHandle);

    protected static native int RFID_StopInventory(int readerHandle);

    protected static native int RFID_StopTagLocationing(int readerHandle);

    protected static native int RFID_Write(int readerHandle, String tagId, int tagIdLength, TagMemoryParams writeParams, a_2 accessFilter, f antennaInfo, int[] accessResult);

    protected static native int RFID_WriteAccessPassword(int readerHandle, String tagId, int tagIdLength, l3 writeData, f antennaInfo, int[] accessResult);

    protected static native int RFID_WriteKillPassword(int readerHandle, String tagId, int tagIdLength, l3 writeData, f antennaInfo, int[] accessResult);

    protected static native int RFID_WriteTagID(int readerHandle, String tagId, int tagIdLength, l3 writeData, f antennaInfo, int[] accessResult);

    /**
     * readTags and getTags both treat readCount[0] as the number of records now in tags and
     * convert only that many entries.
     */
    protected static native int rfid_GetReadTags(int readerHandle, int maxCount, AccessRequest[] tags, int[] readCount, boolean useUtcTime);

    protected static native int rfidUtils_CreateEvent(int attributes, int manualReset, int initialState, int name);

    protected static native int rfidUtils_SetEvent(int eventHandle);

    protected static native int rfidUtils_WaitForMultipleObjects(int count, int[] eventHandles, boolean waitAll, int timeoutMs);

    /**
     * Registers natively first and records the handle only on success, so the wait set never holds
     * a handle the library rejected. The handle is added before m_hCancelAndReWaitEvent is signalled, which guarantees
     * the rebuilt wait array includes it.
     */
    @Override
    protected int subscribeEvent(int readerHandle, RFID_EVENT_TYPE eventType, int eventHandle) {
        int result = RFID_RegisterEventNotification(readerHandle, eventType, eventHandle);
        // A failing status comes back unchanged as a raw int, not as RFIDResults, and
        // RegisteredEvents is left as it was.
        if (result != RFIDResults.RFID_API_SUCCESS.getValue()) {
            return result;
        }
        synchronized (this) {
            // List.add keeps duplicates: registering handle 7 twice stores it twice, and the wait
            // array then lists it in two slots.
            this.RegisteredEvents.add(Integer.valueOf(eventHandle));
        }
        // Signalling happens after the lock is released; the waiting thread takes the same lock in
        // initNotificationWaitHandles when it rebuilds, so it never sees the list half-changed.
        rfidUtils_SetEvent(this.m_hCancelAndReWaitEvent);
        return result;
    }

    /**
     * Deregisters by event type only; the handle itself is never passed to the native side. The
     * list changes only after the native call succeeds. Then m_hCancelAndReWaitEvent is signalled, so a thread blocked
     * in waitForEventNotification() rebuilds its wait array without the handle.
     */
    @Override
    protected int deregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, Integer eventHandle) {
        int result = RFID_DeregisterEventNotification(readerHandle, eventType);
        if (result != RFIDResults.RFID_API_SUCCESS.getValue()) {
            return result;
        }
        synchronized (this) {
            // eventHandle is an Integer, so this calls List.remove(Object) and removes the first
            // equal value rather than the element at that index. A handle that is absent leaves
            // the list unchanged, and a handle registered twice loses only one copy. Passing an
            // int here would select remove(int index) instead.
            this.RegisteredEvents.remove(eventHandle);
        }
        rfidUtils_SetEvent(this.m_hCancelAndReWaitEvent);
        return result;
    }

    @Override
    protected int allocateTag(int readerHandle) {
        // Returns the native int as is, with no RFIDResults conversion.
        return RFID_AllocateTag(readerHandle);
    }

    @Override
    protected int deletePreFilter(int readerHandle, short antennaId, int filterIndex) {
        return RFID_DeletePreFilter(readerHandle, antennaId, filterIndex);
    }

    @Override
    protected int addPreFilter(int readerHandle, short antennaId, SelectFilter preFilter, int[] filterIndex) {
        // filterIndex is handed through unchanged, so the caller reads any index the native call
        // writes to slot 0.
        return RFID_AddPreFilter(readerHandle, antennaId, preFilter, filterIndex);
    }

    @Override
    protected int readTags(int readerHandle, AccessRequest[] tags, int maxCount, boolean useUtcTime, TagData[] tagDataArray) {
        RFIDResults result = RFIDResults.RFID_API_BUFFER_TOO_SMALL;
        int[] readCount = {0};
        // The native read runs only when tagDataArray can hold maxCount results; otherwise nothing
        // is read and 0 is returned, for example with maxCount 10 and an array of 8.
        if (tagDataArray.length >= maxCount) {
            // Conversion happens only when the status is success and at least one record arrived.
            // Entry i of tags goes to entry i of tagDataArray, which must already hold TagData
            // objects because the converter writes into their fields.
            RFIDResults readResult = RFIDResults.GetRfidStatusValue(rfid_GetReadTags(readerHandle, maxCount, tags, readCount, useUtcTime));
            if (RFIDResults.RFID_API_SUCCESS == readResult && readCount[0] != 0) {
                for (int i = 0; i < readCount[0]; i++) {
                    ConvertTagDataToManagedType(tags[i], tagDataArray[i], useUtcTime);
                }
            }
        }
        // The count is returned rather than the status, so the caller gets a number of records and
        // not an RFIDResults value; whatever the native call left in readCount[0] is returned even
        // when the status was not success.
        return readCount[0];
    }

    @Override
    protected RFIDResults deallocateTag(int readerHandle, int tagHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_DeallocateTag(readerHandle, tagHandle));
    }

    @Override
    protected RFIDResults acceptConnection(int readerHandle, long serverHandle, int timeout, SupportCheck secureConnectionInfo) {
        // A fresh connection info object goes to the native call with its field a set to null;
        // when secureConnectionInfo is null the method goes straight to the native accept.
        f2 connectionInfo = new f2();
        int[] clientHandle = new int[1];
        int[] reserved = new int[4];
        w1 defaultMode = w1.b;
        connectionInfo.a = null;
        if (secureConnectionInfo != null) {
            // Always ends in a NullPointerException.
            secureConnectionInfo.isSupported();
            throw null;
        }
        // clientHandle and reserved are local one-slot and four-slot buffers handed to the native
        // call; only the status reaches the caller.
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_AcceptConnection(clientHandle, serverHandle, connectionInfo, reserved));
        RFIDResults success = RFIDResults.RFID_API_SUCCESS;
        return result;
    }

    @Override
    protected RFIDResults setRadioPowerState(int readerHandle, RADIO_POWER_STATE powerState) {
        // Any state other than OFF turns the radio on, including null: OFF != null is true, so
        // null gives powerOn = true.
        boolean powerOn = RADIO_POWER_STATE.OFF != powerState;
        return RFIDResults.GetRfidStatusValue(RFID_SetRadioPowerState(readerHandle, powerOn));
    }

    @Override
    protected RFIDResults getEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object eventData) {
        // RFID_API_UNKNOWN_ERROR is the answer for every type that has no info object here: access
        // start and stop, buffer-full warnings, inventory start and stop, and any type not listed.
        // Those types reach no native call and no handler.
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        if (eventType == RFID_EVENT_TYPE.ACCESS_START_EVENT || eventType == RFID_EVENT_TYPE.ACCESS_STOP_EVENT) {
            return result;
        }
        // Each handled type follows one pattern: allocate that type's info object, fetch it with
        // RFID_GetEventData, return the status at once on failure, and only on success cast
        // eventData to the matching handler type and pass the data on.
        if (eventType == RFID_EVENT_TYPE.ANTENNA_EVENT) {
            d statusInfo = new d();
            RFIDResults statusResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, statusInfo));
            if (RFIDResults.RFID_API_SUCCESS != statusResult) {
                return statusResult;
            }
            // The cast assumes the caller passed the handler that matches eventType; any other
            // object raises ClassCastException after the native fetch has already run.
            Events.AntennaEventHandler statusEvent = (Events.AntennaEventHandler) eventData;
            e statusType = e.a(statusInfo.c);
            statusInfo.b = statusType;
            statusEvent.handle(statusInfo.a, statusType);
            return statusResult;
        } else if (eventType == RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT) {
            return result;
        } else {
            // GPI data reaches GpiEventHandler.handle as the info object's fields a and b, in that
            // order.
            if (eventType == RFID_EVENT_TYPE.GPI_EVENT) {
                f0 eventInfo = new f0();
                RFIDResults eventResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, eventInfo));
                if (RFIDResults.RFID_API_SUCCESS != eventResult) {
                    return eventResult;
                }
                ((Events.GpiEventHandler) eventData).handle(eventInfo.a, eventInfo.b);
                return eventResult;
            } else if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                HandheldTriggerEventInfo triggerInfo = new HandheldTriggerEventInfo();
                RFIDResults triggerResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, triggerInfo));
                if (RFIDResults.RFID_API_SUCCESS != triggerResult) {
                    return triggerResult;
                }
                Events.HandheldTriggerEventData triggerEvent = (Events.HandheldTriggerEventData) eventData;
                // The raw flags value is mapped to HANDHELD_TRIGGER_EVENT_TYPE; the mapped type is
                // stored back on triggerInfo and is the only value given to the event object.
                HANDHELD_TRIGGER_EVENT_TYPE triggerEventType = HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(triggerInfo.flags);
                triggerInfo.eventType = triggerEventType;
                triggerEvent.setHandheldEventType(triggerEventType);
                return triggerResult;
            } else if (eventType == RFID_EVENT_TYPE.INVENTORY_START_EVENT || eventType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT) {
                return result;
            } else {
                if (eventType == RFID_EVENT_TYPE.READER_EXCEPTION_EVENT) {
                    // The raw exception code is mapped to READER_EXCEPTION_EVENT_TYPE before
                    // copyFrom, so the receiving object gets the typed value along with the rest
                    // of exceptionInfo.
                    ReaderExceptionInfo exceptionInfo = new ReaderExceptionInfo();
                    RFIDResults exceptionResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, exceptionInfo));
                    if (RFIDResults.RFID_API_SUCCESS != exceptionResult) {
                        return exceptionResult;
                    }
                    Events.ReaderExceptionEventData exceptionEvent = (Events.ReaderExceptionEventData) eventData;
                    exceptionInfo.eventType = READER_EXCEPTION_EVENT_TYPE.GetReaderExceptionEventTypeValue(exceptionInfo.code);
                    exceptionEvent.copyFrom(exceptionInfo);
                    return exceptionResult;
                } else if (eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
                    // As with exceptions, the raw disconnection code is mapped to
                    // DISCONNECTION_EVENT_TYPE first, then the whole info object is handed over.
                    DisconnectionInfo disconnectionInfo = new DisconnectionInfo();
                    RFIDResults disconnectionResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, disconnectionInfo));
                    if (RFIDResults.RFID_API_SUCCESS != disconnectionResult) {
                        return disconnectionResult;
                    }
                    Events.DisconnectionEventData disconnectionEvent = (Events.DisconnectionEventData) eventData;
                    disconnectionInfo.eventType = DISCONNECTION_EVENT_TYPE.GetDisconnectionEventTypeValue(disconnectionInfo.code);
                    disconnectionEvent.setDisconnectionInfo(disconnectionInfo);
                    return disconnectionResult;
                } else if (eventType != RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT) {
                    if (eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
                        // Unlike the other branches, the temperature branch tests for success and
                        // falls through to return the status either way; the handler still runs
                        // only on success.
                        y2 temperatureInfo = new y2();
                        RFIDResults temperatureResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, temperatureInfo));
                        if (RFIDResults.RFID_API_SUCCESS == temperatureResult) {
                            Events.TemperatureAlarmData temperatureEvent = (Events.TemperatureAlarmData) eventData;
                            // Two raw fields are mapped, the source and the alarm level, and both
                            // typed values plus field f reach setSourceAndLevel.
                            temperatureInfo.b = TEMPERATURE_SOURCE.GetTemperatureSourceEventTypeValue(temperatureInfo.c);
                            ALARM_LEVEL alarmLevel = ALARM_LEVEL.GetAlarmLevelTypeValue(temperatureInfo.e);
                            temperatureInfo.d = alarmLevel;
                            temperatureEvent.setSourceAndLevel(temperatureInfo.b, alarmLevel, temperatureInfo.f);
                        }
                        return temperatureResult;
                    }
                    // Types not matched anywhere above end here with RFID_API_UNKNOWN_ERROR.
                    return result;
                } else {
                    // NXP EAS alarm data reaches NxpEasAlarmHandler.handle as fields a and b after
                    // a successful fetch.
                    z0 notificationInfo = new z0();
                    RFIDResults notificationResult = RFIDResults.GetRfidStatusValue(RFID_GetEventData(readerHandle, eventType, notificationInfo));
                    if (RFIDResults.RFID_API_SUCCESS != notificationResult) {
                        return notificationResult;
                    }
                    ((Events.NxpEasAlarmHandler) eventData).handle(notificationInfo.a, notificationInfo.b);
                    return notificationResult;
                }
            }
        }
    }

    @Override
    protected RFIDResults getReaderCapabilities(int readerHandle, ReaderCapabilities readerCapabilities) {
        // Every nested object and array is allocated before the native call, so the native side
        // has containers to fill; afterwards only the first count entries of each array are copied
        // out.
        o1 nativeCaps = new o1();
        nativeCaps.a = new q1();
        nativeCaps.h = new s1();
        nativeCaps.h.b = new int[256];
        nativeCaps.v = new z2();
        nativeCaps.v.b = new short[256];
        nativeCaps.r = new x1();
        nativeCaps.r.b = new g3[1];
        // Builds the mode tables: r.b gets one slot here, and that table gets 48 preallocated
        // entries, each a fresh object.
        int tableIndex = 0;
        while (true) {
            g3[] modeTables = nativeCaps.r.b;
            if (tableIndex >= modeTables.length) {
                break;
            }
            modeTables[tableIndex] = new g3();
            nativeCaps.r.b[tableIndex].c = new y1[48];
            int entryIndex = 0;
            while (true) {
                y1[] modeEntries = nativeCaps.r.b[tableIndex].c;
                if (entryIndex >= modeEntries.length) {
                    break;
                }
                modeEntries[entryIndex] = new y1();
                entryIndex++;
            }
            tableIndex++;
        }
        // The same preallocation for the hop tables: one table whose int array has 256 slots.
        nativeCaps.x = new c0();
        nativeCaps.x.b = new d0[1];
        int hopTableIndex = 0;
        while (true) {
            d0[] hopTables = nativeCaps.x.b;
            if (hopTableIndex >= hopTables.length) {
                break;
            }
            hopTables[hopTableIndex] = new d0();
            nativeCaps.x.b[hopTableIndex].c = new int[256];
            hopTableIndex++;
        }
        // Fixed frequencies get 32 int slots and D gets 256 short slots.
        nativeCaps.y = new b0();
        nativeCaps.y.b = new int[32];
        nativeCaps.D = new x();
        nativeCaps.D.b = new short[256];
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetReaderCaps(readerHandle, nativeCaps));
        // Only a successful call touches readerCapabilities; on failure it keeps every value it
        // had.
        if (RFIDResults.RFID_API_SUCCESS == result) {
            readerCapabilities.m_sFirwareVersion = nativeCaps.b;
            readerCapabilities.m_sModelName = nativeCaps.c;
            readerCapabilities.m_nNumAntennaSupported = nativeCaps.d;
            readerCapabilities.m_nNumGPIPorts = nativeCaps.e;
            readerCapabilities.m_nNumGPOPorts = nativeCaps.f;
            readerCapabilities.m_bIsUTCClockSupported = nativeCaps.g;
            // The raw reader id type is mapped to READER_ID_TYPE and written both into the local
            // native object and into readerCapabilities.ReaderID.
            READER_ID_TYPE readerIdType = READER_ID_TYPE.GetReaderIDType(nativeCaps.a.b);
            nativeCaps.a.a = readerIdType;
            readerCapabilities.ReaderID.idType = readerIdType;
            q1 readerId = nativeCaps.a;
            readerCapabilities.ReaderID.idString = readerId.c;
            readerCapabilities.m_bIsBlockEraseSupported = nativeCaps.i;
            readerCapabilities.m_bIsBlockWriteSupported = nativeCaps.j;
            readerCapabilities.m_bIsTagInventoryStateAwareSingulationSupported = nativeCaps.k;
            readerCapabilities.m_bIsRSSIFilterSupported = nativeCaps.A;
            readerCapabilities.m_bIsTagEventReportingSupported = nativeCaps.z;
            readerCapabilities.m_bIsBlockPermalockSupported = nativeCaps.m;
            readerCapabilities.m_bIsRecommisionSupported = nativeCaps.l;
            readerCapabilities.m_bIsWriteUMISupported = nativeCaps.n;
            readerCapabilities.m_bIsRadioPowerControlSupported = nativeCaps.o;
            readerCapabilities.m_bIsNXPCommandSupported = nativeCaps.B;
            readerCapabilities.m_bIsTagLocationingSupported = nativeCaps.C;
            short sensitivityCount = nativeCaps.h.a;
            // The arrays m_ReceiveSensitivityValues, m_TransmitPowerLevelValues and m_FixedFreqValues are replaced only when their count is positive. At zero, the
            // array readerCapabilities already held stays in place.
            if (sensitivityCount > 0) {
                // Example: sensitivityCount 3 yields a new 3-element array holding h.b[0], h.b[1]
                // and h.b[2].
                readerCapabilities.m_ReceiveSensitivityValues = new int[sensitivityCount];
                for (int i = 0; i < sensitivityCount; i++) {
                    readerCapabilities.m_ReceiveSensitivityValues[i] = nativeCaps.h.b[i];
                }
            }
            readerCapabilities.m_nMaxNumOperationsInAccessSequence = nativeCaps.p;
            readerCapabilities.m_nMaxNumPreFilters = nativeCaps.q;
            readerCapabilities.m_nCountryCode = nativeCaps.s;
            // The raw communication standard is mapped to COMMUNICATION_STANDARD and stored on
            // both sides, like the reader id type.
            COMMUNICATION_STANDARD communicationStandard = COMMUNICATION_STANDARD.GetCommunicationStandard(nativeCaps.t);
            nativeCaps.u = communicationStandard;
            readerCapabilities.m_eCommunicationStandard = communicationStandard;
            short transmitPowerCount = nativeCaps.v.a;
            if (transmitPowerCount > 0) {
                readerCapabilities.m_TransmitPowerLevelValues = new int[transmitPowerCount];
                for (int i = 0; i < transmitPowerCount; i++) {
                    readerCapabilities.m_TransmitPowerLevelValues[i] = nativeCaps.v.b[i];
                }
            }
            readerCapabilities.m_bIsHoppingEnabled = nativeCaps.w;
            // The mode and hop table lists are cleared before refilling, so, unlike the
            // count-guarded arrays, they end up empty when the reader reports zero tables.
            readerCapabilities.RFModes.m_RFModeTables.clear();
            short modeTableCount = nativeCaps.r.a;
            if (modeTableCount > 0) {
                for (int i = 0; i < modeTableCount; i++) {
                    g3 nativeTable = nativeCaps.r.b[i];
                    RFModeTable modeTable = new RFModeTable();
                    modeTable.protocolID = nativeTable.a;
                    // Each table copies nativeTable.b entries from its c array; modulation, divide
                    // ratio, forward link modulation and spectral mask are mapped from raw fields
                    // into enums, and the other values are copied as they are.
                    for (int n = 0; n < nativeTable.b; n++) {
                        y1 nativeEntry = nativeTable.c[n];
                        RFModeTableEntry modeEntry = new RFModeTableEntry();
                        modeEntry.modeIdentifer = nativeEntry.a;
                        MODULATION modulation = MODULATION.GetModulationValue(nativeEntry.d);
                        nativeEntry.c = modulation;
                        modeEntry.modulation = modulation;
                        DIVIDE_RATIO divideRatio = DIVIDE_RATIO.GetDivideRatioValue(nativeEntry.f);
                        nativeEntry.e = divideRatio;
                        modeEntry.divideRatio = divideRatio;
                        FORWARD_LINK_MODULATION forwardLinkModulation = FORWARD_LINK_MODULATION.GetForwardLinkModulationMapValue(nativeEntry.h);
                        nativeEntry.g = forwardLinkModulation;
                        modeEntry.forwardLinkModulationType = forwardLinkModulation;
                        modeEntry.pieValue = nativeEntry.i;
                        modeEntry.minTariValue = nativeEntry.j;
                        modeEntry.maxTariValue = nativeEntry.k;
                        modeEntry.stepTariValue = nativeEntry.l;
                        modeEntry.bdrValue = nativeEntry.b;
                        SPECTRAL_MASK_INDICATOR spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(nativeEntry.m);
                        nativeEntry.n = spectralMaskIndicator;
                        modeEntry.spectralMaskIndicator = spectralMaskIndicator;
                        modeEntry.epcHAGTCConformance = nativeEntry.o;
                        modeTable.m_RFModeTableEntries.add(modeEntry);
                    }
                    readerCapabilities.RFModes.m_RFModeTables.add(modeTable);
                }
            }
            readerCapabilities.FrequencyHopInfo.hopTables.clear();
            short hopTableCount = nativeCaps.x.a;
            if (hopTableCount > 0) {
                for (int i = 0; i < hopTableCount; i++) {
                    d0 nativeHopTable = nativeCaps.x.b[i];
                    FrequencyHopTable hopTable = new FrequencyHopTable();
                    hopTable.hopTableID = nativeHopTable.a;
                    short frequencyCount = nativeHopTable.b;
                    // A hop table with zero frequencies keeps whatever frequencyHopValues a new
                    // FrequencyHopTable starts with.
                    if (frequencyCount > 0) {
                        hopTable.frequencyHopValues = new int[frequencyCount];
                        for (int n = 0; n < frequencyCount; n++) {
                            hopTable.frequencyHopValues[n] = nativeHopTable.c[n];
                        }
                    }
                    readerCapabilities.FrequencyHopInfo.hopTables.add(hopTable);
                }
            }
            short fixedFrequencyCount = nativeCaps.y.a;
            if (fixedFrequencyCount > 0) {
                readerCapabilities.m_FixedFreqValues = new int[fixedFrequencyCount];
                for (int i = 0; i < fixedFrequencyCount; i++) {
                    readerCapabilities.m_FixedFreqValues[i] = nativeCaps.y.b[i];
                }
            }
            // D is always non-null here because it is set above. readerCapabilities.m_DutyCycleValues is therefore
            // always replaced, with an empty array when the count is zero.
            if (nativeCaps.D != null) {
                readerCapabilities.m_DutyCycleValues = new short[nativeCaps.D.a];
                for (int i = 0; i < nativeCaps.D.a; i++) {
                    readerCapabilities.m_DutyCycleValues[i] = nativeCaps.D.b[i];
                }
            }
        }
        return result;
    }

    /**
     * Builds one native operation in which only the parameter block for its op code is filled. Any
     * other op code returns RFID_API_UNKNOWN_ERROR before the native call. On success, the index
     * the library assigns is stored in operation.operationIndex; b(readerHandle, operationIndex) takes that
     * same value to delete the operation again.
     */
    @Override
    protected RFIDResults addAccessOperation(int readerHandle, TagAccess.Sequence.Operation operation) {
        e1 accessOperation = new e1();
        operation.getAccessOperationCode();
        // The read branch copies byte count and byte offset into the fields named wordCount and
        // wordOffset, and the access password into mask. The short casts keep only the low 16
        // bits, so 40000 becomes -25536.
        if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
            MemoryRange readParams = new MemoryRange();
            accessOperation.a = readParams;
            readParams.memoryBank = operation.ReadAccessParams.getMemoryBank();
            accessOperation.a.wordCount = (short) operation.ReadAccessParams.getByteCount();
            accessOperation.a.wordOffset = (short) operation.ReadAccessParams.getByteOffset();
            accessOperation.a.mask = operation.ReadAccessParams.getAccessPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
            // The lock branch always builds five privilege slots; a null privilege becomes 0 and
            // any other becomes its ordinal. getLockPrivilege() must return at least five entries
            // or the loop throws ArrayIndexOutOfBoundsException.
            u0 lockParams = new u0();
            accessOperation.c = lockParams;
            lockParams.b = operation.LockAccessParams.getAccessPassword();
            accessOperation.c.a = new short[5];
            for (int i = 0; i < 5; i++) {
                if (operation.LockAccessParams.getLockPrivilege()[i] == null) {
                    accessOperation.c.a[i] = 0;
                } else {
                    accessOperation.c.a[i] = (short) operation.LockAccessParams.getLockPrivilege()[i].ordinal;
                }
            }
            ACCESS_OPERATION_CODE lockCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
            r0 killParams = new r0();
            accessOperation.d = killParams;
            killParams.a = operation.KillAccessParams.getKillPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
            // Write fills TagMemoryParams with exactly getWriteDataLength() bytes copied from
            // getWriteData(), which must hold at least that many. A length of 0 gives an empty
            // array, and a length above 32767 wraps negative after the cast, so the allocation
            // throws NegativeArraySizeException.
            TagMemoryParams writeParams = new TagMemoryParams();
            accessOperation.b = writeParams;
            writeParams.memoryBank = operation.WriteAccessParams.getMemoryBank();
            accessOperation.b.length = (short) operation.WriteAccessParams.getWriteDataLength();
            accessOperation.b.offset = (short) operation.WriteAccessParams.getByteOffset();
            accessOperation.b.password = operation.WriteAccessParams.getAccessPassword();
            accessOperation.b.data = new byte[accessOperation.b.length];
            for (int i = 0; i < accessOperation.b.length; i++) {
                accessOperation.b.data[i] = operation.WriteAccessParams.getWriteData()[i];
            }
            operation.getAccessOperationCode();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
            // Mirrors the write branch, reading every value from BlockWriteAccessParams instead.
            TagMemoryParams blockWriteParams = new TagMemoryParams();
            accessOperation.b = blockWriteParams;
            blockWriteParams.memoryBank = operation.BlockWriteAccessParams.getMemoryBank();
            accessOperation.b.length = (short) operation.BlockWriteAccessParams.getWriteDataLength();
            accessOperation.b.offset = (short) operation.BlockWriteAccessParams.getByteOffset();
            accessOperation.b.password = operation.BlockWriteAccessParams.getAccessPassword();
            accessOperation.b.data = new byte[accessOperation.b.length];
            for (int i = 0; i < accessOperation.b.length; i++) {
                accessOperation.b.data[i] = operation.BlockWriteAccessParams.getWriteData()[i];
            }
            operation.getAccessOperationCode();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
            // Block erase uses the read-style layout: count and offset into wordCount and
            // wordOffset, password into mask.
            MemoryRangeSpec eraseParams = new MemoryRangeSpec();
            accessOperation.e = eraseParams;
            eraseParams.memoryBank = operation.BlockEraseAccessParams.getMemoryBank();
            accessOperation.e.wordCount = (short) operation.BlockEraseAccessParams.getByteCount();
            accessOperation.e.wordOffset = (short) operation.BlockEraseAccessParams.getByteOffset();
            accessOperation.e.mask = operation.BlockEraseAccessParams.getAccessPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
            // The permalock values come from BlockPermaLockAccessParams; counts and offsets are
            // cut to short as in the other branches.
            s permalockParams = new s();
            accessOperation.l = permalockParams;
            permalockParams.a = operation.BlockPermaLockAccessParams.getMemoryBank();
            accessOperation.l.d = (short) operation.BlockPermaLockAccessParams.getByteCount();
            accessOperation.l.c = (short) operation.BlockPermaLockAccessParams.getByteOffset();
            accessOperation.l.e = operation.BlockPermaLockAccessParams.getAccessPassword();
            accessOperation.l.b = operation.BlockPermaLockAccessParams.getReadLock();
            accessOperation.l.g = (short) operation.BlockPermaLockAccessParams.getMaskLength();
            // Mask bytes are copied only for a non-zero mask length; with length 0 field f is left
            // unset. getMask() must hold at least getMaskLength() bytes.
            if (accessOperation.l.g != 0) {
                accessOperation.l.f = new byte[accessOperation.l.g];
                for (int i = 0; i < accessOperation.l.g; i++) {
                    accessOperation.l.f[i] = operation.BlockPermaLockAccessParams.getMask()[i];
                }
            }
            ACCESS_OPERATION_CODE permalockCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS) {
            // The NXP and Impinj branches each copy a password and the few extra values of that
            // operation; none of them allocate arrays.
            c1 setEasParams = new c1();
            accessOperation.f = setEasParams;
            setEasParams.a = operation.SetEASParams.getAccessPassword();
            accessOperation.f.b = operation.SetEASParams.isEASSet();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT) {
            a1 readProtectParams = new a1();
            accessOperation.g = readProtectParams;
            readProtectParams.a = operation.ReadProtectParams.getAccessPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT) {
            b1 resetReadProtectParams = new b1();
            accessOperation.h = resetReadProtectParams;
            resetReadProtectParams.a = operation.ResetReadProtectParams.getAccessPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG) {
            x0 changeConfigParams = new x0();
            accessOperation.i = changeConfigParams;
            changeConfigParams.a = operation.ChangeConfigParams.getAccessword();
            accessOperation.i.b = operation.ChangeConfigParams.getNXPChangeConfigWord();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ) {
            n0 qtReadParams = new n0();
            accessOperation.j = qtReadParams;
            qtReadParams.a = operation.QTReadAccessParams.getAccessPassword();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE) {
            // c is given a new ShortValueHolder first so that setting c.value has an object to
            // write into.
            o0 qtWriteParams = new o0();
            accessOperation.k = qtWriteParams;
            qtWriteParams.c = new ShortValueHolder();
            accessOperation.k.a = operation.QTWriteAccessParams.getAccessPassword();
            accessOperation.k.b = operation.QTWriteAccessParams.isQTPersist();
            accessOperation.k.c.value = operation.QTWriteAccessParams.getQTControlData();
        } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION) {
            // Recommission copies the kill password and op code from RecommisionAccessParams.
            t1 recommissionParams = new t1();
            accessOperation.m = recommissionParams;
            recommissionParams.a = operation.RecommisionAccessParams.getKillPassword();
            accessOperation.m.b = operation.RecommisionAccessParams.getOpCode();
        } else {
            // Unsupported op codes, including null, stop here before any native call.
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        // operationIndex starts at 0 and is copied into operation.operationIndex only on success,
        // so a failed add leaves the operation's previous index untouched.
        int[] operationIndex = {0};
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_AddOperationToAccessSequence(readerHandle, accessOperation, operationIndex));
        if (result == RFIDResults.RFID_API_SUCCESS) {
            operation.operationIndex = operationIndex[0];
        }
        return result;
    }

    /**
     * Allocates only the timing block that matches useUtcTime: two SYSTEMTIME values for first and
     * last seen in UTC mode, the TimeRange block otherwise. The converter reads the same branch, so
     * the flag passed here, to the native call and to the converter must agree. The nested
     * configBlock.a.a and configBlock.a.b objects exist because the converter reads them for QT
     * read and change-config results.
     * tagData is filled only on success.
     */
    @Override
    protected RFIDResults getReadTag(int readerHandle, TagData tagData, int tagHandle, boolean useUtcTime) {
        AccessRequest readTag = new AccessRequest();
        new o2();
        e2 seenTime = new e2();
        readTag.timeInfo = seenTime;
        if (useUtcTime) {
            seenTime.b = new TimeWindow();
            readTag.timeInfo.b.startTime = new SYSTEMTIME();
            readTag.timeInfo.b.endTime = new SYSTEMTIME();
        } else {
            seenTime.a = new TimeRange();
        }
        // startTime and accessResult are allocated because ConvertTagDataToManagedType reads
        // readTag.startTime unconditionally and readTag.accessResult when location info is
        // present.
        readTag.startTime = new SYSTEMTIME();
        readTag.accessResult = new AccessResultSettings();
        readTag.configBlock = new b();
        readTag.configBlock.a = new c();
        readTag.configBlock.a.a = new ShortValueHolder();
        readTag.configBlock.a.b = new ResponseBody();
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetReadTag(readerHandle, readTag, tagHandle, useUtcTime));
        if (RFIDResults.RFID_API_SUCCESS == result) {
            ConvertTagDataToManagedType(readTag, tagData, useUtcTime);
        }
        return result;
    }

    @Override
    protected RFIDResults getTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        RFIDResults success = RFIDResults.RFID_API_SUCCESS;
        // The six settings are copied into tagStorageSettings whatever the status, so after a
        // failed call they hold the values a new x2 object carries.
        x2 nativeSettings = new x2();
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetTagStorageSettings(readerHandle, nativeSettings));
        tagStorageSettings.setMaxTagCount(nativeSettings.b);
        tagStorageSettings.setMaxTagIDLength(nativeSettings.a);
        tagStorageSettings.setMaxMemoryBankByteCount(nativeSettings.c);
        // d holds one combined number that TAG_FIELD.getTagField turns back into a TAG_FIELD
        // array; setTagStorageSettings builds that number by summing ordinals.
        tagStorageSettings.setTagFields(TAG_FIELD.getTagField(nativeSettings.d));
        tagStorageSettings.enableAccessReports(nativeSettings.e);
        tagStorageSettings.discardTagsOnInventoryStop(nativeSettings.f);
        return result;
    }

    @Override
    protected RFIDResults performInventory(int readerHandle, FilterPatternHolder preFilters, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        // A null antennaInfo or triggerInfo reaches the native call as null; a non-null one is
        // first converted into a fresh native object by the shared converters.
        g1 inventoryFilter;
        if (preFilters == null) {
            inventoryFilter = null;
        } else {
            inventoryFilter = new g1();
            TagPatternBase patternA = new TagPatternBase();
            TagPatternBase patternB = new TagPatternBase();
            new ReportInfo();
            new o2();
            ConvertPostFilterToStruct(preFilters, inventoryFilter, patternA, patternB);
        }
        f antennas = null;
        if (antennaInfo != null) {
            antennas = new f();
            ConvertAntennaInfoToStruct(antennaInfo, antennas);
        }
        a3 triggerConfig = null;
        if (triggerInfo != null) {
            triggerConfig = new a3();
            ConvertTriggerInfoToStruct(triggerInfo, triggerConfig);
        }
        return RFIDResults.GetRfidStatusValue(RFID_PerformInventory(readerHandle, inventoryFilter, antennas, triggerConfig));
    }

    /**
     * errorInfo.code is derived from the raw code in errorInfo.source even when the call itself fails.
     */
    @Override
    protected RFIDResults getLastErrorInfo(int readerHandle, ErrorInfo errorInfo) {
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetLastErrorInfo(readerHandle, errorInfo));
        errorInfo.code = RFIDResults.GetRfidStatusValue(errorInfo.source);
        return result;
    }

    @Override
    protected RFIDResults reconnect(int readerHandle, String password) {
        return RFIDResults.GetRfidStatusValue(RFID_Reconnect(readerHandle));
    }

    @Override
    protected RFIDResults writeSpecificField(int readerHandle, String tagId, TagAccess.WriteSpecificFieldAccessParams writeParams, WRITE_FIELD_CODE writeFieldCode, AntennaInfo antennaInfo) {
        RFIDResults success = RFIDResults.RFID_API_SUCCESS;
        // antennas stays null without antennaInfo, and the native write functions receive it as
        // is.
        f antennas = null;
        if (antennaInfo != null) {
            antennas = new f();
            ConvertAntennaInfoToStruct(antennaInfo, antennas);
        }
        // tagIdLength is half the string length with integer division: a 24-character tagId gives
        // 12, and a 25-character one also gives 12. tagId must not be null.
        int tagIdLength = tagId.length() / 2;
        // accessResult is a local ten-slot buffer for the native call; nothing from it reaches the
        // caller.
        int[] accessResult = new int[10];
        l3 writeData = new l3();
        // writeData is built the same way for all three fields: getWriteDataLength() bytes copied
        // from getWriteData(), which must hold at least that many.
        writeData.b = (short) writeParams.getWriteDataLength();
        writeParams.getAccessPassword();
        writeData.a = new byte[writeData.b];
        for (int i = 0; i < writeData.b; i++) {
            writeData.a[i] = writeParams.getWriteData()[i];
        }
        // Three field codes are supported, each with its own native function; any other code,
        // including null, returns RFID_API_PARAM_ERROR after writeData has already been built.
        if (writeFieldCode == WRITE_FIELD_CODE.WRITE_FIELD_TAGID) {
            return RFIDResults.GetRfidStatusValue(RFID_WriteTagID(readerHandle, tagId, tagIdLength, writeData, antennas, accessResult));
        }
        if (writeFieldCode == WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD) {
            return RFIDResults.GetRfidStatusValue(RFID_WriteKillPassword(readerHandle, tagId, tagIdLength, writeData, antennas, accessResult));
        }
        if (writeFieldCode == WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD) {
            return RFIDResults.GetRfidStatusValue(RFID_WriteAccessPassword(readerHandle, tagId, tagIdLength, writeData, antennas, accessResult));
        }
        return RFIDResults.RFID_API_PARAM_ERROR;
    }

    /**
     * When accessSpec.enabled is set, the whole prepared access sequence runs and triggerConfig is
     * used. Otherwise a single operation runs and triggerConfig is ignored. Op codes without a
     * branch return RFID_API_PARAM_ERROR. accessResult has 10 slots and stays local, so only the
     * status reaches the caller.
     */
    @Override
    protected RFIDResults c1g2AccessOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest readTag, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid) {
        RFIDResults success = RFIDResults.RFID_API_SUCCESS;
        // The access filter is converted only when present; patternA and patternB are fresh
        // objects that ConvertAccessFilterToStruct fills and attaches to filterCriteria.
        a_2 filterCriteria;
        if (accessFilter == null) {
            filterCriteria = null;
        } else {
            filterCriteria = new a_2();
            TagPatternBase patternA = new TagPatternBase();
            TagPatternBase patternB = new TagPatternBase();
            new ReportInfo();
            new o2();
            ConvertAccessFilterToStruct(accessFilter, filterCriteria, patternA, patternB);
        }
        f antennas;
        if (antennaInfo == null) {
            antennas = null;
        } else {
            antennas = new f();
            ConvertAntennaInfoToStruct(antennaInfo, antennas);
        }
        a3 triggerConfig = null;
        if (triggerInfo != null) {
            triggerConfig = new a3();
            ConvertTriggerInfoToStruct(triggerInfo, triggerConfig);
        }
        int[] accessResult = new int[10];
        // tagIdLength uses integer division, so a 24-character tagId gives 12. It is computed
        // before the enabled check, so tagId must be non-null even when the prepared sequence
        // runs.
        int tagIdLength = tagId.length() / 2;
        int status;
        if (!accessSpec.enabled) {
            ACCESS_OPERATION_CODE operationCode = accessSpec.opCode;
            // Block erase sends count and offset in the fields named wordCount and wordOffset and
            // the password in mask, as addAccessOperation does.
            if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                MemoryRangeSpec eraseParams = new MemoryRangeSpec();
                eraseParams.memoryBank = accessSpec.blockEraseParams.getMemoryBank();
                eraseParams.wordCount = (short) accessSpec.blockEraseParams.getByteCount();
                eraseParams.wordOffset = (short) accessSpec.blockEraseParams.getByteOffset();
                eraseParams.mask = accessSpec.blockEraseParams.getAccessPassword();
                status = RFID_BlockErase(readerHandle, tagId, tagIdLength, eraseParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE || operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                TagMemoryParams writeParams = new TagMemoryParams();
                writeParams.memoryBank = accessSpec.writeParams.getMemoryBank();
                writeParams.length = (short) accessSpec.writeParams.getWriteDataLength();
                writeParams.data = new byte[writeParams.length];
                writeParams.offset = (short) accessSpec.writeParams.getByteOffset();
                writeParams.password = accessSpec.writeParams.getAccessPassword();
                for (int i = 0; i < writeParams.length; i++) {
                    writeParams.data[i] = accessSpec.writeParams.getWriteData()[i];
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                    status = RFID_BlockWrite(readerHandle, tagId, tagIdLength, writeParams, filterCriteria, antennas, accessResult);
                } else {
                    status = RFID_Write(readerHandle, tagId, tagIdLength, writeParams, filterCriteria, antennas, accessResult);
                }
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                // Kill sends only the kill password in its parameter object.
                r0 killParams = new r0();
                killParams.a = accessSpec.killParams.getKillPassword();
                status = RFID_Kill(readerHandle, tagId, tagIdLength, killParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                // Lock fills five privilege slots exactly as addAccessOperation does: null gives
                // 0, any other value its ordinal.
                u0 lockParams = new u0();
                lockParams.b = accessSpec.lockParams.getAccessPassword();
                lockParams.a = new short[5];
                for (int i = 0; i < 5; i++) {
                    if (accessSpec.lockParams.getLockPrivilege()[i] == null) {
                        lockParams.a[i] = 0;
                    } else {
                        lockParams.a[i] = (short) accessSpec.lockParams.getLockPrivilege()[i].ordinal;
                    }
                }
                status = RFID_Lock(readerHandle, tagId, tagIdLength, lockParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                MemoryRange readParams = new MemoryRange();
                TagAccess.ReadAccessParams readAccessParams = accessSpec.readParams;
                // When readParams is null the native read still runs, with a MemoryRange left in
                // its initial state.
                if (readAccessParams != null) {
                    readParams.memoryBank = readAccessParams.getMemoryBank();
                    readParams.wordCount = (short) accessSpec.readParams.getByteCount();
                    readParams.wordOffset = (short) accessSpec.readParams.getByteOffset();
                    readParams.mask = accessSpec.readParams.getAccessPassword();
                }
                // Read passes readTag and tagHandle along with the parameters; permalock, change
                // config and QT read do the same.
                RFIDResults readResult = RFIDResults.GetRfidStatusValue(RFID_Read(readerHandle, tagId, tagIdLength, readParams, filterCriteria, antennas, readTag, accessResult, tagHandle, useUtcTime));
                // The record is converted into tagData only when tagId has non-whitespace content
                // and the read succeeded; a blank tagId such as "  " returns the status with
                // tagData untouched.
                if (tagId.trim().equals("") || success != readResult) {
                    return readResult;
                }
                ConvertTagDataToManagedType(readTag, tagData, useUtcTime);
                return readResult;
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION) {
                t1 recommissionParams = new t1();
                TagAccess.RecommisionAccessParams recommisionAccessParams = accessSpec.recommissionParams;
                // Null recommission params leave the native object in its initial state; the call
                // runs anyway.
                if (recommisionAccessParams != null) {
                    recommissionParams.a = recommisionAccessParams.getKillPassword();
                    recommissionParams.b = accessSpec.recommissionParams.getOpCode();
                }
                status = RFID_Recommission(readerHandle, tagId, tagIdLength, recommissionParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                s permalockParams = new s();
                TagAccess.BlockPermalockAccessParams blockPermalockAccessParams = accessSpec.blockPermalockParams;
                if (blockPermalockAccessParams != null) {
                    permalockParams.e = blockPermalockAccessParams.getAccessPassword();
                    permalockParams.d = (short) accessSpec.blockPermalockParams.getByteCount();
                    permalockParams.g = (short) accessSpec.blockPermalockParams.getMaskLength();
                    permalockParams.a = accessSpec.blockPermalockParams.getMemoryBank();
                    permalockParams.c = (short) accessSpec.blockPermalockParams.getByteOffset();
                    permalockParams.b = accessSpec.blockPermalockParams.getReadLock();
                    // The permalock mask is copied only for a non-zero length, as in
                    // addAccessOperation, and the result record passes the same blank-tagId and
                    // success test as a read before conversion.
                    if (permalockParams.g != 0) {
                        permalockParams.f = new byte[permalockParams.g];
                        for (int i = 0; i < permalockParams.g; i++) {
                            permalockParams.f[i] = accessSpec.blockPermalockParams.getMask()[i];
                        }
                    }
                }
                RFIDResults permalockResult = RFIDResults.GetRfidStatusValue(RFID_BlockPermalock(readerHandle, tagId, tagIdLength, permalockParams, filterCriteria, antennas, readTag, accessResult, tagHandle, useUtcTime));
                if (tagId.trim().equals("") || RFIDResults.RFID_API_SUCCESS != permalockResult) {
                    return permalockResult;
                }
                ConvertTagDataToManagedType(readTag, tagData, useUtcTime);
                return permalockResult;
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS) {
                // For EAS, read protect, reset read protect, change config and both QT operations,
                // null params likewise leave their native object in its initial state before the
                // call.
                c1 setEasParams = new c1();
                NXP.SetEASParams easParams = accessSpec.setEASParams;
                if (easParams != null) {
                    setEasParams.a = easParams.getAccessPassword();
                    setEasParams.b = accessSpec.setEASParams.isEASSet();
                }
                status = RFID_NXPSetEAS(readerHandle, tagId, tagIdLength, setEasParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT) {
                a1 readProtectParams = new a1();
                NXP.ReadProtectParams protectParams = accessSpec.readProtectParams;
                if (protectParams != null) {
                    readProtectParams.a = protectParams.getAccessPassword();
                }
                status = RFID_NXPReadProtect(readerHandle, tagId, tagIdLength, readProtectParams, filterCriteria, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT) {
                // Reset read protect is the one call here that sends neither tagId, tagIdLength
                // nor the access filter, only the password object, antennas and the result buffer.
                b1 resetReadProtectParams = new b1();
                NXP.ResetReadProtectParams resetParams = accessSpec.resetReadProtectParams;
                if (resetParams != null) {
                    resetReadProtectParams.a = resetParams.getAccessPassword();
                }
                status = RFID_NXPResetReadProtect(readerHandle, resetReadProtectParams, antennas, accessResult);
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG) {
                x0 changeConfigParams = new x0();
                NXP.ChangeConfigParams configParams = accessSpec.changeConfigParams;
                if (configParams != null) {
                    changeConfigParams.a = configParams.getAccessword();
                    changeConfigParams.b = accessSpec.changeConfigParams.getNXPChangeConfigWord();
                }
                RFIDResults changeConfigResult = RFIDResults.GetRfidStatusValue(RFID_NXPChangeConfig(readerHandle, tagId, tagIdLength, changeConfigParams, filterCriteria, antennas, readTag, accessResult, tagHandle, useUtcTime));
                // Change config results pass the same blank-tagId and success test before
                // conversion; the converter then fills NXPChangeConfigResult from readTag.
                if (tagId.trim().equals("") || success != changeConfigResult) {
                    return changeConfigResult;
                }
                ConvertTagDataToManagedType(readTag, tagData, useUtcTime);
                return changeConfigResult;
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ) {
                n0 qtReadParams = new n0();
                Impinj.QTReadAccessParams qtReadAccessParams = accessSpec.qtReadParams;
                if (qtReadAccessParams != null) {
                    qtReadParams.a = qtReadAccessParams.getAccessPassword();
                }
                RFIDResults qtReadResult = RFIDResults.GetRfidStatusValue(RFID_ImpinjQTRead(readerHandle, tagId, tagIdLength, qtReadParams, filterCriteria, antennas, readTag, accessResult, tagHandle, useUtcTime));
                // QT read also converts only a successful result for a non-blank tagId; the
                // converter then fills AccessOperationResult.ImpinjQTData from readTag.
                if (tagId.trim().equals("") || success != qtReadResult) {
                    return qtReadResult;
                }
                ConvertTagDataToManagedType(readTag, tagData, useUtcTime);
                return qtReadResult;
            } else if (operationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE) {
                // The holder for QT control data is created before the null check, so c has an
                // object even when qtWriteParams is null; the control value is read straight from
                // the m_QTControlData field.
                o0 qtWriteParams = new o0();
                qtWriteParams.c = new ShortValueHolder();
                Impinj.QTWriteAccessParams qtWriteAccessParams = accessSpec.qtWriteParams;
                if (qtWriteAccessParams != null) {
                    qtWriteParams.a = qtWriteAccessParams.getAccessPassword();
                    qtWriteParams.b = accessSpec.qtWriteParams.isQTPersist();
                    qtWriteParams.c.value = accessSpec.qtWriteParams.m_QTControlData;
                }
                status = RFID_ImpinjQTWrite(readerHandle, tagId, tagIdLength, qtWriteParams, filterCriteria, antennas, accessResult);
            } else {
                // An op code with no branch, including null, ends here without a native call.
                return RFIDResults.RFID_API_PARAM_ERROR;
            }
        } else {
            // With the access spec enabled, none of the single-operation params in accessSpec are
            // read; filter, antennas and triggerConfig go to the prepared sequence.
            status = RFID_PerformAccessSequence(readerHandle, filterCriteria, antennas, triggerConfig, accessResult);
        }
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults performTagLocationing(int readerHandle, String tagId, String epcMask, AntennaInfo antennaInfo) {
        f antennas = null;
        if (antennaInfo != null) {
            antennas = new f();
            ConvertAntennaInfoToStruct(antennaInfo, antennas);
        }
        // tagIdLength is again tagId.length() / 2, and the two ten-slot buffers exist only for
        // this call, so only the status reaches the caller.
        return RFIDResults.GetRfidStatusValue(RFID_PerformTagLocationing(readerHandle, tagId, tagId.length() / 2, antennas, new int[10], new int[10]));
    }

    @Override
    protected RFIDResults setDutyCycle(int readerHandle, short dutyCycleIndex) {
        // The reserved argument is a fresh four-slot array on each call; getDutyCycle and
        // purgeTags do the same.
        return RFIDResults.GetRfidStatusValue(RFID_SetDutyCycle(readerHandle, dutyCycleIndex, new int[4]));
    }

    /**
     * Values are written to antennaRfConfig only on success. A stop trigger code equal to neither
     * AntennaStopTriggerType.durationMillisecs nor AntennaStopTriggerType.durationSecs is mapped to AntennaStopTriggerType.nAttempts.
     */
    @Override
    protected RFIDResults getAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        g rfConfig = new g();
        rfConfig.h = new h();
        // The stop trigger is created as an inner instance of antennaRfConfig and attached to it
        // only after a successful read.
        Antennas.AntennaRfConfig.AntennaStopTrigger stopTrigger = antennaRfConfig.new AntennaStopTrigger();
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetAntennaRfConfig(readerHandle, antennaId, rfConfig));
        if (RFIDResults.RFID_API_SUCCESS == result) {
            if (rfConfig.h.c == AntennaStopTriggerType.durationMillisecs.getValue()) {
                stopTrigger.setStopTriggerType(AntennaStopTriggerType.durationMillisecs);
            } else if (rfConfig.h.c == AntennaStopTriggerType.durationSecs.getValue()) {
                stopTrigger.setStopTriggerType(AntennaStopTriggerType.durationSecs);
            } else {
                stopTrigger.setStopTriggerType(AntennaStopTriggerType.nAttempts);
            }
            stopTrigger.setAntennaStopConditionValue(rfConfig.h.b);
            antennaRfConfig.setAntennaStopTriggerConfig(stopTrigger);
            // Ports, sensitivity, RF mode table index, tari, frequency index and power index are
            // copied one-to-one; setAntennaRfConfig writes the same fields back from the matching
            // getters.
            antennaRfConfig.setReceivePort(rfConfig.g);
            antennaRfConfig.setReceiveSensitivityIndex(rfConfig.b);
            antennaRfConfig.setrfModeTableIndex(rfConfig.d);
            antennaRfConfig.setTari(rfConfig.e);
            antennaRfConfig.setTransmitFrequencyIndex(rfConfig.c);
            antennaRfConfig.setTransmitPort(rfConfig.f);
            antennaRfConfig.setTransmitPowerIndex(rfConfig.a);
        }
        return result;
    }

    @Override
    protected RFIDResults getAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        // Each out-value starts at 0 and is written to config even when the native call fails, so
        // a failed read sets the three indexes to whatever the arrays then hold, 0 unless the
        // native side wrote them.
        short[] receiveSensitivity = {0};
        short[] transmitPower = {0};
        short[] transmitFrequency = {0};
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetAntennaConfig(readerHandle, antennaId, receiveSensitivity, transmitPower, transmitFrequency));
        config.setReceiveSensitivityIndex(receiveSensitivity[0]);
        config.setTransmitFrequencyIndex(transmitFrequency[0]);
        config.setTransmitPowerIndex(transmitPower[0]);
        return result;
    }

    @Override
    protected RFIDResults getRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        // Same pattern as getAntennaConfig: table index and tari are copied from their one-slot
        // arrays whatever the status.
        int[] tableIndex = {0};
        int[] tari = {0};
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetRFMode(readerHandle, antennaId, tableIndex, tari));
        rfMode.setTableIndex(tableIndex[0]);
        rfMode.setTari(tari[0]);
        return result;
    }

    @Override
    protected RFIDResults getSingulationControl(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        // filterData is allocated before the call so the native side has an object to fill; all
        // six values are then copied out whatever the status.
        SelectCriteria singulation = new SelectCriteria();
        singulation.filterData = new InventoryParams();
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetSingulationControl(readerHandle, antennaId, singulation));
        // Field mapping, going by the code: offset gives the session, length the tag population
        // and bank the tag transit time; sessionId gives the inventory state, enabled the
        // state-aware action flag and targetValue the SL flag.
        singulationControl.setSession(SESSION.GetSession(singulation.offset));
        singulationControl.setTagPopulation(singulation.length);
        singulationControl.setTagTransitTime(singulation.bank);
        singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(singulation.filterData.sessionId));
        singulationControl.Action.setPerformStateAwareSingulationAction(singulation.filterData.enabled);
        singulationControl.Action.setSLFlag(SL_FLAG.GetSLFlag(singulation.filterData.targetValue));
        return result;
    }

    @Override
    protected RFIDResults getPhysicalAntennaProperties(int readerHandle, short antennaId, boolean[] connected, int[] properties) {
        return RFIDResults.GetRfidStatusValue(RFID_GetPhysicalAntennaProperties(readerHandle, antennaId, connected, properties));
    }

    @Override
    protected RFIDResults getLastAccessResult(int readerHandle, int[] successCount, int[] failureCount) {
        return RFIDResults.GetRfidStatusValue(RFID_GetLastAccessResult(readerHandle, successCount, failureCount));
    }

    @Override
    protected RFIDResults getRadioPowerState(int readerHandle, RADIO_POWER_STATE[] powerStates) {
        // powerOn starts as false, so when the native call writes nothing powerStates[0] becomes
        // OFF; the slot is set even on failure, and powerStates must have at least one element.
        boolean[] powerOn = {false};
        RFIDResults result = RFIDResults.GetRfidStatusValue(RFID_GetRadioPowerState(readerHandle, powerOn));
        if (true == powerOn[0]) {
            powerStates[0] = RADIO_POWER_STATE.ON;
        } else {
            powerStates[0] = RADIO_POWER_STATE.OFF;
        }
        return result;
    }

    @Override
    protected RFIDResults getDutyCycle(int readerHandle, short[] dutyCycleIndex) {
        return RFIDResults.GetRfidStatusValue(RFID_GetDutyCycle(readerHandle, dutyCycleIndex, new int[4]));
    }

    @Override
    protected RFIDResults getDllVersionInfo(PasswordHolder versionInfo) {
        return RFIDResults.GetRfidStatusValue(RFID_GetDllVersionInfo(versionInfo));
    }

    @Override
    protected RFIDResults openConnection(int[] readerHandle, String hostName, int port, int timeout, SupportCheck secureConnectionInfo, String firstExtra, String secondExtra, String thirdExtra) {
        // Apart from its native function this mirrors acceptConnection: a fresh connection info
        // with field a set to null, and with no secure info the call goes straight to RFID_Connect
        // with the caller's readerHandle array.
        u connectionInfo = new u();
        w1 defaultMode = w1.b;
        connectionInfo.a = null;
        if (secureConnectionInfo != null) {
            // Always ends in a NullPointerException.
            secureConnectionInfo.isSupported();
            throw null;
        }
        return RFIDResults.GetRfidStatusValue(RFID_Connect(readerHandle, hostName, port, timeout, connectionInfo));
    }

    @Override
    protected String getErrorDescription(RFIDResults result) {
        return RFID_GetErrorDescription(result);
    }

    @Override
    protected TagData[] getTags(int readerHandle, AccessRequest[] tags, int maxCount, boolean useUtcTime) {
        // Null covers both a failed call and a successful call that reports zero tags; otherwise
        // the returned array has exactly readCount[0] entries.
        int[] readCount = new int[1];
        if (RFIDResults.RFID_API_SUCCESS != RFIDResults.GetRfidStatusValue(rfid_GetReadTags(readerHandle, maxCount, tags, readCount, useUtcTime)) || readCount[0] == 0) {
            return null;
        }
        // Unlike readTags, this allocates the TagData objects itself; tags must hold at least
        // readCount[0] records.
        TagData[] tagDataArray = new TagData[readCount[0]];
        for (int i = 0; i < readCount[0]; i++) {
            tagDataArray[i] = new TagData();
            ConvertTagDataToManagedType(tags[i], tagDataArray[i], useUtcTime);
        }
        return tagDataArray;
    }

    @Override
    protected RFIDResults deleteOperationFromAccessSequence(int readerHandle, int operationIndex) {
        return RFIDResults.GetRfidStatusValue(RFID_DeleteOperationFromAccessSequence(readerHandle, operationIndex));
    }

    @Override
    protected RFIDResults setTagStorageSettings(int readerHandle, TagStorageSettings tagStorageSettings) {
        // Each of the six settings is copied from tagStorageSettings, with the tag field list
        // folded into one number.
        x2 nativeSettings = new x2();
        nativeSettings.b = tagStorageSettings.getMaxTagCount();
        nativeSettings.a = tagStorageSettings.getMaxTagIDLength();
        nativeSettings.c = tagStorageSettings.getMaxMemoryBankByteCount();
        TAG_FIELD[] tagFields = tagStorageSettings.getTagFields();
        // fieldMask is the sum of the ordinals: fields with ordinals 1 and 4 give 5, an empty
        // array gives 0, and a field listed twice is counted twice, so ordinal 2 twice gives 4.
        // getTagFields() must not be null.
        short fieldMask = 0;
        for (int i = 0; i < tagFields.length; i++) {
            fieldMask += tagFields[i].ordinal;
        }
        nativeSettings.d = fieldMask;
        nativeSettings.e = tagStorageSettings.isAccessReportsEnabled();
        nativeSettings.f = tagStorageSettings.isTagsOnInventoryStopDiscarded();
        return RFIDResults.GetRfidStatusValue(RFID_SetTagStorageSettings(readerHandle, nativeSettings));
    }

    @Override
    protected RFIDResults setAntennaRfConfig(int readerHandle, short antennaId, Antennas.AntennaRfConfig antennaRfConfig) {
        // getAntennaStopTriggerConfig() must return a non-null trigger; its type and stop
        // condition value fill h, and the other seven values map one-to-one from the getters.
        g rfConfig = new g();
        rfConfig.h = new h();
        antennaRfConfig.new AntennaStopTrigger();
        Antennas.AntennaRfConfig.AntennaStopTrigger antennaStopTriggerConfig = antennaRfConfig.getAntennaStopTriggerConfig();
        rfConfig.h.a = antennaStopTriggerConfig.getStopTriggerType();
        rfConfig.h.b = antennaStopTriggerConfig.getAntennaStopConditionValue();
        rfConfig.g = antennaRfConfig.getReceivePort();
        rfConfig.b = antennaRfConfig.getReceiveSensitivityIndex();
        rfConfig.d = antennaRfConfig.getrfModeTableIndex();
        rfConfig.e = antennaRfConfig.getTari();
        rfConfig.c = antennaRfConfig.getTransmitFrequencyIndex();
        rfConfig.f = antennaRfConfig.getTransmitPort();
        rfConfig.a = antennaRfConfig.getTransmitPowerIndex();
        return RFIDResults.GetRfidStatusValue(RFID_SetAntennaRfConfig(readerHandle, antennaId, rfConfig));
    }

    @Override
    protected RFIDResults setAntennaConfig(int readerHandle, short antennaId, Antennas.Config config) {
        return RFIDResults.GetRfidStatusValue(RFID_SetAntennaConfig(readerHandle, antennaId, config.getReceiveSensitivityIndex(), config.getTransmitPowerIndex(), config.getTransmitFrequencyIndex()));
    }

    @Override
    protected RFIDResults setRfMode(int readerHandle, short antennaId, Antennas.RFMode rfMode) {
        return RFIDResults.GetRfidStatusValue(RFID_SetRFMode(readerHandle, antennaId, rfMode.getTableIndex(), rfMode.getTari()));
    }

    @Override
    protected RFIDResults setSingulationControl(int readerHandle, short antennaId, Antennas.SingulationControl singulationControl) {
        // Tag population goes into length and transit time into bank, the fields
        // getSingulationControl reads them from; the three action values go into filterData's
        // inventoryState, enabled and slFlag fields.
        SelectCriteria singulation = new SelectCriteria();
        singulation.filterData = new InventoryParams();
        singulationControl.getSession();
        singulation.length = singulationControl.getTagPopulation();
        singulation.bank = singulationControl.getTagTransitTime();
        singulation.filterData.inventoryState = singulationControl.Action.getInventoryState();
        singulation.filterData.enabled = singulationControl.Action.isPerformStateAwareSingulationActionSet();
        singulation.filterData.slFlag = singulationControl.Action.getSLFlag();
        return RFIDResults.GetRfidStatusValue(RFID_SetSingulationControl(readerHandle, antennaId, singulation));
    }

    /**
     * Fills patternA, patternB and filterCriteria in place from accessFilter, copying pattern and
     * mask bytes into new arrays; a null accessFilter changes nothing.
     */
    private static void ConvertAccessFilterToStruct(AccessFilter accessFilter, a_2 filterCriteria, TagPatternBase patternA, TagPatternBase patternB) {
        if (accessFilter != null) {
            // Memory bank, bit offset and both bit counts of pattern A are copied in every case,
            // with the counts cut to short.
            patternA.memoryBank = accessFilter.TagPatternA.getMemoryBank();
            patternA.bitOffset = (short) accessFilter.TagPatternA.getBitOffset();
            patternA.tagPatternBitCount = (short) accessFilter.TagPatternA.getTagPatternBitCount();
            patternA.tagMaskBitCount = (short) accessFilter.TagPatternA.getTagMaskBitCount();
            int maskIndex = 0;
            // Pattern bytes are copied only when the pattern bit count is non-zero and the pattern
            // exists; otherwise patternA's tagPattern and tagMask stay unset. Field a is set to
            // null here but replaced by patternA further down in every case.
            if (accessFilter.TagPatternA.getTagPatternBitCount() == 0 || accessFilter.TagPatternA.getTagPattern() == null) {
                filterCriteria.a = null;
            } else {
                patternA.tagPattern = new byte[accessFilter.TagPatternA.getTagPattern().length];
                for (int i = 0; i < accessFilter.TagPatternA.getTagPattern().length; i++) {
                    patternA.tagPattern[i] = accessFilter.TagPatternA.getTagPattern()[i];
                }
                // The mask is copied only when its bit count is non-zero and its bytes exist, and
                // then with its full array length.
                if (!(accessFilter.TagPatternA.getTagMaskBitCount() == 0 || accessFilter.TagPatternA.getTagMask() == null)) {
                    patternA.tagMask = new byte[accessFilter.TagPatternA.getTagMask().length];
                    for (int i = 0; i < accessFilter.TagPatternA.getTagMask().length; i++) {
                        patternA.tagMask[i] = accessFilter.TagPatternA.getTagMask()[i];
                    }
                }
            }
            // Match pattern A is sent as A_AND_NOTB, and pattern B is then neither read nor
            // attached; every other match pattern is sent as given and pattern B is filled.
            if (accessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A) {
                filterCriteria.c = FILTER_MATCH_PATTERN.A_AND_NOTB;
            } else {
                filterCriteria.c = accessFilter.getAccessFilterMatchPattern();
                patternB.memoryBank = accessFilter.TagPatternB.getMemoryBank();
                patternB.bitOffset = (short) accessFilter.TagPatternB.getBitOffset();
                patternB.tagPatternBitCount = (short) accessFilter.TagPatternB.getTagPatternBitCount();
                // Pattern B follows the same rules as A, except that its mask bit count is copied
                // only when pattern bytes are present.
                if (accessFilter.TagPatternB.getTagPatternBitCount() == 0 || accessFilter.TagPatternB.getTagPattern() == null) {
                    filterCriteria.b = null;
                } else {
                    patternB.tagPattern = new byte[accessFilter.TagPatternB.getTagPattern().length];
                    for (int i = 0; i < accessFilter.TagPatternB.getTagPattern().length; i++) {
                        patternB.tagPattern[i] = accessFilter.TagPatternB.getTagPattern()[i];
                    }
                    patternB.tagMaskBitCount = (short) accessFilter.TagPatternB.getTagMaskBitCount();
                    if (!(accessFilter.TagPatternB.getTagMaskBitCount() == 0 || accessFilter.TagPatternB.getTagMask() == null)) {
                        patternB.tagMask = new byte[accessFilter.TagPatternB.getTagMask().length];
                        while (maskIndex < accessFilter.TagPatternB.getTagMask().length) {
                            patternB.tagMask[maskIndex] = accessFilter.TagPatternB.getTagMask()[maskIndex];
                            maskIndex++;
                        }
                    }
                }
            }
            // filterCriteria.a ends as patternA, and b as patternB unless the match pattern is A,
            // even when a pattern carries no bytes.
            filterCriteria.a = patternA;
            if (accessFilter.getAccessFilterMatchPattern() != FILTER_MATCH_PATTERN.A) {
                filterCriteria.b = patternB;
            }
            // With the RSSI range filter in use, a new ReportInfo carries the match range and the
            // lower and upper peak limits; otherwise d is cleared to null.
            if (accessFilter.isRSSIRangeFilterUsed()) {
                ReportInfo rssiFilter = new ReportInfo();
                rssiFilter.matchRange = accessFilter.RssiRangeFilter.a();
                rssiFilter.peakRSSILowerLimit = accessFilter.RssiRangeFilter.b();
                rssiFilter.peakRSSIUpperLimit = accessFilter.RssiRangeFilter.c();
                filterCriteria.d = rssiFilter;
                return;
            }
            filterCriteria.d = null;
        }
    }

    /**
     * Does nothing when antennaInfo or its ID array is null, so the caller's antennas object
     * reaches the native call in its initial state.
     */
    private static void ConvertAntennaInfoToStruct(AntennaInfo antennaInfo, f antennas) {
        if (antennaInfo != null && antennaInfo.getAntennaID() != null) {
            // b receives the count and a the IDs in a new array: IDs {1, 3} give b = 2 and a = {1,
            // 3}.
            antennas.b = antennaInfo.getAntennaID().length;
            antennas.a = new short[antennas.b];
            for (int i = 0; i < antennaInfo.getAntennaID().length; i++) {
                antennas.a[i] = antennaInfo.getAntennaID()[i];
            }
            // Operation qualifiers are copied with their own length, which need not match the ID
            // count; without qualifiers field c is set to null.
            if (antennaInfo.getAntennaOperationQualifier() != null) {
                antennas.c = new OPERATION_QUALIFIER[antennaInfo.getAntennaOperationQualifier().length];
                for (int i = 0; i < antennaInfo.getAntennaOperationQualifier().length; i++) {
                    antennas.c[i] = antennaInfo.getAntennaOperationQualifier()[i];
                }
                return;
            }
            antennas.c = null;
        }
    }

    /**
     * Fills triggerConfig from triggerInfo; a null triggerInfo changes nothing. Start trigger,
     * stop trigger and periodic report trigger are set on every call, the tag event report block
     * only when enabled.
     */
    private static void ConvertTriggerInfoToStruct(TriggerInfo triggerInfo, a3 triggerConfig) {
        if (triggerInfo != null) {
            triggerConfig.a = new StartTriggerConfig();
            triggerConfig.b = new StopTriggerSettings();
            triggerConfig.c = triggerInfo.getTagReportTrigger();
            triggerConfig.a.type = triggerInfo.StartTrigger.getTriggerType();
            triggerConfig.a.parameters = new TriggerSettings();
            StartTriggerConfig startTrigger = triggerConfig.a;
            START_TRIGGER_TYPE startTriggerType = startTrigger.type;
            // GPI start triggers copy the event flag, the port number cut to short and the
            // timeout.
            if (startTriggerType == START_TRIGGER_TYPE.gpiTrigger) {
                startTrigger.parameters.mode = new SingulationParams();
                triggerConfig.a.parameters.mode.enabled = triggerInfo.StartTrigger.GPI.isGPIEvent();
                triggerConfig.a.parameters.mode.id = (short) triggerInfo.StartTrigger.GPI.getPortNumber();
                triggerConfig.a.parameters.mode.retryCount = triggerInfo.StartTrigger.GPI.getTimeout();
            } else if (startTriggerType == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
                startTrigger.parameters.antennaInfo = new f1();
                triggerConfig.a.parameters.antennaInfo.a = triggerInfo.StartTrigger.Periodic.getPeriod();
                f1 periodicTrigger = triggerConfig.a.parameters.antennaInfo;
                SYSTEMTIME startTime = null;
                if (triggerInfo.StartTrigger.Periodic.StartTime != null) {
                    triggerConfig.a.parameters.antennaInfo.b = new SYSTEMTIME();
                    periodicTrigger = triggerConfig.a.parameters.antennaInfo;
                    startTime = triggerInfo.StartTrigger.Periodic.StartTime;
                }
                periodicTrigger.b = startTime;
            } else if (startTriggerType == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
                startTrigger.parameters.tagSettings = new HandheldTriggerEvent();
                triggerConfig.a.parameters.tagSettings.eventType = triggerInfo.StartTrigger.Handheld.getHandheldTriggerEvent();
                triggerConfig.a.parameters.tagSettings.value = triggerInfo.StartTrigger.Handheld.getHandheldTriggerTimeout();
            } else {
                // Any other start type, including null and the immediate type itself, is sent as
                // START_TRIGGER_TYPE_IMMEDIATE with an empty parameters object.
                startTrigger.type = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
            }
            // The stop type is copied first and overwritten with STOP_TRIGGER_TYPE_IMMEDIATE when
            // it matches none of the five handled types.
            triggerConfig.b.triggerType = triggerInfo.StopTrigger.getTriggerType();
            triggerConfig.b.settings = new TriggerSettings2();
            // A duration stop stores its milliseconds in settings.id.
            if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
                triggerConfig.b.settings.id = triggerInfo.StopTrigger.getDurationMilliSeconds();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {
                triggerConfig.b.settings.mode = new SingulationParams();
                triggerConfig.b.settings.mode.enabled = triggerInfo.StopTrigger.GPI.isGPIEvent();
                triggerConfig.b.settings.mode.id = (short) triggerInfo.StopTrigger.GPI.getPortNumber();
                triggerConfig.b.settings.mode.retryCount = triggerInfo.StopTrigger.GPI.getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
                triggerConfig.b.settings.startTrigger = new b3();
                triggerConfig.b.settings.startTrigger.a = triggerInfo.StopTrigger.NumAttempts.getN();
                triggerConfig.b.settings.startTrigger.b = triggerInfo.StopTrigger.NumAttempts.getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
                triggerConfig.b.settings.stopTrigger = new b3();
                triggerConfig.b.settings.stopTrigger.a = triggerInfo.StopTrigger.TagObservation.getN();
                triggerConfig.b.settings.stopTrigger.b = triggerInfo.StopTrigger.TagObservation.getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
                triggerConfig.b.settings.filter = new HandheldTriggerEvent();
                triggerConfig.b.settings.filter.eventType = triggerInfo.StopTrigger.Handheld.getHandheldTriggerEvent();
                triggerConfig.b.settings.filter.value = triggerInfo.StopTrigger.Handheld.getHandheldTriggerTimeout();
            } else {
                triggerConfig.b.triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
            }
            // Tag event reporting is attached only when enabled; otherwise field d is not touched.
            if (triggerInfo.isEnableTagEventReport()) {
                triggerConfig.d = new u2();
                triggerConfig.d.a = triggerInfo.TagEventReportInfo.getReportNewTagEvent();
                triggerConfig.d.c = triggerInfo.TagEventReportInfo.getReportTagInvisibleEvent();
                triggerConfig.d.e = triggerInfo.TagEventReportInfo.getReportTagBackToVisibilityEvent();
                triggerConfig.d.b = triggerInfo.TagEventReportInfo.getNewTagEventModeratedTimeoutMilliseconds();
                triggerConfig.d.d = triggerInfo.TagEventReportInfo.getTagInvisibleEventModeratedTimeoutMilliseconds();
                triggerConfig.d.f = triggerInfo.TagEventReportInfo.getTagBackToVisibilityModeratedTimeoutMilliseconds();
            }
            // The periodic report trigger is copied into a new v1 in field e on every call.
            triggerConfig.e = new v1();
            triggerConfig.e.a = triggerInfo.ReportTriggers.getPeriodicReportTrigger();
        }
    }

    /**
     * With a non-null preFilters, inventoryFilter gets a new o2 in field a and pattern is filled
     * from preFilters.tagPattern; a null preFilters changes nothing.
     */
    private static void ConvertPostFilterToStruct(FilterPatternHolder preFilters, g1 inventoryFilter, TagPatternBase pattern, TagPatternBase secondPattern) {
        if (preFilters != null) {
            inventoryFilter.a = new o2();
            pattern.memoryBank = preFilters.tagPattern.getMemoryBank();
            pattern.bitOffset = (short) preFilters.tagPattern.getBitOffset();
            pattern.tagPatternBitCount = (short) preFilters.tagPattern.getTagPatternBitCount();
            // Pattern bytes are copied and pattern attached as b only when the bit count is
            // non-zero and the bytes exist; otherwise b is null.
            if (preFilters.tagPattern.getTagPatternBitCount() == 0 || preFilters.tagPattern.getTagPattern() == null) {
                inventoryFilter.b = null;
            } else {
                pattern.tagPattern = new byte[preFilters.tagPattern.getTagPattern().length];
                for (int i = 0; i < preFilters.tagPattern.getTagPattern().length; i++) {
                    pattern.tagPattern[i] = preFilters.tagPattern.getTagPattern()[i];
                }
                // Here the mask bit count is copied only together with the mask bytes, unlike
                // pattern A of the access filter.
                if (!(preFilters.tagPattern.getTagMaskBitCount() == 0 || preFilters.tagPattern.getTagMask() == null)) {
                    pattern.tagMaskBitCount = (short) preFilters.tagPattern.getTagMaskBitCount();
                    pattern.tagMask = new byte[preFilters.tagPattern.getTagMask().length];
                    for (int i = 0; i < preFilters.tagPattern.getTagMask().length; i++) {
                        pattern.tagMask[i] = preFilters.tagPattern.getTagMask()[i];
                    }
                }
                inventoryFilter.b = pattern;
            }
            // Always ends in a NullPointerException once a filter is given.
            preFilters.getMatchPattern();
            throw null;
        }
    }

    /**
     * Writes into the given tagData: ID, CRC, PC, XPC words, RSSI, phase, channel and counts are
     * copied on every call, while seen-time stamps, event time, access results and location info
     * are written only under conditions, leaving earlier values in place otherwise.
     */
    private static void ConvertTagDataToManagedType(AccessRequest readTag, TagData tagData, boolean useUtcTime) {
        tagData.m_sTagID = readTag.b;
        tagData.m_CRC = readTag.c;
        tagData.m_PC = readTag.d;
        tagData.m_XPCW1 = readTag.e;
        tagData.m_XPCW2 = readTag.f;
        tagData.m_nTagIDAllocated = readTag.g;
        // useUtcTime must match the block allocated when readTag was built: false reads
        // timeInfo.a, true reads timeInfo.b, and reading a block that was not allocated throws
        // NullPointerException.
        if (!useUtcTime) {
            tagData.SeenTime.getUpTime().firstSeenTimeStamp = readTag.timeInfo.a.startMillis;
            tagData.SeenTime.getUpTime().lastSeenTimeStamp = readTag.timeInfo.a.endMillis;
        } else {
            // A UTC stamp is set only when year, month and day are all non-zero; a zeroed
            // SYSTEMTIME sets nothing and the previous UTC value stays. First and last seen are
            // checked separately.
            if (!(readTag.timeInfo.b.startTime.Year == 0 || readTag.timeInfo.b.startTime.Month == 0 || readTag.timeInfo.b.startTime.Day == 0)) {
                UTCTime utcTime = tagData.SeenTime.getUTCTime();
                SYSTEMTIME firstSeen = readTag.timeInfo.b.startTime;
                utcTime.setFirstSeenTimeStamp(firstSeen.Year, firstSeen.Month, firstSeen.Day, firstSeen.DayOfWeek, firstSeen.Hour, firstSeen.Minute, firstSeen.Second, firstSeen.Milliseconds);
            }
            if (!(readTag.timeInfo.b.endTime.Year == 0 || readTag.timeInfo.b.endTime.Month == 0 || readTag.timeInfo.b.endTime.Day == 0)) {
                UTCTime utcTime = tagData.SeenTime.getUTCTime();
                SYSTEMTIME lastSeen = readTag.timeInfo.b.endTime;
                utcTime.setLastSeenTimeStamp(lastSeen.Year, lastSeen.Month, lastSeen.Day, lastSeen.DayOfWeek, lastSeen.Hour, lastSeen.Minute, lastSeen.Second, lastSeen.Milliseconds);
            }
        }
        tagData.m_PeakRSSI = readTag.i;
        tagData.m_PhaseInfo = readTag.j;
        tagData.m_ChannelIndex = readTag.k;
        tagData.m_TagSeenCount = readTag.l;
        // Op code, op status and memory bank arrive as raw numbers in x, y and z, are mapped to
        // enums and stored both in readTag's typed fields and in tagData.
        ACCESS_OPERATION_CODE operationCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(readTag.x);
        readTag.m = operationCode;
        tagData.m_eOpCode = operationCode;
        ACCESS_OPERATION_STATUS operationStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(readTag.y);
        readTag.n = operationStatus;
        tagData.m_eOpStatus = operationStatus;
        MEMORY_BANK memoryBank = MEMORY_BANK.GetMemoryBankValue(readTag.z);
        readTag.o = memoryBank;
        tagData.m_eMemoryBank = memoryBank;
        tagData.memoryBankDataOffset = readTag.q;
        tagData.m_nPermalockStatus = readTag.r;
        tagData.memoryBankData = readTag.p;
        t2 tagState = t2.a(readTag.A);
        readTag.s = tagState;
        tagData.m_tagEvent = tagState;
        // The event time stamp is copied into a new SYSTEMTIME only when its date is set, under
        // the same year, month and day test as the UTC stamps.
        if (!(readTag.startTime.Year == 0 || readTag.startTime.Month == 0 || readTag.startTime.Day == 0)) {
            SYSTEMTIME timeStamp = readTag.startTime;
            tagData.m_tagEventTimeStamp = new SYSTEMTIME(timeStamp.Year, timeStamp.Month, timeStamp.Day, timeStamp.DayOfWeek, timeStamp.Hour, timeStamp.Minute, timeStamp.Second, timeStamp.Milliseconds);
        }
        tagData.m_bContainsLocationInfo = readTag.u;
        // Only QT read and change config results create a new AccessOperationResult; for other op
        // codes the field keeps whatever value tagData already had.
        if (readTag.x == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue()) {
            tagData.AccessOperationResult = new AccessOperationResult();
            tagData.AccessOperationResult.ImpinjQTData = new ShortValueHolder2();
            tagData.AccessOperationResult.ImpinjQTData.value = readTag.configBlock.a.a.value;
        } else if (readTag.x == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG.getValue()) {
            tagData.AccessOperationResult = new AccessOperationResult();
            tagData.AccessOperationResult.NXPChangeConfigResult = new NxpChangeConfigResult();
            tagData.AccessOperationResult.NXPChangeConfigResult.configWord = readTag.configBlock.a.b.configWord;
        }
        // LocationInfo is created only when the record says it carries location data, taking
        // relativeDistance from readTag.accessResult, which must then be non-null.
        if (tagData.m_bContainsLocationInfo) {
            tagData.LocationInfo = new LocationInfo();
            tagData.LocationInfo.relativeDistance = readTag.accessResult.relativeDistance;
        }
    }

    /**
     * Takes a snapshot of the wait set under the same lock that the register and deregister paths
     * use. A concurrent change therefore cannot leave a gap or a stale slot. The layout is fixed:
     * index 0 holds m_hAbortWaitEvent, index 1 holds m_hCancelAndReWaitEvent, and registered handles follow in registration order. With
     * three registered handles, the array has 5 entries.
     */
    int[] initNotificationWaitHandles() {
        int[] eventHandles;
        synchronized (this) {
            eventHandles = new int[(this.RegisteredEvents.size() + 2)];
            eventHandles[0] = this.m_hAbortWaitEvent;
            eventHandles[1] = this.m_hCancelAndReWaitEvent;
            for (int i = 0; i < this.RegisteredEvents.size(); i++) {
                eventHandles[i + 2] = this.RegisteredEvents.get(i).intValue();
            }
        }
        return eventHandles;
    }

    /**
     * Waits on m_hAbortWaitEvent, m_hCancelAndReWaitEvent and every registered handle at once. waitAll is false, so any one of them ends
     * the wait, and 500000 is passed as the timeout. The result is compared against a handle
     * value, so it is treated as the handle that fired. Any other result, including m_hAbortWaitEvent or a
     * registered handle, goes back to the caller unchanged.
     */
    @Override
    protected int waitForEventNotification() {
        int signaled;
        // Waits again whenever only the list-changed event fired.
        do {
            // A fresh snapshot is taken on every pass. Handles added or removed while waiting are
            // picked up as soon as m_hCancelAndReWaitEvent fires.
            int[] eventHandles = initNotificationWaitHandles();
            signaled = rfidUtils_WaitForMultipleObjects(eventHandles.length, eventHandles, false, 500000);
        } while (signaled == this.m_hCancelAndReWaitEvent);
        return signaled;
    }

    @Override
    protected RFIDResults disconnect(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_DisConnect(readerHandle));
    }

    @Override
    protected RFIDResults setTraceLevel(int readerHandle, int traceLevel) {
        return RFIDResults.GetRfidStatusValue(RFID_SetTraceLevel(readerHandle, traceLevel));
    }

    @Override
    protected RFIDResults initializeAccessSequence(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_InitializeAccessSequence(readerHandle));
    }

    @Override
    protected RFIDResults purgeTags(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_PurgeTags(readerHandle, new int[4]));
    }

    @Override
    protected RFIDResults resetConfigToFactoryDefaults(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_ResetConfigToFactoryDefaults(readerHandle));
    }

    @Override
    protected RFIDResults stopAccessSequence(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_StopAccessSequence(readerHandle));
    }

    @Override
    protected RFIDResults stopInventory(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_StopInventory(readerHandle));
    }

    @Override
    protected RFIDResults stopTagLocationing(int readerHandle) {
        return RFIDResults.GetRfidStatusValue(RFID_StopTagLocationing(readerHandle));
    }
}
