package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACTION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SESSION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_STATE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TARGET;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Converts the API's singulation, trigger and select-filter settings into ASCII SDK command
 * objects. The static fields are shared by every instance in the process.
 */
class AsciiReaderCommands extends RfidReaderBase
{

    /**
     * The queue is static and fixed at 10 entries, so all instances share one buffer. A put()
     * blocks once 10 responses are waiting.
     */
    protected static BlockingQueue<ResponseMsg> responseQueue2 = new ArrayBlockingQueue<>(10);

    /**
     * This is the same shared, bounded arrangement as responseQueue2, used for access responses.
     */
    protected static BlockingQueue<ResponseMsg> accessQueue = new ArrayBlockingQueue<>(10);

    protected static boolean inventoryActive = false;

    protected static boolean accessActive = false;

    protected static boolean accessActive2 = false;

    protected static boolean batchActive = false;

    protected static boolean accessActive3 = false;

    protected static boolean blockEraseActive = false;

    protected static boolean abortRequested = false;

    private static Command_SetStopTrigger defaultStopTrigger = new Command_SetStopTrigger();

    private static Command_SetStartTrigger defaultStartTrigger = new Command_SetStartTrigger();

    private static Boolean connectionStatus = false;

    private static boolean doSelect = false;

    private Command_SetSelectRecords selectRecords;

    private Command_SetQueryParams queryParams;

    private int defaultAccessTimeout = 6000;

    private int timeoutMillis = 5000;

    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private ErrorInfo eventHandler;
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    /**
     * The queue is bounded at 120000 entries. Once it is full, put() blocks and offer() returns
     * false instead of growing the queue.
     */
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<>(120000);

    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();

    private Integer batchCount = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
    private POWER_EVENT powerEvent = null;
    private BATTERY_EVENT batteryEvent = null;
    private ReaderStateTracker temperatureAlarmEvent = null;

