package com.jalrotor.shaded.zebra.rfid.api3;

import android.os.Build;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Connect;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Kill;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Lock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Read;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_abort;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACTION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TARGET;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_Accesscriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

// Part of the class AsciiReaderCommands; its other members are declared elsewhere.
// This part covers tag access operations (kill, lock, read), connecting, and select/trigger setup.
// Members used here but declared elsewhere:
//   setAccessPrefilter(String, boolean, boolean)
//   startOperation(boolean, int)
//   executeCommand(String, Command)
//   logError(RFIDResults, String)
//   sendCommand(Command)
//   sendTypedCommand(COMMAND_TYPE, CONFIG_TYPE)
//   waitForResponse()
//   clearBusy()
//   setLockPermissions(Command_Lock, TagAccess.LockAccessParams)
//   fillTagData(ResponseMsg, TagData, int, boolean)
class AsciiReaderCommands extends RfidReaderBase
{
    /**
     * Both static queues are shared by all instances and hold at most 10 responses.
     */
    protected static BlockingQueue<ResponseMsg> responseQueue2 = new ArrayBlockingQueue<>(10);
    protected static BlockingQueue<ResponseMsg> accessQueue = new ArrayBlockingQueue<>(10);
    protected static boolean inventoryActive = false;
    protected static boolean accessActive2 = false;
    protected static boolean batchActive = false;
    private static Command_SetStopTrigger defaultStopTrigger = new Command_SetStopTrigger();
    private static Command_SetStartTrigger defaultStartTrigger = new Command_SetStartTrigger();
    /**
     * Boxed flag read by applyPendingSelect; when true, the next access restarts the operation.
     */
    private static Boolean connectionStatus = Boolean.FALSE;
    private static boolean doSelect = false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private Command_SetQueryParams queryParams;
    private int timeoutMillis = 5000;
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<Object> objectQueue = new LinkedBlockingQueue<>();
    /**
     * Holds up to 120000 responses per instance.
     */
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<>(120000);
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();
    private Integer storedInteger = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private AtomicBoolean busy = new AtomicBoolean(false);
    private Object lockObject = new Object();
    private boolean filterInventoryEvents = false;
    private ResponseHandler responseHandler;

    private enum LoggerState
    {
        REALTIMELOGGER_STATE,
        DEBUGLOGGER_STATE,
        BUFFEREDLOGS_STATE,
        NGEERRORLOGSTATE,
        NGEEVENTLOGSTATE,
        NGEPACKETLOGSTATE,
        INTERNALRAMLOGSTATE,
        INTERNALFLASHLOGSTATE
    }

