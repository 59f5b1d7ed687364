package com.jalrotor.zebralib;

import android.content.Context;
import android.util.Log;

import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.AccessFilter;
import com.zebra.rfid.api3.AntennaInfo;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.Config;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE;
import com.zebra.rfid.api3.FILTER_MATCH_PATTERN;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.LOCK_DATA_FIELD;
import com.zebra.rfid.api3.LOCK_PRIVILEGE;
import com.zebra.rfid.api3.MEMORY_BANK;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RegionInfo;
import com.zebra.rfid.api3.RegulatoryConfig;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;
import com.zebra.rfid.api3.START_TRIGGER_TYPE;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.TAG_FIELD;
import com.zebra.rfid.api3.TagAccess;
import com.zebra.rfid.api3.TagData;
import com.zebra.rfid.api3.TagStorageSettings;
import com.zebra.rfid.api3.TriggerInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class RfidHelper {

    /**
     * Must be non-null for initReader and GetReadersTEST; hasReaders returns false instead when it
     * is null.
     */
    private final Context _context;
    private final CallbackListener _callbackListener;
    private final String TAG = "ZebraLib";


    private Readers readers;
    private RFIDReader rfidReader;
    private ZebraReadersListener listener;
    private ZebraRfidEventListener eventListener;

    /**
     * Stored access parameters and filter used by the tagAccess*Event methods. They stay null
     * until filled or created and return to null on reset, and are passed on as they stand.
     */
    TagAccess.LockAccessParams lockAccessParams = null;
    TagAccess.WriteAccessParams writeAccessParams = null;
    TagAccess.ReadAccessParams readAccessParams = null;
    AccessFilter accessFilter = null;
    /**
     * Mirrors whether listener is set; updated only by setCallbackListener and
     * removeCallbackListener.
     */
    private boolean isAttached = false;

    /**
     * Constructor for RfidHelper.
     *
     * @param context           The Android application context.
     * @param callbackListener  Callback listener handed to the reader and event listeners.
     */
    public RfidHelper(Context context, CallbackListener callbackListener) {
        Log.d(TAG, "RfidHelper");
        _context = context;
        _callbackListener = callbackListener;
    }

    public Readers GetReadersTEST() {

        // Returns a new Readers on every call; it is not stored here, so the caller owns and
        // disposes it.
        return new Readers(_context, ENUM_TRANSPORT.ALL);
    }

    /**
     * Tries each transport in turn and selects the first available reader.
     *
     * @return true if a reader is found on any transport, false otherwise.
     */
    public boolean initReader() {
        Log.d(TAG, "initReader");

        ENUM_TRANSPORT[] tryOrder = new ENUM_TRANSPORT[]{
                ENUM_TRANSPORT.RE_SERIAL,
                ENUM_TRANSPORT.SERVICE_SERIAL,
                ENUM_TRANSPORT.SERVICE_USB,
                ENUM_TRANSPORT.ZIOTC,
                ENUM_TRANSPORT.ALL
        };

        // Transports are tried in this fixed order and the first one that lists any reader wins;
        // ALL comes last as the catch-all.
        for (ENUM_TRANSPORT transport : tryOrder) {
            Readers r = null;
            try {
                r = new Readers(_context, transport);
                ArrayList<ReaderDevice> list = r.GetAvailableRFIDReaderList();
                Log.d(TAG, "initReader transport=" + transport + " count=" + list.size());
                if (!list.isEmpty()) {
                    readers = r;
                    // Only the first listed device is used when several are available.
                    rfidReader = list.get(0).getRFIDReader();
                    Log.d(TAG, "initReader selected transport=" + transport);
                    return true;
                }
                // A Readers instance that found nothing is disposed before the next transport is
                // tried.
                r.Dispose();
            } catch (Exception e) {
                // try next transport
                Log.e(TAG, "initReader transport failed: " + transport, e);
                if (r != null) {
                    r.Dispose();
                }
            }
        }

        // Both fields are cleared so the null checks report no reader after a failed search.
        readers = null;
        rfidReader = null;
        return false;
    }

    /**
     * Disconnects from the RFID reader
     */
    public void disconnectReader() {
        try {
            // Keeps rfidReader set so connectReader can reuse it. A null reader is caught and only
            // logged.
            rfidReader.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Connects to the RFID reader and configures event listeners.
     *
     * Subscribes to various event types and configures tag storage settings.
     */
    public void connectReader() {
        Log.d(TAG, "connectReader");

        if (rfidReader == null) {
            Log.e(TAG, "rfidReader is null");
            return;
        }

        try {
            if (!rfidReader.isConnected()) {
                rfidReader.connect();
            }

            // connect() can return without the reader being connected; listeners and settings are
            // applied only once a connection holds.
            if (!rfidReader.isConnected()) {
                Log.e(TAG, "connectReader: still not connected after connect()");
                return;
            }

            if (eventListener != null) {
                rfidReader.Events.removeEventsListener(eventListener);
            }
            eventListener = new ZebraRfidEventListener(_callbackListener);
            // Registering the listener before enabling the event flags means no enabled event
            // fires with nobody subscribed.
            rfidReader.Events.addEventsListener(eventListener);

            rfidReader.Events.setAttachTagDataWithReadEvent(true);
            rfidReader.Events.setInventoryStartEvent(true);
            rfidReader.Events.setInventoryStopEvent(true);
            rfidReader.Events.setTagReadEvent(true);
            rfidReader.Events.setOperationEndSummaryEvent(true);
            rfidReader.Events.setBufferFullEvent(true);

            // Read, change and write back, so other tag storage settings on the reader are kept.
            TagStorageSettings tagStorageSettings = rfidReader.Config.getTagStorageSettings();
            tagStorageSettings.setTagFields(new TAG_FIELD[]{
                    TAG_FIELD.PC,
                    TAG_FIELD.PEAK_RSSI,
                    TAG_FIELD.TAG_SEEN_COUNT,
                    TAG_FIELD.CRC,
                    TAG_FIELD.ANTENNA_ID
            });

            rfidReader.Config.setTagStorageSettings(tagStorageSettings);

            Log.d(TAG, "connectReader: connected OK");

        } catch (OperationFailureException e) {
            // Logging the results is itself guarded, so a failure while reading them still logs
            // the original exception.
            try {
                Log.e(TAG, "connectReader failed results=" + e.getResults(), e);
            } catch (Exception ex) {
                Log.e(TAG, "connectReader failed (no results)", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "connectReader failed", e);
        }
    }

    /**
     * Checks if there are available RFID readers.
     *
     * @param transportLibEnum The selected transport
     * @return true if there are available RFID readers, false otherwise.
     */
    public boolean hasReaders(TransportLibEnum transportLibEnum) {
        Log.d(TAG, "hasReaders");
        try {
            // Builds a new Readers for this check alone, independent of the one chosen by
            // initReader.
            if (_context == null) return false;
            Readers availableReaders = new Readers(_context, convertTransportEnum(transportLibEnum));
            return !availableReaders.GetAvailableRFIDReaderList().isEmpty();
        } catch (InvalidUsageException e) {
            Log.e(TAG, "Exception occurred", e);
            return false;
        }
    }

    public void refreshReaders() {
        Log.d(TAG, "removeCallbackListener");

        try {
            // Rescans on the Readers chosen by initReader, which must have succeeded; the list
            // itself is discarded.
            readers.GetAvailableRFIDReaderList();
        } catch (InvalidUsageException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Checks if the RFID reader is currently null.
     *
     * @return true if the RFID reader is null, false otherwise.
     */
    public boolean rfidReaderIsNull(){
        return rfidReader == null;
    }

    /**
     * Check if RFID is connected
     *
     * @return true if its connected
     */
    public boolean rfidReaderIsConnected(){
        // Null-safe, unlike most methods here, which assume initReader found a reader.
        if (rfidReader == null)
            return false;

        return rfidReader.isConnected();
    }

    /**
     * Checks if the readers object is not null
     *
     * @return true if the reader object is initialized
     */
    public boolean isReadersInitialized() {
        return readers != null;
    }

    /**
     * Checks if the RFID reader object is not null
     *
     * @return true if the reader object is initialized
     */
    public boolean isRfidReaderInitialized() {
        return rfidReader != null;
    }

    /**
     * Disposes of the Readers object and removes the callback listener.
     */
    public void disposeReadersAndListeners() {
        // Dispose is called before the static listener is detached; readers must be non-null here.
        eventListener = null;
        readers.Dispose();  // Dispose of the Readers object

        removeCallbackListener();  // Remove the callback listener
    }

    /**
     * Removes the event listener, disconnects and unInitializes the RFID reader.
     */
    public void unInitReader(){
        // The listener is removed before disconnect. rfidReader is nulled only if both calls
        // succeed; on failure it stays set.
        try {
            rfidReader.Events.removeEventsListener(eventListener);
            rfidReader.disconnect();
            rfidReader = null;
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Sets immediate start and stop triggers, then the RFID reader's trigger mode.
     *
     * @param triggerModeEnum The trigger mode to set.
     * @return `true` if the trigger mode was set successfully, `false` otherwise.
     */
    public boolean readerConfigSetTriggerMode(TriggerModeLibEnum triggerModeEnum, boolean enable) {
        try {
            Log.d(TAG, "readerConfigSetTriggerMode");
            ENUM_TRIGGER_MODE triggerMode = convertTriggerMode(triggerModeEnum);

            TriggerInfo triggerInfo = new TriggerInfo();
            // Start and stop triggers are set to immediate before the trigger mode is applied. Any
            // failure, including a missing reader, returns false.
            triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            rfidReader.Config.setStartTrigger(triggerInfo.StartTrigger);
            rfidReader.Config.setStopTrigger(triggerInfo.StopTrigger);
            Log.d(TAG, "readerConfigSetTriggerMode 1");
            return rfidReader.Config.setTriggerMode(triggerMode, enable);

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
            return false;
        }
    }

    /**
     * Sets the singulation control settings for a specific antenna and session.
     *
     * @param session           The RFID inventory session to use.
     * @param isSlActive        Whether state-aware singulation is performed.
     * @param antennaNum        The RFID antenna number.
     */
    public void setSingulationControlForAntenna(InventorySessionLibEnum session, boolean isSlActive, short antennaNum){
        Log.d(TAG, "setSingulationControlForAntenna");

        // Read, change and write back, so singulation fields not set here keep the reader's
        // values.
        Antennas.SingulationControl singulationControl = null;
        try {
            singulationControl = rfidReader.Config.Antennas.getSingulationControl(antennaNum);
        } catch (OperationFailureException | InvalidUsageException e) {
            Log.e(TAG, "Exception occurred", e);
            return;
        }

        if (singulationControl != null) {
            Log.d(TAG, "setSingulationControlForAntenna not null");

            singulationControl.setSession(fromSession(session));
            // Fixed values: no transit time and a tag population of 100; only session and the
            // state-aware flag come from the caller.
            singulationControl.setTagTransitTime((short) 0);
            singulationControl.setTagPopulation((short) 100);
            singulationControl.Action.setPerformStateAwareSingulationAction(isSlActive);
            singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);

            // If using session S0, set inventory state to AB Flip, otherwise to A
            singulationControl.Action.setInventoryState((session == InventorySessionLibEnum.S0) ? INVENTORY_STATE.INVENTORY_STATE_AB_FLIP : INVENTORY_STATE.INVENTORY_STATE_A);

            try {
                Log.d(TAG, "setSingulationControlForAntenna set");
                rfidReader.Config.Antennas.setSingulationControl(antennaNum, singulationControl);
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred", e);
            }
        }
    }

    public void setAntennaConfig(short antenna, short powerIndex) throws OperationFailureException,  InvalidUsageException{
        Antennas.Config antConfig = rfidReader.Config.Antennas.getAntennaConfig(antenna);
        // Writes only when the index differs, which skips a reader config write when nothing
        // changes. Exceptions go to the caller.
        if (antConfig.getTransmitPowerIndex() != powerIndex) {
            antConfig.setTransmitPowerIndex(powerIndex);
            rfidReader.Config.Antennas.setAntennaConfig(antenna, antConfig);
        }
    }

    public short getAntennaTransmitPowerIndex(short antNum) throws OperationFailureException,  InvalidUsageException {
        Antennas.Config antConfig = rfidReader.Config.Antennas.getAntennaConfig(antNum);
        return antConfig.getTransmitPowerIndex();
    }

    public int getNumAntennaSupported() {
        return rfidReader.ReaderCapabilities.getNumAntennaSupported();
    }

    public short[] getAvailableAntennas(){
        return rfidReader.Config.Antennas.getAvailableAntennas();
    }

    /**
     * Sets the Callback Listener for RFID events.
     *
     * This method attaches a readers listener built from the Callback Listener
     * to receive notifications about RFID events and responses.
     *
     */
    public void setCallbackListener() {
        Log.d(TAG, "setCallbackListener");
        if (listener != null) {
            Readers.deattach(listener);
        }
        listener = new ZebraReadersListener(_callbackListener);
        // The attached listener is static on Readers, so it is shared by every Readers instance.
        Readers.attach(listener);
        isAttached = true;
    }

    /**
     * Remove the Callback Listener for RFID events.
     *
     * This method detaches the readers listener, if one is attached.
     *
     */
    public void removeCallbackListener() {
        Log.d(TAG, "removeCallbackListener");
        // No-op when no listener is attached, so a second call is harmless.
        if (listener != null) {
            Readers.deattach(listener);
            listener = null;
            isAttached = false;
        }
    }

    /**
     * Returns whether the Callback Listener for RFID events is attached.
     *
     * This method returns a boolean indicating whether the Callback Listener for RFID events is attached.
     * The value can be true indicating that is it attached, or false indicating that is is not.
     *
     */
    public boolean isListenerAttached() {
        Log.d(TAG, "isListenerAttached");
        return isAttached;
    }

    /**
     * Starts the RFID inventory operation.
     */
    public void performInventory(){
        try {
            Log.d(TAG, "performInventory");
            rfidReader.Actions.Inventory.perform();
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "performInventory: Exception occurred", e);
        }
    }

    /**
     * Synchronized method to stop the RFID inventory operation.
     *
     * This method ensures thread safety by synchronizing the access to the RFID reader's inventory stop method.
     * It should be used to stop an ongoing RFID inventory operation.
     *
     */
    public synchronized void stopInventory(){
        Log.d(TAG, "stopInventory");
        try {
            rfidReader.Actions.Inventory.stop();
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    //region Read Operation
    public void tagAccessReadEvent(short[] antNums){
        Log.d(TAG, "tagAccessReadEvent");
        try {
            // Uses the stored read params and filter, so fillReadAccessParams and, if wanted, the
            // filter methods must run first.
            rfidReader.Actions.TagAccess.readEvent(readAccessParams, accessFilter, new AntennaInfo(antNums));
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
            // Only an OperationFailureException carries reader results worth logging.
            if (e instanceof OperationFailureException) {
                OperationFailureException op = (OperationFailureException) e;
                Log.e(TAG, "Exception occurred2 " + op.getResults().toString(), op);
            }
        }
    }

    /**
     * This function initiates a TagAccess ReadEvent using the stored readAccessParams and access filter.
     *
     */
    public void tagAccessReadEvent() {
        Log.d(TAG, "tagAccessReadEvent");
        try {
            // Passes no antenna info, unlike the overload that takes antenna numbers.
            rfidReader.Actions.TagAccess.readEvent(readAccessParams, accessFilter, null);
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Fill out the ReadAccessParams object.
     *
     */
    public void fillReadAccessParams(int bank, int offset, int count, long password){
        Log.d(TAG, "fillReadAccessParams");
        try {
            TagAccess tagAccess = new TagAccess();
            readAccessParams = tagAccess.new ReadAccessParams();
            // An unknown bank number falls back to the EPC bank without error.
            readAccessParams.setMemoryBank(toMemoryBank(bank));
            readAccessParams.setOffset(offset);
            readAccessParams.setCount(count);
            readAccessParams.setAccessPassword(password);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Clear ReadAccessParams object
     *
     */
    public void resetReadAccessParams(){
        Log.d(TAG, "resetReadAccessParams");
        readAccessParams = null;
    }
    //endregion

    //region Lock
    /**
     * This function initiates a TagAccess LockEvent on the given antennas using the stored lockAccessParams and access filter.
     *
     */
    public void tagAccessLockEvent(short[] antNums) {
        Log.d(TAG, "tagAccessLockEvent");
        try {
            rfidReader.Actions.TagAccess.lockEvent(lockAccessParams, accessFilter, new AntennaInfo(antNums));
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * This function initiates a TagAccess LockEvent using the stored lockAccessParams and access filter.
     *
     */
    public void tagAccessLockEvent() {
        Log.d(TAG, "tagAccessLockEvent");
        try {
            // Lock privileges come from the last fillLockAccessParams call.
            rfidReader.Actions.TagAccess.lockEvent(lockAccessParams, accessFilter, null);
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Fill out the LockAccessParams object.
     *
     */
    public void fillLockAccessParams(long password, int[] rfidValues, int[] liValues){
        Log.d(TAG, "fillLockAccessParams");
        try {
            TagAccess tagAccess = new TagAccess();
            lockAccessParams = tagAccess.new LockAccessParams();
            // liValues is indexed in step with rfidValues, so it must be at least as long;
            // otherwise the loop throws part way and lockAccessParams keeps only the fields set so
            // far.
            for (int i = 0; i < rfidValues.length; i++){
                LOCK_DATA_FIELD rfidVal = toLockDataField(rfidValues[i]);
                LOCK_PRIVILEGE liVal = getLockPrivilegeFromInt(liValues[i]);

                lockAccessParams.setLockPrivilege(rfidVal, liVal);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Clear LockAccessParams object
     *
     */
    public void resetLockAccessParams(){
        Log.d(TAG, "resetLockAccessParams");
        lockAccessParams = null;
    }
    //endregion

    //region Write
    /**
     * This function initiates a TagAccess WriteEvent on the given antennas using the stored WriteAccessParams and access filter.
     *
     */
    public void tagAccessWriteEvent(short[] antNums) {
        Log.d(TAG, "tagAccessWriteEvent");
        try {
            // Write data and length come from the last fillWriteAccessParams call.
            rfidReader.Actions.TagAccess.writeEvent(writeAccessParams, accessFilter, new AntennaInfo(antNums));
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * This function initiates a TagAccess WriteEvent using the stored WriteAccessParams and access filter.
     *
     */
    public void tagAccessWriteEvent() {
        Log.d(TAG, "tagAccessWriteEvent");
        try {
            rfidReader.Actions.TagAccess.writeEvent(writeAccessParams, accessFilter, null);
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Fill out the WriteAccessParams object.
     *
     */
    public void fillWriteAccessParams(int bank, int offset, long password, boolean isPC, String data){
        Log.d(TAG, "fillWriteAccessParams");
        try {
            TagAccess tagAccess = new TagAccess();
            writeAccessParams = tagAccess.new WriteAccessParams();
            writeAccessParams.setMemoryBank(toMemoryBank(bank));
            writeAccessParams.setOffset(offset);
            writeAccessParams.setAccessPassword(password);
            if (isPC) {
                // The PC flag overrides the offset argument and always writes from word 1 in
                // whatever bank was chosen, dropping the first four characters of data.
                writeAccessParams.setOffset(1);
                // Remove the PC word (first 4 characters)
                data = data.substring(4);
            }
            // Length is counted in 16-bit words at four hex characters each. For example, 28
            // characters with isPC drop to 24 and give 6 words; a length not divisible by 4 is
            // rounded down.
            writeAccessParams.setWriteDataLength(data.length()/4);
            writeAccessParams.setWriteData( data );
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Clear WriteAccessParams object
     *
     */
    public void resetWriteAccessParams(){
        Log.d(TAG, "resetWriteAccessParams");
        writeAccessParams = null;
    }
    //endregion

    //region Access Filter
    /**
     * Instantiate AccessFilter object.
     *
     */
    public void createAccessFilter(){
        Log.d(TAG, "createAccessFilter");
        accessFilter = new AccessFilter();
    }

    /**
     * Fill out the AccessFilter parameters.
     *
     */
    public void fillAccessFilter(byte[] tagPattern1, int bank, int offset, int len){
        Log.d(TAG, "fillAccessFilter");
        // Requires createAccessFilter first; otherwise accessFilter is null and the failure is
        // only logged, leaving the filter unset.
        try {
            accessFilter.setAccessFilterMatchPattern(FILTER_MATCH_PATTERN.A);

            accessFilter.TagPatternA.setTagPattern(tagPattern1);
            accessFilter.TagPatternA.setMemoryBank(toMemoryBank(bank));
            accessFilter.TagPatternA.setBitOffset(0);
            accessFilter.TagPatternA.setBitOffset(offset);
            accessFilter.TagPatternA.setTagPatternBitCount(len);

            // Create and set the tag mask
            byte[] tagMask = new byte[tagPattern1.length];
            Arrays.fill(tagMask, (byte) 0xFF);

            accessFilter.TagPatternA.setTagMask(tagMask);
            accessFilter.TagPatternA.setTagMaskBitCount(len);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public void resetAccessFilter(){
        Log.d(TAG, "resetAccessFilter");
        accessFilter =null;
    }
    //endregion

    /**
     * Stop The TagAccess operation.
     */
    public void actionsTagAccessStopAccess(){
        Log.d(TAG, "actionsTagAccessStopAccess");
        try {
            rfidReader.Actions.TagAccess.stopAccess();
        } catch (InvalidUsageException e) {
            Log.e(TAG, "Exception occurred", e);
        } catch (OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Gets the requested number of tags from buffer.
     */
    public TagDataJava[] actionsGetReadTags(int size){

        // The result may be shorter than size, and entries can be null; null entries stay null in
        // the returned array at the same index.
        TagData[] tagData = rfidReader.Actions.getReadTags(size);
        TagDataJava[] tagDataReturn = new TagDataJava[tagData.length];

        for(int i = 0; i < tagData.length; i++){
            if(tagData[i] != null) {
                tagDataReturn[i] = new TagDataJava();

                tagDataReturn[i].pc = tagData[i].getPC();
                tagDataReturn[i].tagID = tagData[i].getTagID();
                tagDataReturn[i].peakRSSI = tagData[i].getPeakRSSI();
                tagDataReturn[i].antennaID = tagData[i].getAntennaID();
                // Stored as text rather than as the enum.
                tagDataReturn[i].memoryBankData = tagData[i].getMemoryBank().toString();
            }
        }
        return tagDataReturn;
    }

    /**
     * Converts an integer value to a LOCK_DATA_FIELD enum value.
     *
     * @param value The integer value representing the lock data field.
     * @return A LOCK_DATA_FIELD enum value based on the input value.
     *      Returns LOCK_ACCESS_PASSWORD for invalid or unrecognized input.
     */
    private LOCK_DATA_FIELD toLockDataField(int value) {
        Log.d(TAG, "toLockDataField");
        // Map the integer directly to the enum value
        RfidBankId bankId = RfidBankId.fromValue(value);
        if (bankId == null) {
            return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD;
        }

        // Map the RfidBankId enum value to the corresponding LOCK_DATA_FIELD enum value
        switch (bankId) {
            case EPC:
                return LOCK_DATA_FIELD.LOCK_EPC_MEMORY;
            case TID:
                return LOCK_DATA_FIELD.LOCK_TID_MEMORY;
            case USER:
                return LOCK_DATA_FIELD.LOCK_USER_MEMORY;
            default:
                return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD;
        }
    }

    /**
     * Converts an integer value to a MEMORY_BANK enum value.
     *
     * @param value The integer value representing the memory bank.
     * @return A MEMORY_BANK enum value based on the input value.
     *      Returns MEMORY_BANK_EPC for invalid or unrecognized input.
     */
    private MEMORY_BANK toMemoryBank(int value) {
        Log.d(TAG, "toMemoryBank");
        // Map the integer directly to the enum value
        RfidBankId bankId = RfidBankId.fromValue(value);
        if (bankId == null) {
            return MEMORY_BANK.MEMORY_BANK_EPC;
        }

        // Map the RfidBankId enum value to the corresponding MEMORY_BANK enum value
        switch (bankId) {
            case EPC:
                return MEMORY_BANK.MEMORY_BANK_EPC;
            case TID:
                return MEMORY_BANK.MEMORY_BANK_TID;
            case USER:
                return MEMORY_BANK.MEMORY_BANK_USER;
            case RESERVED:
                return MEMORY_BANK.MEMORY_BANK_RESERVED;
            default:
                return MEMORY_BANK.MEMORY_BANK_EPC;
        }
    }

    /**
     * Converts an integer to a LOCK_PRIVILEGE enum value.
     *
     * @param value The integer representing the lock privilege.
     * @return A LOCK_PRIVILEGE enum value based on the input value.
     *      Returns LOCK_PRIVILEGE_NONE for invalid or unrecognized input.
     */
    private LOCK_PRIVILEGE getLockPrivilegeFromInt(int value) {
        Log.d(TAG, "getLockPrivilegeFromInt");
        // 0 and any number outside 1 to 4 mean no change to the privilege.
        switch (value) {
            case 1:
                return LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE;
            case 2:
                return LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK;
            case 3:
                return LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK;
            case 4:
                return LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK;
            default:
                return LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        }
    }

    /**
     * Converts inventory session to SESSION enum value.
     *
     * @param session The inventory session to convert.
     * @return The corresponding SESSION enum value.
     */
    private SESSION fromSession(InventorySessionLibEnum session) {
        Log.d(TAG, "fromSession");
        // Any value other than S1 to S3 falls back to S0; a null session throws.
        switch (session) {
            case S0:
            default:
                return SESSION.SESSION_S0;
            case S1:
                return SESSION.SESSION_S1;
            case S2:
                return SESSION.SESSION_S2;
            case S3:
                return SESSION.SESSION_S3;
        }
    }

    /**
     * Converts a TriggerModeLibEnum enum value to an ENUM_TRIGGER_MODE enum value.
     *
     * @param triggerMode The TriggerModeLibEnum enum value to convert.
     * @return The corresponding ENUM_TRIGGER_MODE enum value.
     */
    private ENUM_TRIGGER_MODE convertTriggerMode(TriggerModeLibEnum triggerMode) {
        try {
            Log.d(TAG, "ConvertTriggerMode");
            // A null triggerMode throws inside the switch; it is caught and RFID_MODE is returned.
            switch (triggerMode) {
                case BARCODE_MODE:
                    return ENUM_TRIGGER_MODE.BARCODE_MODE;
                case RFID_MODE:
                default:
                    return ENUM_TRIGGER_MODE.RFID_MODE;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }

        return ENUM_TRIGGER_MODE.RFID_MODE;
    }

    private ENUM_TRANSPORT convertTransportEnum(TransportLibEnum transportEnum){

        Log.d(TAG, "convertTransportEnum");
        switch (transportEnum) {
            case BLUETOOTH:
                return ENUM_TRANSPORT.BLUETOOTH;
            case SERVICE_SERIAL:
                return ENUM_TRANSPORT.SERVICE_SERIAL;
            case SERVICE_USB:
                return ENUM_TRANSPORT.SERVICE_USB;
            case ZIOTC:
                return ENUM_TRANSPORT.ZIOTC;
            case RE_SERIAL:
                return ENUM_TRANSPORT.RE_SERIAL;
            case ALL:
            default:
                return ENUM_TRANSPORT.ALL;
        }
    }

    /**
     * Deletes all operations of the access sequence.
     */
    public void deleteAllOperationSequenceOps(){
        Log.d(TAG, "deleteAllOperationSequenceOps");
        try {
            rfidReader.Actions.TagAccess.OperationSequence.deleteAll();
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public boolean addOperationSequenceRead(int offset, int count, int bank){
        Log.d(TAG, "addOperationSequenceRead");
        TagAccess tagAccess = new TagAccess();
        // The sequence object exists only to construct an Operation; the operation is queued on
        // the reader's own OperationSequence.
        TagAccess.Sequence sequence =  tagAccess.new Sequence(tagAccess);
        TagAccess.Sequence.Operation ReadOp = sequence.new Operation();
        ReadOp.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        ReadOp.ReadAccessParams.setMemoryBank(toMemoryBank(bank));
        // Sequence operations always use access password 0.
        ReadOp.ReadAccessParams.setAccessPassword(0);
        ReadOp.ReadAccessParams.setCount(count);
        ReadOp.ReadAccessParams.setOffset(offset);
        try {
            // Operations accumulate on the reader until deleteAllOperationSequenceOps clears them.
            rfidReader.Actions.TagAccess.OperationSequence.add(ReadOp);
            return true;
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
            return false;
        }
    }

    public boolean addOperationSequenceWrite(int offset, int bank, String str){
        Log.d(TAG, "addOperationSequenceWrite");
        TagAccess tagAccess = new TagAccess();
        TagAccess.Sequence sequence =  tagAccess.new Sequence(tagAccess);
        TagAccess.Sequence.Operation writeOp = sequence.new Operation();
        writeOp.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
        writeOp.WriteAccessParams.setMemoryBank(toMemoryBank(bank));
        // As with reads, the access password is fixed at 0.
        writeOp.WriteAccessParams.setAccessPassword(0);
        writeOp.WriteAccessParams.setWriteData(str);
        writeOp.WriteAccessParams.setOffset(offset);

        try {
            rfidReader.Actions.TagAccess.OperationSequence.add(writeOp);
            return true;
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
            return false;
        }
    }

    public synchronized void performAccessSequence(){
        Log.d(TAG, "performAccessSequence");
        try {
            // Runs whatever operations have been queued so far; synchronized with stopInventory.
            rfidReader.Actions.TagAccess.OperationSequence.performSequence();
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    /**
     * Clears all tags stored by the SDK.
     */
    public void purgeTags(){
        Log.d(TAG, "purgeTags");
        // Not wrapped in a try, so any exception reaches the caller.
        rfidReader.Actions.purgeTags();
    }

    /**
     * Deletes all pre-filters.
     */
    public void deleteAllPreFilters(){
        Log.d(TAG, "deleteAllPreFilters");
        try {
            rfidReader.Actions.PreFilters.deleteAll();
        } catch (InvalidUsageException | OperationFailureException e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public int getReaderTransmitPowerLevelValuesLength(){
        // Size of the reader's transmit power level table, which a power index selects from.
        return rfidReader.ReaderCapabilities.getTransmitPowerLevelValues().length;
    }

    public void setRegion(String regionCode){

        RegionInfo ri = null;

        int i = 0;
        try {
            // Linear search by exact region code. ri is cleared on each miss, so it stays null
            // when no region matches and nothing is changed.
            while(i < rfidReader.ReaderCapabilities.SupportedRegions.length()){
                ri = rfidReader.ReaderCapabilities.SupportedRegions.getRegionInfo(i);

                if (ri.getRegionCode().equals(regionCode)){
                    break;
                }
                ri = null;
                i++;
            }

            if (ri != null) {
                Config c = rfidReader.Config;
                RegulatoryConfig rc = c.getRegulatoryConfig();

                rc.setRegion(ri.getRegionCode());

                // Fills in the region's details
                rfidReader.Config.getRegionInfo(ri);
                String[] arr = ri.getSupportedChannels();
                // All channels the region supports are enabled; a null list becomes an empty
                // array.
                rc.setEnabledChannels((arr != null) ? arr : new String[]{});
                rc.setIsHoppingOn(ri.isHoppingConfigurable());

                c.setRegulatoryConfig(rc);
                rfidReader.Config = c;
            }
        } catch (Exception e) {
            // Any failure here is only logged, and the regulatory config may be left unapplied.
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public void RFIDReaderReconnect(){
        try {
            rfidReader.reconnect();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public void setHandheldEvent(boolean enable) {
        // These event toggles call the reader directly and override the flags set in
        // connectReader; each needs a non-null reader.
        rfidReader.Events.setHandheldEvent(enable);
    }

    public void setTagReadEvent(boolean enable) {
        rfidReader.Events.setTagReadEvent(enable);
    }

    public void setAttachTagDataWithReadEvent(boolean enable) {
        rfidReader.Events.setAttachTagDataWithReadEvent(enable);
    }

    public void setInventoryStartEvent(boolean enable) {
        rfidReader.Events.setInventoryStartEvent(enable);
    }

    public void setInventoryStopEvent(boolean enable) {
        rfidReader.Events.setInventoryStopEvent(enable);
    }

    public void setOperationEndSummaryEvent(boolean enable) {
        rfidReader.Events.setOperationEndSummaryEvent(enable);
    }

    public void setReaderDisconnectEvent(boolean enable) {
        rfidReader.Events.setReaderDisconnectEvent(enable);
    }

    public void setBatteryEvent(boolean enable) {
        rfidReader.Events.setBatteryEvent(enable);
    }

    public void setPowerEvent(boolean enable) {
        rfidReader.Events.setPowerEvent(enable);
    }

    public void setTemperatureAlarmEvent(boolean enable) {
        rfidReader.Events.setTemperatureAlarmEvent(enable);
    }

    public void setBufferFullEvent(boolean enable) {
        rfidReader.Events.setBufferFullEvent(enable);
    }

    public void setBufferFullWarningEvent(boolean enable) {
        rfidReader.Events.setBufferFullWarningEvent(enable);
    }

    public void getDeviceStatus(boolean isHighPriorityOnly, boolean getCached, boolean getOverTemp) {
        try {
            // The status is not returned here; only failures are logged.
            rfidReader.Config.getDeviceStatus(isHighPriorityOnly, getCached, getOverTemp);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
    }

    public String getSerialNumber() {
        return rfidReader.ReaderCapabilities.getSerialNumber();
    }
}
