package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Write;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

// Tag write access, waiting for and draining tag responses, and the select record
// (pre-filter) handling of the ASCII reader command set.
class AsciiReaderCommands extends RfidReaderBase
{

    /**
     * Static, so one queue and one accessActive flag serve every instance. The queue holds at most
     * 10 responses.
     */
    protected static BlockingQueue<ResponseMsg> responseQueue2	= new ArrayBlockingQueue<ResponseMsg>(10);
    protected static boolean accessActive						= false;

    private static boolean doSelect = false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;

    /**
     * defaultAccessTimeout bounds the wait for write responses; timeoutMillis goes to starting or
     * stopping the operation.
     */
    private int defaultAccessTimeout = 6000;
    private int timeoutMillis = 5000;

    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<IMsg>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<Object>();
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<ResponseMsg>(120000);

    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<TagAccess.Sequence.Operation>();
    private Integer batchCount = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
    private POWER_EVENT powerEvent = null;

    private AtomicBoolean busy =  new AtomicBoolean(false);

    private Object eventLock = new Object();
    private boolean filterInventoryEvents = false;
    private Boolean inventoryStopSignal = null;
    private Object inventoryStopLock = new Object();

    private boolean abortFlag = false;


    private ResponseHandler commandChannel;

    private enum LoggerState {
        REALTIMELOGGER_STATE,
        DEBUGLOGGER_STATE,
        BUFFEREDLOGS_STATE,
        NGEERRORLOGSTATE,
        NGEEVENTLOGSTATE,
        NGEPACKETLOGSTATE,
        INTERNALRAMLOGSTATE,
        INTERNALFLASHLOGSTATE;
    }


    private RFIDResults writeAccess(int handle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest,int s, boolean b, RFIDResults results,boolean usePrefilter,boolean selectByTid)  {
        boolean isP1P2Values = false;
        boolean p1RetriesEnable = false;
        boolean writeResponseReceived = false;
        RFIDResults result;
        // A caller-supplied filter or an empty tagId skips filter setup and carries the results
        // passed in. tagId must be non-null.
        if(accessFilter != null || tagId.isEmpty()){
            result = results;
        }
        else{
            boolean selectedAccessToStopInv = false;
            String selectedAccessTid;
            accessActive = false;


            // Only an EPC-bank write with a prefilter selected by TID switches to the TID. If
            // readTid returns null, the EPC ID is used and selectedAccessToStopInv stays false.
            if ((accessSpec.writeParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC)) {
                if(usePrefilter) {
                    if(selectByTid){
                        selectedAccessTid = readTid(tagId);
                        if (selectedAccessTid != null) {
                            selectedAccessToStopInv = true;
                        } else {
                            selectedAccessTid = tagId;
                        }
                    }else {
                        selectedAccessTid = tagId;
                    }
                }
                else{
                    selectedAccessTid = tagId;
                }
            }
            else{
                selectedAccessTid = tagId;
            }

            // The prefilter is applied only after the access filter succeeds. accessActive becomes
            // true as soon as the access filter is accepted.
            result = sendAccessFilter(selectedAccessTid, selectedAccessToStopInv);
            if (result == RFIDResults.RFID_API_SUCCESS) {
                if (usePrefilter) {
                    result = setAccessPrefilter(selectedAccessTid, true, selectedAccessToStopInv);
                }
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    // When filterInventoryEvents is already set, a stop trigger is sent and its
                    // result checked instead of starting an operation.
                    if (!filterInventoryEvents) {
                        result = startOperation(false, timeoutMillis);
                    } else {
                        sendStopTrigger(false, timeoutMillis);
                        result = executeCommand("SetStopTrigger", null);
                    }
                }
                accessActive = true;
                filterInventoryEvents = false;
            }
        }