    private int activeAntenna = 1;
    /**
     * An AtomicBoolean lets a compare-and-set claim the flag across threads without taking a lock.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);
    private Object eventLock = new Object();
    private boolean filterInventoryEvents = false;

    private Boolean inventoryStopSignal = null;
    private Object inventoryStopLock = new Object();
    private boolean abortFlag = false;


    private ResponseHandler commandChannel;

    AsciiReaderCommands(BlockingQueue<String> scannedData)
    {
        // The handler is built with this instance's own queues, so the handler and this class read
        // and write the same queue objects.
        commandChannel = new ResponseHandler(scannedData, messageQueue, eventQueue, responseQueue);
    }


    private Command_SetQueryParams buildQueryParams(Antennas.SingulationControl singulationControl)
    {
        Command_SetQueryParams iSetQueryParams = new Command_SetQueryParams();
        iSetQueryParams.setPopulation(singulationControl.getTagPopulation());
        // The SL flag is mapped by its numeric value. Any value other than 0, 1 or 2 leaves the
        // query select at the object's default.
        switch (singulationControl.Action.getSLFlag().getValue())
        {
            case 0:
                iSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_ASSERTED);
                break;
            case 1:
                iSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_DEASSERTED);
                break;
            case 2:
                iSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_ALL);
                break;
        }
        // The session is looked up by the decimal text of its value. For example, value 2 becomes
        // the key "2".
        iSetQueryParams.setQuerySession(ENUM_SESSION.getEnum("" +
                singulationControl.getSession().getValue()));
        // The inventory state is looked up the same way as the session, by the decimal string of
        // its value.
        iSetQueryParams.setQueryTarget(ENUM_STATE.getEnum("" +
                singulationControl.Action.getInventoryState().getValue()));
        return iSetQueryParams;
    }
    /**
     * Only handheld, periodic and immediate are mapped. Any other trigger type returns a command
     * left at its defaults.
     */
    private Command_SetStartTrigger buildStartTrigger(StartTrigger startTrigger)
    {
        Command_SetStartTrigger iSetStartTrigger = new Command_SetStartTrigger();
        if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD)
        {
            iSetStartTrigger.setNoRepeat(false);
            iSetStartTrigger.setRepeat(true);
            iSetStartTrigger.setIgnoreHandHeldTrigger(false);
            iSetStartTrigger.setStartOnHandHeldTrigger(true);
            iSetStartTrigger.setStartDelay(0L);
            // The trigger type is set only for press or release. Any other handheld event leaves
            // it at the default.
            if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
            {
                iSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            }
            else if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
            {
                iSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
            }
        }
        else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC)
        {
            // In periodic mode the period becomes the start delay, and the hardware trigger is
            // ignored.
            iSetStartTrigger.setNoRepeat(false);
            iSetStartTrigger.setIgnoreHandHeldTrigger(true);
            iSetStartTrigger.setStartOnHandHeldTrigger(false);
            iSetStartTrigger.setRepeat(true);
            iSetStartTrigger.setStartDelay(startTrigger.Periodic.getPeriod());
        }
        else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)
        {
            // In immediate mode the inventory starts at once and runs a single time (no repeat).
            iSetStartTrigger.setStartDelay(0L);
            iSetStartTrigger.setNoRepeat(true);
            iSetStartTrigger.setRepeat(false);
            iSetStartTrigger.setIgnoreHandHeldTrigger(true);
            iSetStartTrigger.setStartOnHandHeldTrigger(false);
        }
        return iSetStartTrigger;
    }

    /**
     * Each stop condition is a pair of enable and disable flags, and every branch sets the two as
     * opposites. Change both members of a pair together. An unrecognised trigger type returns a
     * command left at its defaults.
     */
    private Command_SetStopTrigger buildStopTrigger(StopTrigger stopTrigger)
    {
        Command_SetStopTrigger iSetStopTrigger = new Command_SetStopTrigger();
        if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT)
        {
            iSetStopTrigger.setStopOnHandHeldTrigger(true);
            iSetStopTrigger.setIgnoreHandHeldTrigger(false);
            if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
            {
                iSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            }
            else if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
            {
                iSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
            }
            // The timeout stays enabled in handheld mode, so the operation also ends after the
            // handheld timeout even if the trigger is never used.
            iSetStopTrigger.setEnableStopOntagcount(false);
            iSetStopTrigger.setDisableStopOntagcount(true);
            iSetStopTrigger.setStopTagCount(0L);
            iSetStopTrigger.setEnableStopOnTimeout(true);
            iSetStopTrigger.setDisableStopOnTimeout(false);
            iSetStopTrigger.setStopTimeout(stopTrigger.Handheld.getHandheldTriggerTimeout());
            iSetStopTrigger.setEnableStopOnInventoryCount(false);
            iSetStopTrigger.setDisableStoponInventoryCount(true);
            iSetStopTrigger.setStopInventoryCount(0L);
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION)
        {
            // Duration mode is a plain timeout: the hardware trigger is ignored and the duration
            // in milliseconds is passed as the stop timeout.
            iSetStopTrigger.setStopOnHandHeldTrigger(false);
            iSetStopTrigger.setIgnoreHandHeldTrigger(true);
            iSetStopTrigger.setEnableStopOntagcount(false);
            iSetStopTrigger.setDisableStopOntagcount(true);
            iSetStopTrigger.setStopTagCount(0L);
            iSetStopTrigger.setEnableStopOnTimeout(true);
            iSetStopTrigger.setDisableStopOnTimeout(false);
            iSetStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds());
            iSetStopTrigger.setEnableStopOnInventoryCount(false);
            iSetStopTrigger.setDisableStoponInventoryCount(true);
            iSetStopTrigger.setStopInventoryCount(0L);
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT)
        {
            iSetStopTrigger.setStopOnHandHeldTrigger(false);
            iSetStopTrigger.setIgnoreHandHeldTrigger(true);
            iSetStopTrigger.setEnableStopOntagcount(false);
            iSetStopTrigger.setDisableStopOntagcount(true);
            iSetStopTrigger.setStopTagCount(0L);
            iSetStopTrigger.setEnableStopOnTimeout(true);
            iSetStopTrigger.setDisableStopOnTimeout(false);
            iSetStopTrigger.setStopTimeout(stopTrigger.NumAttempts.getTimeout());
            // This is the only branch that enables the inventory-count stop. N is the count, and
            // the timeout still applies.
            iSetStopTrigger.setEnableStopOnInventoryCount(true);
            iSetStopTrigger.setDisableStoponInventoryCount(false);
            iSetStopTrigger.setStopInventoryCount(stopTrigger.NumAttempts.getN());
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT)
        {
            // The access count is enabled here. The tag and inventory counts are only disabled,
            // and their values keep the object's defaults.
            iSetStopTrigger.setStopOnHandHeldTrigger(false);
            iSetStopTrigger.setIgnoreHandHeldTrigger(true);
            iSetStopTrigger.setenableStopOnAccessCount(true);
            iSetStopTrigger.setDisableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(stopTrigger.AccessCount.getN());
            iSetStopTrigger.setEnableStopOnTimeout(true);
            iSetStopTrigger.setDisableStopOnTimeout(false);
            iSetStopTrigger.setStopTimeout(stopTrigger.AccessCount.getTimeout());
            iSetStopTrigger.setEnableStopOnInventoryCount(false);
            iSetStopTrigger.setDisableStoponInventoryCount(true);
            iSetStopTrigger.setEnableStopOntagcount(false);
            iSetStopTrigger.setDisableStopOntagcount(true);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT)
        {
            iSetStopTrigger.setStopOnHandHeldTrigger(false);
            iSetStopTrigger.setIgnoreHandHeldTrigger(true);
            // The tag-count stop is enabled here, with N as the count and the observation timeout
            // applied alongside it.
            iSetStopTrigger.setEnableStopOntagcount(true);
            iSetStopTrigger.setDisableStopOntagcount(false);
            iSetStopTrigger.setStopTagCount(stopTrigger.TagObservation.getN());
            iSetStopTrigger.setEnableStopOnTimeout(true);
            iSetStopTrigger.setDisableStopOnTimeout(false);
            iSetStopTrigger.setStopTimeout(stopTrigger.TagObservation.getTimeout());
            iSetStopTrigger.setEnableStopOnInventoryCount(false);
            iSetStopTrigger.setDisableStoponInventoryCount(true);
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE)
        {
            // Every count and timeout stop is disabled here, so only an explicit stop ends the
            // operation.
            iSetStopTrigger.setIgnoreHandHeldTrigger(true);
            iSetStopTrigger.setDisableStoponInventoryCount(true);
            iSetStopTrigger.setDisableStopOntagcount(true);
            iSetStopTrigger.setEnableStopOnInventoryCount(false);
            iSetStopTrigger.setEnableStopOntagcount(false);
            iSetStopTrigger.setEnableStopOnTimeout(false);
            iSetStopTrigger.setDisableStopOnTimeout(true);
            iSetStopTrigger.setStopInventoryCount(0L);
            iSetStopTrigger.setStopOnHandHeldTrigger(false);
            iSetStopTrigger.setStopTagCount(0L);
            iSetStopTrigger.setStopTimeout(0L);
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        return iSetStopTrigger;
    }

    /**
     * Builds one select record from a filter. Members that match no case below keep the record's
     * defaults.
     */
    private Param_SelectRecord buildSelectRecord(SelectFilter filter)
    {
        Param_SelectRecord param_selectRecord = new Param_SelectRecord();
        // The mask bytes are converted to a nibble array before being stored as the match pattern.
        param_selectRecord.setMatchPattern((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(filter.mask));
        param_selectRecord.setMatchLength(filter.bitPointer);
        // Only the EPC, USER, TID and RESERVED banks are mapped. Any other bank leaves the mask
        // bank unset.
        if (filter.memoryBank == MEMORY_BANK.MEMORY_BANK_EPC)
        {
            param_selectRecord.setMaskBank(ENUM_MEMORY_BANK.EPC);
        }
        else if (filter.memoryBank == MEMORY_BANK.MEMORY_BANK_USER)
        {
            param_selectRecord.setMaskBank(ENUM_MEMORY_BANK.USER);
        }
        else if (filter.memoryBank == MEMORY_BANK.MEMORY_BANK_TID)
        {
            param_selectRecord.setMaskBank(ENUM_MEMORY_BANK.TID);
        }
        else if (filter.memoryBank == MEMORY_BANK.MEMORY_BANK_RESERVED)
        {
            param_selectRecord.setMaskBank(ENUM_MEMORY_BANK.RESV);
        }
        param_selectRecord.setMaskStartPos(filter.bitLength);

        // Select action, mapped by its ordinal
        switch (filter.matchFilter.selectAction.action.ordinal)
        {
            // Only ordinals 0 to 7 are mapped. Any other ordinal leaves the action at the record's
            // default.
            case 0:
                param_selectRecord.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);
                break;
            case 1:
                param_selectRecord.setAction(ENUM_ACTION.INV_A_OR_ASRT_SL);
                break;
            case 2:
                param_selectRecord.setAction(ENUM_ACTION.NOT_INV_B_OR_NOT_DSRT_SL);
                break;
            case 3:
                param_selectRecord.setAction(ENUM_ACTION.INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL);
                break;
            case 4:
                param_selectRecord.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);
                break;
            case 5:
                param_selectRecord.setAction(ENUM_ACTION.INV_B_OR_DSRT_SL);
                break;
            case 6:
                param_selectRecord.setAction(ENUM_ACTION.NOT_INV_A_OR_NOT_ASRT_SL);
                break;
            case 7:
                param_selectRecord.setAction(ENUM_ACTION.NOT_INV_A2BB2A_OR_NOT_NEG_SL);
                break;
        }
        // Select target, mapped by its ordinal
        switch (filter.matchFilter.selectAction.target.ordinal)
        {
            // Ordinal 0 selects the SL flag and ordinals 1 to 4 select sessions S0 to S3. Other
            // ordinals leave the target unset.
            case 0:
                param_selectRecord.setTarget(ENUM_TARGET.SL_FLAG);
                break;
            case 1:
                param_selectRecord.setTarget(ENUM_TARGET.SESSION_S0);
                break;
            case 2:
                param_selectRecord.setTarget(ENUM_TARGET.SESSION_S1);
                break;
            case 3:
                param_selectRecord.setTarget(ENUM_TARGET.SESSION_S2);
                break;
            case 4:
                param_selectRecord.setTarget(ENUM_TARGET.SESSION_S3);
                break;
        }
        switch (filter.truncateAction.ordinal)
        {
            // Ordinal 2 turns truncation on and ordinal 1 turns it off. Any other ordinal leaves
            // both truncate flags untouched.
            case 2:
                param_selectRecord.setNoTruncate(false);
                param_selectRecord.setDoTruncate(true);
                break;
            case 1:
                param_selectRecord.setNoTruncate(true);
                param_selectRecord.setDoTruncate(false);
                break;

        }
        return param_selectRecord;
    }



}