    /**
     * This method send Filter access criteria
     * @param epc
     * @param isTid
     */
    private RFIDResults sendAccessFilter(String epc, boolean isTid)
    {
        logger.log(Level.INFO,"sendAccessFilter");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // Only the first of the four criteria slots is filled; the others stay null.
        Param_Accesscriteria[]accescriteria = new Param_Accesscriteria[4];
        Param_Accesscriteria accescriteria1 = new Param_Accesscriteria();
        String filterData =epc;
        accescriteria1.setfilter1data((byte[]) ASCIIUtil.ParseArrayFromString((Object)filterData, "byteArray","Hex"));
        int bitCount = filterData.length();
        byte[] mask = new byte[bitCount];

        accescriteria1.setfilter1domatch(true);
        accescriteria1.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        // Character.digit('F', 16) is 15, so each mask byte is 0x0F, one byte per hex character of
        // the filter.
        byte c=(byte) Character.digit('F', 16);
        Arrays.fill(mask, c);
        accescriteria1.setfilter1mask(mask);
        // EPC filtering starts at position 2; TID filtering starts at 0.
        accescriteria1.setfilter1maskstartpos((short) 2);
        if(isTid) {
            accescriteria1.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            accescriteria1.setfilter1maskstartpos((short) 0);
        }
        // The match length is a quarter of the hex character count; for a 24-character EPC the
        // mask is 24 bytes of value 15 and the match length is 6.
        accescriteria1.setfilter1matchlength((short) (bitCount/4));
        Command_SetAccessCriteria setAccessCrit = new Command_SetAccessCriteria();
        accescriteria[0] = accescriteria1;
        setAccessCrit.AccessFilterRecord = accescriteria;
        try {
            sendCommand(setAccessCrit);
        } catch (IOException i) {
            logger.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (synchronous op's)",i);
            i.printStackTrace();
        }
        // Runs even when the send failed; the exception is only logged.
        results = executeCommand("SetAccessCriteria", null);


        return results;
    }



    /**
     * Polls the message queue for a response, waiting longer for ChangeConfig.
     * @param method
     * @return
     */
    private Object pollResponse(String method){

        try {
            if(method.equals("ChangeConfig")){
                // ChangeConfig waits up to 15 s, other commands 3 s; on timeout or interrupt null
                // is returned.
                Object r =messageQueue.poll(15000,TimeUnit.MILLISECONDS);
                return r;
            }
            else {
                Object r =messageQueue.poll(3000, TimeUnit.MILLISECONDS);
                return r;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  Restarts the operation once when connectionStatus is set and inventory events are not filtered.
     */
    private void applyPendingSelect() {
        // The flag is cleared after one restart, so a pending select restarts the operation at
        // most once. Reads from readTid skip this because they set filterInventoryEvents.
        if (connectionStatus == true && !filterInventoryEvents){
            startOperation(true, timeoutMillis);
            connectionStatus = false;
        }
    }

    /** Maps a MEMORY_BANK name to the ASCII memory bank, or null when it is not known */
    private ENUM_MEMORY_BANK toMemoryBank(String value)
    {
        ENUM_MEMORY_BANK memoryBank = null;

        // A null value throws here; an unknown name yields null, and the read then leaves its bank
        // unset.
        switch (value)
        {
            case "MEMORY_BANK_EPC":
                memoryBank = ENUM_MEMORY_BANK.EPC;
                break;

            case "MEMORY_BANK_RESERVED":
                memoryBank = ENUM_MEMORY_BANK.RESV;
                break;

            case "MEMORY_BANK_TID":
                memoryBank = ENUM_MEMORY_BANK.TID;
                break;

            case "MEMORY_BANK_USER":
                memoryBank = ENUM_MEMORY_BANK.USER;
                break;

            default:
        }logger.log(Level.INFO,"MemoryMatch result : " + memoryBank);

        return memoryBank;
    }

    /** Kill access operation on a tag */
    private RFIDResults accessKill(int antennaID,
                                   String tagID,
                                   AccessSpec accessOperationCode,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tid_offset,
                                   boolean tid_flag,
                                   RFIDResults results,
                                   boolean FlagUsePrefilter,
                                   boolean  status)
    {

        // Without an explicit filter, the tag ID becomes access criteria, optionally a prefilter,
        // and then a new operation is started. tagID must not be null here.
        if(accessFilter == null && !tagID.isEmpty()){

            RFIDResults res = sendAccessFilter(tagID, false);
            if(res == RFIDResults.RFID_API_SUCCESS && FlagUsePrefilter)
                res = setAccessPrefilter(tagID,true,false);
            if(res == RFIDResults.RFID_API_SUCCESS)
                results = startOperation(false, timeoutMillis);
            else
                results = res;
            batchActive = true;
        }
        if(results == RFIDResults.RFID_API_SUCCESS)
        {
            Command_Kill killCmd = new Command_Kill();
            TagAccess.KillAccessParams killParam= accessOperationCode.killParams;
            if(killParam != null)
            {
                killCmd.setPassword(killParam.getKillPassword());
                if(accessFilter!=null || !tagID.isEmpty())
                {
                    killCmd.setCriteriaIndex((short) 1);
                }
                // Old kill and lock responses are dropped before sending, so the wait below sees
                // only replies to this command.
                responseQueue2.clear();
                try{
                    Param_AccessConfig accessConfig = new Param_AccessConfig();
                    if(doSelect)
                        accessConfig.setDoSelect(true);
                    else
                        accessConfig.setDoSelect(false);
                    killCmd.AccessConfig = accessConfig;
                    // A send failure is only logged; executeCommand still runs and decides the
                    // result.
                    sendCommand(killCmd);
                }catch(IOException i)
                {
                    batchActive = false;
                    logger.log(Level.WARNING,"IO Exception occurred in sending kill command",i);
                    i.printStackTrace();
                }
                Response_TagData accessWaitResponse= null;
                results = executeCommand("Kill", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    batchActive = false;
                }
                if(results == RFIDResults.RFID_API_SUCCESS)
                {
                    if(accessFilter==null && !tagID.isEmpty())
                    {
                        System.currentTimeMillis();
                        waitForResponse();
                        // An empty queue after the wait counts as a timeout, and the loop below
                        // breaks at once.
                        if(responseQueue2.isEmpty()){
                            results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                            logError(results, "TIME OUT");
                        }
                        do{
                            if(responseQueue2.isEmpty())
                                break;
                            try {
                                accessWaitResponse =(Response_TagData) responseQueue2.take();

                            } catch (InterruptedException e) {
                                logger.log(Level.WARNING,"Interrupted Exception occurred in fetching killwait response data",e);
                                e.printStackTrace();
                            }

                            // Responses for other tags or with a non-ok status are taken and
                            // dropped; the loop stops at the first matching ok response or when
                            // the queue runs dry, and the last failure is then the result.
                            if((accessWaitResponse.EPCId.equalsIgnoreCase(tagID) || accessWaitResponse.EPCId.substring(0, tagID.length()).equalsIgnoreCase(tagID))
                                    && accessWaitResponse.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok"))
                            {
                                results = RFIDResults.RFID_API_SUCCESS;
                            }
                            else
                            {
                                results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                                logError(results, accessWaitResponse.tagAcessOprations[0].operationStatus);
                            }
                        }while(results != RFIDResults.RFID_API_SUCCESS);
                    }
                }
                applyPendingSelect();
                if(FlagUsePrefilter)
                {
                    // The prefilter added for this access is removed again, whatever the kill
                    // result.
                    setAccessPrefilter(tagID,false,false);
                }
            }
        }
        // Cleared on every path, including early failures, so the flag only spans this call.
        batchActive = false;
        logger.log(Level.INFO,"C1G2AccessKill result : " + results);
        return results;
    }

    private  RFIDResults setSelectRecordsRetry(String epc, boolean isTid)
    {
        logger.log(Level.INFO,"setAccessPrefilterRetry");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        try{
            Command_SetSelectRecords selectFilter = new Command_SetSelectRecords();
            // This command carries one empty slot and is sent ahead of the command holding the
            // actual record.
            selectFilter.SelectRecord = new Param_SelectRecord[1];
            Param_SelectRecord record = new Param_SelectRecord();

            record.setMatchPattern((byte[]) ASCIIUtil.ParseArrayFromString((Object)epc, "byteArray","HEX"));
            // Each hex character carries 4 bits, so a 24-character EPC gives a 96-bit match.
            record.setMatchLength((short) (epc.length()*4));
            // In the Gen2 EPC bank the EPC starts at bit 32, after the 16-bit CRC and 16-bit PC
            // words; the TID bank is matched from bit 0.
            record.setMaskStartPos((short) 32);
            record.setMaskBank( ENUM_MEMORY_BANK.EPC);
            if(isTid)
            {
                record.setMaskStartPos((short) 0);
                record.setMaskBank(ENUM_MEMORY_BANK.TID);
            }
            record.setTarget(ENUM_TARGET.SESSION_S0);
            record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);
            Command_SetSelectRecords command1 = new Command_SetSelectRecords();
            command1.SelectRecord = new Param_SelectRecord[1];
            command1.SelectRecord[0] = record;
            sendCommand(selectFilter);
            // Set after the first send succeeds, so every later kill, lock or read asks the reader
            // to apply the select records; it is never cleared in this part.
            doSelect = true;
            sendCommand(command1);
            // one response is read for each of the two SetSelectRecords commands
            results = executeCommand("SetSelectRecords", null);
            if(results!=RFIDResults.RFID_API_SUCCESS)
            {
                resultsError = results;

            }
            results = executeCommand("SetSelectRecords", null);
            if(results!=RFIDResults.RFID_API_SUCCESS && resultsError == RFIDResults.RFID_API_SUCCESS)
            {
                resultsError = results;

            }

        }catch(IOException i)
        {
            i.printStackTrace();
        }

        logger.log(Level.INFO,"setAccessPrefilterRetry, results = " + results + ", resultsError = " + resultsError);
        // The first failing status of the two responses is returned, while the log also shows the
        // status of the second response.
        return resultsError;

    }
    private void clearOperations()
    {
        if (!operations.isEmpty()) {
            // Removing from the end empties the list without shifting the remaining elements.
            for (int i=operations.size()-1;i>=0;i--)
            {
                operations.remove(i);
            }
        }
    }

    /** Lock access operation on a tag */
    private RFIDResults accessLock(int antennaID,
                                   String tagID,
                                   AccessSpec accessOperationCode,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tid_offset,
                                   boolean tid_flag,
                                   RFIDResults results,
                                   boolean FlagUsePrefilter,
                                   boolean  status)
    {

        if(accessFilter == null && !tagID.isEmpty()){
            RFIDResults res = sendAccessFilter(tagID, false);
            if(res == RFIDResults.RFID_API_SUCCESS && FlagUsePrefilter)
                res = setAccessPrefilter(tagID,true,false);
            if(res == RFIDResults.RFID_API_SUCCESS)
                results = startOperation(false, timeoutMillis);
            else
                results = res;
            accessActive2 = true;
        }
        if(results == RFIDResults.RFID_API_SUCCESS)
        {
            Command_Lock lockCmd = new Command_Lock();
            TagAccess.LockAccessParams lockParam= accessOperationCode.lockParams;
            if(lockParam != null)
            {
                lockCmd.setPassword(lockParam.getAccessPassword());
                if(accessFilter!=null || !tagID.isEmpty()){
                    lockCmd.setCriteriaIndex((short) 1);
                }


                // Permissions are applied after the password and criteria index are set on the
                // same command.
                setLockPermissions(lockCmd, accessOperationCode.lockParams);
                responseQueue2.clear();
                try{
                    Param_AccessConfig accessConfig = new Param_AccessConfig();
                    if(doSelect)
                        accessConfig.setDoSelect(true);
                    else
                        accessConfig.setDoSelect(false);
                    lockCmd.AccessConfig = accessConfig;
                    sendCommand(lockCmd);
                }catch(IOException i)
                {
                    accessActive2 = false;
                    logger.log(Level.WARNING,"IO Exception occurred in sending lock command",i);
                    i.printStackTrace();
                }
                Response_TagData accessWaitResponse= null;
                results = executeCommand("Lock", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    accessActive2 = false;
                }
                if(results == RFIDResults.RFID_API_SUCCESS)
                {
                    if(accessFilter == null && !tagID.isEmpty())
                    {
                        System.currentTimeMillis();

                        waitForResponse();
                        if(responseQueue2.isEmpty()){
                            results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                            logError(results, "TIME OUT");
                        }

                        do{

                            if(responseQueue2.isEmpty())
                                break;
                            try {
                                accessWaitResponse =(Response_TagData) responseQueue2.take();

                            } catch (InterruptedException e) {
                                logger.log(Level.WARNING,"Interrupted Exception occurred in fetching lock response data",e);
                                e.printStackTrace();
                            }
                            if((accessWaitResponse.EPCId.equalsIgnoreCase(tagID) || accessWaitResponse.EPCId.substring(0, tagID.length()).equalsIgnoreCase(tagID))
                                    && accessWaitResponse.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok"))
                            {
                                results = RFIDResults.RFID_API_SUCCESS;
                            }
                            else
                            {
                                results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                                logError(results, accessWaitResponse.tagAcessOprations[0].operationStatus);
                            }
                        }while(results != RFIDResults.RFID_API_SUCCESS);
                    }
                }
                applyPendingSelect();
                if(FlagUsePrefilter)
                {
                    setAccessPrefilter(tagID,false, false);
                }
            }
        }
        // Cleared on every path, so the flag only spans this call.
        accessActive2 = false;
        logger.log(Level.INFO,"C1G2AccessLock result : " + results);
        return results;
    }


    /** Takes the busy flag; returns false when it is already held */
    private synchronized Boolean tryAcquire()
    {
        // compareAndSet lets only one caller take the flag; clearBusy releases it.
        if (busy.compareAndSet(false, true))
        {
            return (true);
        }
        return (false);
    }

    private  String readTid(String epcId)
    {
        TagData tag = new TagData();
        TagAccess tagAccess = new TagAccess();
        TagAccess.ReadAccessParams readparams = tagAccess.new ReadAccessParams();
        AccessSpec accessSpec = new AccessSpec();
        accessSpec.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessSpec.readParams = readparams;
        // A count of 0 with offset 0 requests the TID bank from its first word.
        readparams.setCount(0);
        readparams.setOffset(0);
        readparams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
        // This flag is not reset here; it shortens the read timeout to 1000 ms and stops
        // applyPendingSelect from restarting the operation.
        filterInventoryEvents = true;
        // The read result is ignored; on failure the returned string is whatever tagData holds,
        // which may be empty.
        accessRead(1,epcId, accessSpec, null, null, null, tag,null,0,false,null,true,false);
        return tag.getMemoryBankData();
    }
    private RFIDResults accessRead(int antennaID,
                                   String tagID,
                                   AccessSpec accessOperationCode,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tid_offset,
                                   boolean tid_flag,
                                   RFIDResults results,
                                   boolean FlagUsePrefilter,
                                   boolean  status)
    {
        boolean found = false;
        int timeOut = 0;
        // When results is passed as null and no tag ID is given, nothing is sent and null is
        // returned.
        if(accessFilter == null && !tagID.isEmpty()){
            results = sendAccessFilter(tagID, false);
            if(results == RFIDResults.RFID_API_SUCCESS)
            {
                if(FlagUsePrefilter)
                    results = setAccessPrefilter(tagID,true,false);
                if(results == RFIDResults.RFID_API_SUCCESS){
                    // An explicit timeoutMillis is used normally; TID-only reads from readTid wait
                    // 1000 ms.
                    if(!filterInventoryEvents)
                        timeOut = timeoutMillis;
                    else
                        timeOut = 1000;
                    results = startOperation(false, timeOut);
                    inventoryActive = true;
                }
            }
        }
        if(results == RFIDResults.RFID_API_SUCCESS)
        {
            Command_Read readCmd = new Command_Read();
            TagAccess.ReadAccessParams readParam= accessOperationCode.readParams;
            if(readParam != null)
            {
                ENUM_MEMORY_BANK bank = toMemoryBank(readParam.getMemoryBank().toString());
                if(bank!=null)
                    readCmd.setBank(bank);
                readCmd.setLength((short) readParam.getCount());
                readCmd.setOffset((short) readParam.getOffset());
                readCmd.setPassword(readParam.getAccessPassword());
                if(accessFilter!=null || !tagID.isEmpty())
                {
                    readCmd.setCriteriaIndex((short) 1);
                }
                // Reads use accessQueue, not responseQueue2, and stale entries are dropped before
                // sending.
                accessQueue.clear();
                try{
                    Param_AccessConfig accessConfig = new Param_AccessConfig();
                    if(doSelect)
                        accessConfig.setDoSelect(true);
                    else
                        accessConfig.setDoSelect(false);
                    readCmd.AccessConfig = accessConfig;
                    sendCommand(readCmd);
                }catch(IOException i)
                {
                    inventoryActive = false;
                    logger.log(Level.WARNING,"IO Exception occurred in sending read command",i);
                    i.printStackTrace();
                }
                ResponseMsg accessWaitResponse= null;
                results = executeCommand("Read", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    inventoryActive = false;
                }
                if(results == RFIDResults.RFID_API_SUCCESS)
                {
                    if(accessFilter == null && !tagID.isEmpty())
                    {
                        System.currentTimeMillis();
                        waitForResponse();

                        // Every queued response is written into tagData before matching, so on
                        // failure tagData holds the last response that did not match.
                        while(!found && !accessQueue.isEmpty())
                        {
                            try {
                                accessWaitResponse =accessQueue.take();
                                fillTagData(accessWaitResponse,tagData,0, tid_flag);
                                // The reported offset is the requested one, not a value from the
                                // response.
                                tagData.memoryBankDataOffset = readParam.getOffset();
                            } catch (InterruptedException e) {
                                logger.log(Level.WARNING,"Interrupted Exception occurred in fetching read response data",e);
                                e.printStackTrace();
                            }
                            // The prefix check runs both ways: when the reported ID is longer, the
                            // requested ID must be its prefix, otherwise the reported ID must be a
                            // prefix of the request. A request of "E200" matches a reported
                            // "E2001234".
                            if(tagData.getTagID().length() > tagID.length())
                            {
                                if(tagData.getTagID().equalsIgnoreCase(tagID) || tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID)){
                                    found = true;
                                }
                            }
                            else
                            {
                                if(tagData.getTagID().equalsIgnoreCase(tagID) || tagID.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID())){
                                    found = true;
                                }
                            }


                        }
                        if (!found) {
                            results = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(results, "TIME OUT");
                            // inventoryActive is cleared whether or not the tag was found.
                            inventoryActive = false;
                        }
                        else {
                            inventoryActive = false;
                            results = RFIDResults.RFID_API_SUCCESS;
                        }
                    }
                }
                applyPendingSelect();
                if(FlagUsePrefilter)
                {
                    setAccessPrefilter(tagID,false,false);
                }
            }
        }
        logger.log(Level.INFO,"C1G2AccessRead result : " + results);
        return results;
    }

    private  RFIDResults connectReader(String password)
    {
        logger.log(Level.INFO,"ReaderConnected");
        RFIDResults status = RFIDResults.RFID_API_SUCCESS;
        // A second connect while the busy flag is held returns at once without touching the
        // reader.
        if (!tryAcquire())
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;

        // A success status with an empty message is logged before the command is sent.
        logError(status, "");
        try{
            Command_Connect cmdconnet=new Command_Connect();
            if(password!=null)
                cmdconnet.setpassword(password);
            sendCommand(cmdconnet);
            status = executeCommand("Connect",null);
            logger.log(Level.INFO,"ProtocolASCII: ReaderConnected result = " + status);
            if(status==RFIDResults.RFID_API_SUCCESS)
            {
                // The 200 ms pause is skipped only for the one device model compared here.
                if (!Build.MODEL.equals("MC33"))
                {
                    try
                    {
                        Thread.sleep(200);
                    } catch (InterruptedException e)
                    {
                        logger.log(Level.WARNING,"Interrupted Exception occurred in connect",e);
                        e.printStackTrace();
                    }
                }
                if(ResponseHandler.batchMode != true)
                {
                    // Any inventory still running on the reader is aborted before configuration;
                    // having none to abort also counts as success.
                    Command_abort commandabort=new Command_abort();
                    sendCommand(commandabort);
                    status=executeCommand("abort",null);//getting abort response
                    // Any other abort status is returned as is, and the protocol configuration is
                    // not sent.
                    if(status == RFIDResults.RFID_API_SUCCESS|| status == RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS)
                    {
                        Command_ProtocolConfig protocolconfigcmd = new Command_ProtocolConfig() ;
                        protocolconfigcmd.setEchoOff(true);
                        protocolconfigcmd.setIncBatchmodeEventNotify(true);
                        protocolconfigcmd.setIncStartOperationNotify(true);
                        protocolconfigcmd.setIncStopOperationNotify(true);
                        protocolconfigcmd.setIncBatteryEventNotify(true);
                        protocolconfigcmd.setExcOperEndSummaryNotify(true);
                        sendCommand(protocolconfigcmd);
                        status=executeCommand("ProtocolConfig",null);
                    }
                }
                else
                {
                    // batch mode is running on the reader
                    status = RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                    // The reader keeps running its batch, and the connection is reported as batch
                    // mode in progress instead of being configured.
                    clearBusy();
                }
            }
        }
        catch(IOException i)
        {
            clearBusy();
            status = RFIDResults.RFID_COMM_SEND_ERROR;
            logger.log(Level.WARNING,"IO Exception occurred in processing reader connect",i);
        } finally {
            // The busy flag is always released here, so the earlier clearBusy calls only release
            // it sooner.
            clearBusy();
        }
        return status;

    }

    public static void resetState() {
        // Static; stops the shared transport for all instances.
        TransportManager.stop();
    }

    /**
     *  Requests the current start and stop trigger settings from the reader.
     * @return
     */
    private  RFIDResults applyTriggers() {
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try
        {
            sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
            sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
        }catch (IOException ex)
        {
            logger.log(Level.WARNING,"IO Error occurred in fetching starttrigger settings",ex);
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        // Both requests go out before either response is read, so the responses are consumed in
        // the same order, start then stop.
        res = executeCommand("SetStartTrigger",defaultStartTrigger);
        if(res != RFIDResults.RFID_API_SUCCESS)
        {
            // The stop-trigger response is still consumed when the start trigger fails, keeping
            // later commands in step with their responses; the start failure is returned.
            executeCommand("SetStopTrigger",defaultStopTrigger);
            return res;
        }
        res = executeCommand("SetStopTrigger",defaultStopTrigger);
        return res;
    }
}