        if (result == RFIDResults.RFID_API_SUCCESS) {

            Command_Write write = new Command_Write();
            ENUM_MEMORY_BANK bank = this.toMemoryBank(accessSpec.writeParams.getMemoryBank().toString());
            if (bank != null) {
                write.setBank(bank);
            }

            TagAccess.WriteAccessParams writeAccessParams = accessSpec.writeParams;
            if (writeAccessParams != null) {
                int offset = writeAccessParams.getOffset();
                String strData = accessSpec.writeParams.getStringWriteData();
                int wordsToWrite = accessSpec.writeParams.getWriteDataLength();
                result = RFIDResults.RFID_API_UNKNOWN_ERROR;
                int writeRetryLimit = accessSpec.writeParams.getWriteRetries();
                // Retries apply only once the access filter was set up in this call. Filter-based
                // or empty-ID access gets exactly one attempt.
                if(!accessActive){
                    writeRetryLimit = 1;
                }

                // With several attempts, inventory events are filtered and abortFlag is raised for
                // the whole loop. Both are reset, and an INVENTORY_STOP_EVENT is queued, in the
                // cleanup below.
                if (writeRetryLimit > 1) {
                    filterInventoryEvents = true;
                    abortFlag = true;
                }
                boolean isEpcTag = false;


                // isEpcTag marks the case where the select mask is the EPC being overwritten.
                // Selecting by TID keeps a mask the write does not change.
                if ((accessSpec.writeParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC)){
                    if(usePrefilter &&  !selectByTid ){
                        isEpcTag=true;
                    }
                }
                int startIndex =0, endIndex =0;


                // Runs until success or until the attempt count reaches writeRetryLimit. The EPC
                // extra attempts can raise that limit inside the loop.
                for (int i = 0; i < writeRetryLimit && result != RFIDResults.RFID_API_SUCCESS; i++) {
                    logger.log(Level.INFO, "C1G2AccessWrite retry " + i + ", tagId = " + tagId + ", accessTimeout = " + timeoutMillis);

                    // Each 16-bit word is four hex characters, so endIndex counts hex characters
                    // already written and offset counts words. For example, with 24 hex characters
                    // of data (6 words) and offset raised by 2 after an earlier attempt, this
                    // attempt sends only the last 16 characters.
                    String subData = strData.substring(endIndex);
                    byte[] dataBytes = (byte[])ASCIIUtil.ParseArrayFromString(subData, "byteArray", "HEX");
                    write.setData(dataBytes);
                    write.setOffset((short)offset);
                    write.setPassword(accessSpec.writeParams.getAccessPassword());

                    if (accessFilter != null || !tagId.isEmpty()) {
                        // By tag
                        write.setCriteriaIndex((short)1);
                    }

                    // The queue is static and shared, and it is emptied before each attempt so
                    // responses to earlier attempts are not counted for this one.
                    responseQueue2.clear();
                    try {
                        Param_AccessConfig accessConfig = new Param_AccessConfig();
                        if(doSelect)
                        {accessConfig.setDoSelect(true);}else
                        {accessConfig.setDoSelect(false);}
                        write.AccessConfig=accessConfig;
                        this.sendCommand(write);
                    } catch (IOException e) {
                        accessActive = false;
                        logger.log(Level.WARNING, "IO Exception occurred in sending write command", e);
                        e.printStackTrace();
                    }
                    result = executeCommand("Write", null);

                    if (result != RFIDResults.RFID_API_SUCCESS) {
                        accessActive = false;
                    }
                    if (result == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagId.isEmpty()) {
                        long startTime = System.currentTimeMillis();
                        // Blocks until inventoryStopSignal is set or defaultAccessTimeout (6000
                        // ms) passes. The outcome is judged only by whether responses arrived, not
                        // by which of the two ended the wait.
                        waitForResponse();
                        if (responseQueue2.isEmpty()) {
                            result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            this.logError(result, "TIME OUT");
                        }
                        if (result == RFIDResults.RFID_API_SUCCESS) {
                            writeResponseReceived = false;
                            // Every queued response is drained. A matching success stops draining;
                            // otherwise the last response processed decides the result and leaves
                            // its values in tagData for the resume step.
                            while (!responseQueue2.isEmpty()) {
                                try {
                                    fillTagData(responseQueue2.take(), tagData,0, b);
                                    tagData.s  = writeAccessParams.getOffset();
                                } catch (InterruptedException ie) {
                                    logger.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ie);
                                    ie.printStackTrace();
                                }

                                // IDs match on a prefix: the shorter one is compared, ignoring
                                // case, with the start of the longer one. A request for 3000ABCD
                                // matches a response of 3000ABCD1234, and the other way round.
                                if (tagData.getTagID().length() > tagId.length()) {
                                    writeResponseReceived = tagData.getTagID().equalsIgnoreCase(tagId) || tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId);
                                } else {
                                    writeResponseReceived = tagData.getTagID().equalsIgnoreCase(tagId) || tagId.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                }
                                if (writeResponseReceived) {
                                    // Success needs tagData.k to equal the words still to write, a
                                    // matching ID and ACCESS_SUCCESS. A matching response with any
                                    // other outcome fails this attempt.
                                    if (tagData.k == wordsToWrite
                                            && (tagData.a.equalsIgnoreCase(tagId) || tagId.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID()))
                                            && tagData.n.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                        result = RFIDResults.RFID_API_SUCCESS;
                                    }else {
                                        result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                        this.logError(result, tagData.n.toString().replaceAll("_", " ").toLowerCase());
                                    }

                                    if(result == RFIDResults.RFID_API_SUCCESS ){
                                        break;
                                    }
                                }
                                else {
                                    logger.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + tagData.getTagID() + " " + tagId);
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    this.logError(result, "TIME OUT");
                                }
                            }

                        // Resume after a partial write. offset advances by tagData.k, and endIndex
                        // by four characters for each of those words, both taken from the last
                        // response drained above. With offset 2 and tagData.k of 3, the next
                        // attempt starts at word 5 and skips 12 more hex characters.
                        if (result != RFIDResults.RFID_API_SUCCESS && writeRetryLimit >= 1) {
                            startIndex = tagData.k;
                            offset = offset + startIndex;
                            endIndex = endIndex + (startIndex * 4);
                            logger.log(Level.INFO, "C1G2AccessWrite EPC update, isEpcTag = " + isEpcTag + ", tagId = " + tagData.getTagID());
                            // When the EPC bank is written and the tag is selected by that EPC,
                            // the written words change the ID the filter must match. The ID is
                            // rebuilt, and the access filter and select records are sent again
                            // before the next attempt. Data AAAABBBBCCCC over ID 111122223333 with
                            // endIndex 4 gives AAAA22223333. Both strings must hold at least
                            // endIndex characters. One extra attempt is granted, only once per
                            // call.
                            if (isEpcTag) {
                                if(!p1RetriesEnable) {
                                    writeRetryLimit += 1;
                                    p1RetriesEnable = true;
                                }
                                // The tag now carries the words written so far
                                tagId = strData.substring(0, endIndex).concat(tagId.substring((endIndex), tagId.length()));
                                sendAccessFilter(tagId, false);
                                setSelectRecordsRetry(tagId, false);

                            }
                        }
                            // to correct number of remaining words after each append for EPC
                        if (writeRetryLimit >= 1) {
                            wordsToWrite = wordsToWrite - tagData.k;
                        }
                    }
                    else if(result == RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED){
                            logger.log(Level.INFO, "C1G2AccessWrite +1 Mode , p1RetriesEnable = " + p1RetriesEnable + ", tagID = " + tagId + ", p1RetriesExecuted = " + isP1P2Values);
                            if (p1RetriesEnable && isEpcTag && !isP1P2Values) {
                                offset = offset + 1;
                                endIndex = endIndex + (1 * 4);
                                tagId = strData.substring(0, endIndex).concat(tagId.substring((endIndex), tagId.length()));
                                sendAccessFilter(tagId, false);
                                setSelectRecordsRetry(tagId, false);
                                writeRetryLimit += 1;
                                //to correct number of remaining words
                                wordsToWrite = wordsToWrite - 1;
                                isP1P2Values = true;
                            }
                            writeResponseReceived = false;

                        }

                    }
                }

                // Cleanup for by-tag access: filtering stops, an INVENTORY_STOP_EVENT is queued,
                // any pending select is applied and the prefilter is dropped. The prefilter is
                // cleared using the current tagId, which after EPC retries is the rebuilt ID.
                if (accessFilter == null && !tagId.isEmpty()) {
                    if (filterInventoryEvents) {
                        filterInventoryEvents = false;
                        abortFlag = false;
                        try {
                            eventQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    applyPendingSelect();
                    if (usePrefilter) {
                        setAccessPrefilter(tagId, false, false);
                    }
                    if (!writeResponseReceived) {
                        logger.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + result);
                    }
                }
            }
        }
        // Cleared on every exit, so the next call starts inactive.
        accessActive = false;
        logger.log(Level.INFO, "C1G2AccessWrite result : " + result);
        return result;
    }

    /**
     * Logs the send error before rethrowing, so it is recorded whatever the caller does with the
     * exception.
     */
    private synchronized void sendRawCommand(String str) throws IOException  {
        try {
            transportManager.writeCommand(str);
        } catch (IOException ex) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, ex.getMessage());
            throw ex;
        }
    }

    private synchronized void clearBusy() {
        busy.set(false);
    }

    /**
     * Resets the signal, then waits in a loop so early wakeups recheck it, with the total wait
     * bounded by defaultAccessTimeout. An interrupt is printed and waiting continues.
     */
    private void waitForResponse() {
        inventoryStopSignal = null;
        long start = System.currentTimeMillis();
        synchronized(inventoryStopLock) {
            while(inventoryStopSignal == null && (System.currentTimeMillis() - start) < defaultAccessTimeout){
                try {
                    inventoryStopLock.wait(defaultAccessTimeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //this function returns powerlevel requested by the user
    private synchronized short getPowerLevel(int powerIndex) {
        // Builds a table of MAX_POWER - MIN_POWER + 1 entries, starting at MIN_POWER and rising by
        // POWER_STEPS, and returns the entry at powerIndex, capped at MAX_POWER. With 0, 300 and
        // 10, index 5 gives 50. Missing capabilities read as 0, which leaves a single entry of 0.
        short powerLevel = 0;
        int minPwr = ResponseHandler.capabilityMap.containsKey("MIN_POWER") ? Integer.parseInt(ResponseHandler.capabilityMap.get("MIN_POWER")) :0;
        int maxPwr = ResponseHandler.capabilityMap.containsKey("MAX_POWER") ? Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER")) :0;
        int powerStep = ResponseHandler.capabilityMap.containsKey("POWER_STEPS") ? Integer.parseInt(ResponseHandler.capabilityMap.get("POWER_STEPS")) :0;
        int[] txPwrArray = new int[maxPwr-minPwr +1];// 1 for counting maxpower
        for(int i=0;i< txPwrArray.length;i++){
            txPwrArray[i] = minPwr;
            minPwr += powerStep ;
        }
        if(powerIndex > maxPwr)
        {
            powerIndex = maxPwr;
        }
        powerLevel = (short) txPwrArray[powerIndex];
        return powerLevel;
    }

    @Override
    protected int allocateTag(int handle) {
        // Always returns 1, whatever the handle.
        logger.log(Level.INFO, "AllocateTag");
        new AccessRequest();
        return 1;
    }

    @Override
    protected int deregisterEventNotification(int handle, RFID_EVENT_TYPE _type) {
        logger.log(Level.INFO, "DeregisterEventNotification");
        Command_ProtocolConfig pcc = new Command_ProtocolConfig();

        // Each handled event value sets one exclude flag in a ProtocolConfig. The listed values
        // that set no flag return success without contacting the reader, and any other value is a
        // parameter error.
        switch (_type.getValue())
        {
            case 15:
                pcc.setExcOperEndSummaryNotify(true);
                break;
            case 12:
                pcc.setExctriggereventnotify(true);
                break;

            case 17:
                pcc.setExcPowerEventNotify(true);
                break;
            case 9:
                pcc.setExcDatabaseEventNotify(true);
                break;
            case 14:
                pcc.setExcTemperatureEventNotify(true);
                break;
            case 11:
                pcc.setExcRadioerrorEventNotify(true);
                break;

            case 1:
            case 4:
            case 5:
            case 8:
            case 16:
            case 18:
                return RFIDResults.RFID_API_SUCCESS.getValue();
            default:
                return RFIDResults.RFID_API_PARAM_ERROR.getValue();
        }

        try {
            sendCommand(pcc);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in protocolconfig command", ex);
            this.logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in protocolconfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR.getValue();
        }

        RFIDResults protocolconfigresult = executeCommand("ProtocolConfig", null);
        return protocolconfigresult.getValue();

    }


    @Override
    protected int registerEventNotification(int handle, RFID_EVENT_TYPE _type, int _threshold) {
        logger.log(Level.INFO, "RegisterEventNotification");
        Command_ProtocolConfig pcc = new Command_ProtocolConfig();
        // Echo is turned off in every notification request. For value 12, a MODEL_NAME containing
        // either checked model string gets the include flag. Any other or missing model gets the
        // exclude flag.
        pcc.setEchoOff(true);
        switch (_type.getValue())
        {
            case 12:
                if( (ResponseHandler.capabilityMap.containsKey("MODEL_NAME") && ResponseHandler.capabilityMap.get("MODEL_NAME").contains("RFD8500"))
                        || (ResponseHandler.capabilityMap.containsKey("MODEL_NAME") && ResponseHandler.capabilityMap.get("MODEL_NAME").contains("RFD40"))) {
                    pcc.setInctriggereventnotify(true);
                    pcc.setExctriggereventnotify(false);
                    break;
                }
                else
                {
                    pcc.setInctriggereventnotify(false);
                    pcc.setExctriggereventnotify(true);
                    break;
                }


            case 17:
                pcc.setIncPowerEventNotify(true);
                break;
            case 9:
                pcc.setIncDatabaseEventNotify(true);
                break;
            case 14:
                pcc.setIncTemperatureEventNotify(true);
                break;
            case 11:
                pcc.setIncRadioerrorEventNotify(true);
                break;

            case 1:
            case 4:
            case 5:
            case 8:
            case 16:
            case 18:
                return RFIDResults.RFID_API_SUCCESS.getValue();
            default:
                return RFIDResults.RFID_API_PARAM_ERROR.getValue();

            // A case placed after default still matches normally, since label order does not
            // change which one is taken.
            case 15:
                pcc.setIncOperEndSummaryNotify(true);
                break;

        }

        try {
            sendCommand(pcc);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in protocolconfig command", ex);
            this.logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in protocolconfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR.getValue();
        }
        RFIDResults protocolconfigresult = executeCommand("ProtocolConfig", null);
        return protocolconfigresult.getValue();
    }

    @Override
    public int deletePreFilter(int handle, short _antennaID, int _index) {
        logger.log(Level.INFO, "DeletePreFilter");
        // tryAcquire claims busy, and the finally block releases it, including on the early
        // returns.
        if(tryAcquire()) {
            RFIDResults psfrResult = RFIDResults.RFID_API_SUCCESS;
            logError(psfrResult,"");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS,CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords reponse =new Command_SetSelectRecords();
                psfrResult = executeCommand("SetSelectRecords",reponse);
                if(psfrResult == RFIDResults.RFID_API_SUCCESS)
                {
                    // _index must name an existing record. No records, or an index past the end,
                    // gives RFID_FILTER_INVALID_INDEX without sending anything.
                    if(reponse.SelectRecord == null || _index >= (reponse.SelectRecord.length))
                    {
                        psfrResult = RFIDResults.RFID_FILTER_INVALID_INDEX;
                        logError(psfrResult,"");
                        return psfrResult.getValue();
                    }
                    // Removing the only record sends a one-slot array with a null entry. On
                    // success it clears doSelect, so later writes send an access config without
                    // select.
                    if(reponse.SelectRecord.length == 1)
                    {
                        Command_SetSelectRecords temp = new Command_SetSelectRecords();
                        Param_SelectRecord[] setRecord = new Param_SelectRecord[1];
                        temp.SelectRecord = setRecord;
                        sendCommand(temp);
                        psfrResult = executeCommand("SetSelectRecords", null);
                        if (psfrResult == RFIDResults.RFID_API_SUCCESS) {
                            doSelect = false;
                        }
                    }else{
                        Command_SetSelectRecords temp = new Command_SetSelectRecords();
                        ArrayList<Param_SelectRecord> recordList = new ArrayList<Param_SelectRecord>();
                        Collections.addAll(recordList,reponse.SelectRecord);
                        //To Remove record Entry from the arraylist
                        recordList.remove(_index);
                        //To reduce list size
                        recordList.trimToSize();
                        // Array sized to the remaining records
                        Param_SelectRecord[] records = new Param_SelectRecord[(reponse.SelectRecord.length-1)];
                        temp.SelectRecord = recordList.toArray(records);
                        sendCommand(temp);
                        psfrResult = executeCommand("SetSelectRecords", null);
                    }

                }
                else{
                    logger.log(Level.INFO, "DeletePreFilter results value: " + psfrResult.getValue());
                }

            } catch (IOException ex) {
                logger.log(Level.WARNING, "IO Error occurred in sending commands", ex);
                this.logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending commands");
                psfrResult = RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                clearBusy();
            }
            return psfrResult.getValue();

        }
        else
        {
            RFIDResults psafResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(psafResult,"LOCK_ACQUIRE_FAILURE in DeletePreFilter");
            return psafResult.getValue();
        }
    }


    @Override
    public int addPreFilter(int handle, short _antennaID, SelectFilter _filter, int[] _Index)
    {
        logger.log(Level.INFO, "AddPreFilter");
        if(tryAcquire())
        {
            RFIDResults psfrResult = RFIDResults.RFID_API_SUCCESS;
            logError(psfrResult,"");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS,CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords reponse =new Command_SetSelectRecords();
                psfrResult = executeCommand("SetSelectRecords",reponse);
                if(psfrResult == RFIDResults.RFID_API_SUCCESS)
                {
                    if(_filter.action == FILTER_ACTION.FILTER_ACTION_STATE_AWARE)
                    {
                        Param_SelectRecord recordArr = buildSelectRecord(_filter);

                        Command_SetSelectRecords temp = new Command_SetSelectRecords();
                        // A missing record list counts as zero records.
                        int previousLength = (reponse.SelectRecord != null) ? (reponse.SelectRecord.length):0;
                        // At most four select records are allowed; a fifth is refused before
                        // anything is sent.
                        if(previousLength == 4)
                        {
                            psfrResult = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
                            logError(psfrResult,"Exceeded maximum number of filters");
                            return psfrResult.getValue();
                        }
                        Param_SelectRecord[] setRecord = new Param_SelectRecord[previousLength+1];

                        int index =0;
                        for(;index<previousLength;index++)
                        {
                            setRecord[index] = reponse.SelectRecord[index];
                        }
                        setRecord[index] = recordArr;
                        temp.SelectRecord = setRecord;
                        // The new record goes at the end, so its index is the previous count, and
                        // _Index needs at least one slot. doSelect is set before the reply is
                        // known.
                        _Index[0] = previousLength;
                        doSelect = true;
                        sendCommand(temp);
                        psfrResult =executeCommand("SetSelectRecords",null);
                    }
                    else if(_filter.action != FILTER_ACTION.FILTER_ACTION_STATE_AWARE)
                    {
                        // Only state-aware actions are added; every other action returns a
                        // parameter error here.
                        psfrResult = RFIDResults.RFID_API_PARAM_ERROR;
                        logError(psfrResult, "StateAware filter action not set");
                        return psfrResult.getValue();
                    }

                    else if(_filter.action == FILTER_ACTION.b )
                    {
                        psfrResult = RFIDResults.RFID_API_PARAM_ERROR;
                        logError(psfrResult, "StateUnAware filter action not supported");
                        return psfrResult.getValue();

                    }
                }
                else{
                    logger.log(Level.INFO, "AddPreFilter results value: " + psfrResult.getValue());
                    return psfrResult.getValue();
                }
            } catch (IOException ex) {
                logger.log(Level.WARNING, "IO Error occurred in fetching setselectrecords settings", ex);
                this.logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching setselectrecords settings");
                psfrResult =  RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                clearBusy();
            }
            return psfrResult.getValue();
        }
        else
        {
            RFIDResults psfaResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(psfaResult,"LOCK_ACQUIRE_FAILURE in AddPreFilter");
            return psfaResult.getValue();
        }

    }


    @Override
    public int addPreFilters(int handle, SelectFilter[] filterArray, Antennas.SingulationControl _singulationControl)
    {
        logger.log(Level.INFO, "AddPreFilter Array");
        if(tryAcquire())
        {

            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // Replaces the whole record list without reading the current one. The array is one
                // longer than filterArray, which leaves the last slot null.
                Command_SetSelectRecords temp = new Command_SetSelectRecords();
                int filterLength = filterArray.length;
                Param_SelectRecord[] setRecord = new Param_SelectRecord[filterLength+1];
                for(int i=0;i<filterLength;i++)
                {
                    setRecord[i] = buildSelectRecord(filterArray[i]);
                }
                temp.SelectRecord = setRecord;
                doSelect = true;
                this.sendCommand(temp);
                if(_singulationControl != null)
                    this.sendCommand(buildQueryParams(_singulationControl));
                // Both commands are sent before either reply is read, and replies are read in send
                // order. With singulation control, the returned value is that of SetQueryParams
                // only.
                RFIDResults results = executeCommand("SetSelectRecords", null);
                if(_singulationControl != null)
                    results = executeCommand("SetQueryParams", null);
                return results.getValue();
            } catch (IOException ex) {
                logger.log(Level.WARNING, "IO Error occurred in fetching setselectrecords settings", ex);
                this.logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching setselectrecords settings");
                RFIDResults results = RFIDResults.RFID_COMM_SEND_ERROR;
                return results.getValue();
            }finally {
                clearBusy();
            }
        }
        RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        logError(results,"LOCK_ACQUIRE_FAILURE in AddPreFilter");
        return results.getValue();
    }

    @Override
    public int getReadTags(int handle, AccessRequest[] _ar, int _ARcount, boolean memoryBankDataCapture, TagData[] td) {
        logger.log(Level.INFO, "GetReadTags");
        // Takes at most _ARcount tags and never more than are queued. td must hold at least
        // _ARcount entries, or nothing is taken.
        int count = (responseQueue.size() > _ARcount)? _ARcount: responseQueue.size();
        if(count == 0  || (td.length < _ARcount)){
            return 0;
        }
        for(int i = 0; i < count; i++){
            try {
                fillTagData(responseQueue.take(), td[i],0, memoryBankDataCapture);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    protected RFIDResults deallocateTag(int handle, int tagHandle) {
        logger.log(Level.INFO, "DeallocateTag");
        // Returns null, not a result code, so callers must handle null.
        return null;
    }
}
