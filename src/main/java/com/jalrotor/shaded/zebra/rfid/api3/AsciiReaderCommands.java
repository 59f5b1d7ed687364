/*
 * Implements reader commands over a line-based ASCII protocol. Most operations take the busy flag
 * with tryAcquire and serialize one or more Command objects through ASCIIProcessor. They write
 * them with TransportManager.writeCommand, then read exactly one reply per command from
 * messageQueue through executeCommand, in send order. The ResponseHandler built in the constructor
 * fills messageQueue, eventQueue and responseQueue, and static collections such as capabilityMap,
 * which several methods read after a successful reply. Single-tag access paths send an access
 * criteria, may swap in a temporary select prefilter, start a timed operation, wait for an
 * inventory-stop signal, match replies to the tag ID, then restore triggers and select records.
 * Static flags such as doSelect and connectionStatus carry state between these steps and across
 * instances.
 */
package com.jalrotor.shaded.zebra.rfid.api3;
import android.os.Build;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIProcessor;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BeginAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BlockErase;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BrandCheck;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ChangeConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Connect;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_EndAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ExecAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetCapabilities;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetRegion;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetTags;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetVersion;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Inventory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Kill;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_LocateTag;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Lock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Log;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_PurgeTags;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Read;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Reset;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAttr;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetRegulatory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Write;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_abort;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_authenticate;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_crypto;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_readbuffer;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_setuniquereport;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_untraceable;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACTION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_DEVIDE_RATIO;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_FORWARD_LINK_MODULATION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MODULATION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SESSION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SPECTRAL_MASK_INDICATOR;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_STATE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TARGET;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_Accesscriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_ReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_UntraceableConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_AttributeInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_Status;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagData;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagProximityPercent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * Overrides the operations of RfidReaderBase. Each method that talks to the reader pairs every
 * send with one executeCommand read. A command sent without its read leaves a stale reply that the
 * next call consumes.
 */
class AsciiReaderCommands extends RfidReaderBase
{

    /**
     * Static, so every instance shares it, and it holds at most 10 entries. The single-tag write,
     * block write, block erase, block permalock, lock and kill paths clear it just before sending
     * their access command. After waitForResponse returns they take from it until it is empty or a
     * matching reply is found. This class only clears it and takes from it.
     */
    protected static BlockingQueue<ResponseMsg> responseQueue2 = new ArrayBlockingQueue<>(10);

    /**
     * Same role as responseQueue2, but only accessRead uses it, and so readTid. It is cleared
     * before the Read command and drained after waitForResponse. Static and limited to 10 entries;
     * this class only clears it and takes from it.
     */
    protected static BlockingQueue<ResponseMsg> accessQueue = new ArrayBlockingQueue<>(10);

    /**
     * Set by accessRead once its filtered inventory starts, and cleared when the read fails to
     * send, gets a failed reply or finishes matching. openReader resets it. Within this class it
     * is written but never read.
     */
    protected static boolean inventoryActive = false;

    /**
     * Marks that writeAccess set up its own filter and timed inventory. writeAccess reads it back:
     * when false, only one write attempt is made. Cleared on send or reply failure, at the end of
     * writeAccess, and by openReader.
     */
    protected static boolean accessActive = false;

    /**
     * Set by accessLock while its filtered inventory runs. Cleared on a failed send, on a failed
     * Lock reply and on every exit.
     */
    protected static boolean accessActive2 = false;

    /**
     * Set by accessKill for the length of its filtered kill. Cleared on a failed send, on a failed
     * Kill reply and on every exit; openReader resets it too.
     */
    protected static boolean batchActive = false;

    /**
     * Block-write counterpart of accessActive. Set once c1g2BlockWrite has started its filtered
     * inventory, and read there to decide whether more than one write attempt is allowed. Cleared
     * on failure and on exit.
     */
    protected static boolean accessActive3 = false;

    /**
     * Set by executeBlockErase around its filtered erase. Cleared on a send or reply failure and
     * again on every exit path of that method.
     */
    protected static boolean blockEraseActive = false;

    /**
     * Set by c1g2BlockPermalock around its filtered permalock. Cleared on a failed send, a failed
     * reply and on exit.
     */
    protected static boolean abortRequested = false;

    /**
     * Holds the reader's own stop-trigger settings. applyTriggers fills it from a CURRENT query
     * before temporary triggers are sent, and sendStopTrigger(true) resends it to put those
     * settings back. Static, so all instances share one saved copy.
     */
    private static Command_SetStopTrigger defaultStopTrigger = new Command_SetStopTrigger();

    /**
     * Start-trigger counterpart of defaultStopTrigger: filled by applyTriggers and resent by
     * sendStartTrigger(true).
     */
    private static Command_SetStartTrigger defaultStartTrigger = new Command_SetStartTrigger();

    /**
     * True after a temporary start or stop trigger was written, meaning the saved defaults still
     * need restoring. applyPendingSelect and executeOperation restore them once and clear it.
     * waitForEventNotification raises the inventory-stop signal only while it is true. So
     * waitForResponse wakes early only in that state and otherwise waits out defaultAccessTimeout.
     */
    private static Boolean connectionStatus = false;

    /**
     * Whether select records are installed on the reader. Set when this class writes select
     * records or finds some, and cleared when they are removed. Every Inventory and single-tag
     * access command copies it into its Param_AccessConfig.
     */
    private static boolean doSelect = false;

    /**
     * Copy of the reader's select records, taken by setAccessPrefilter with enable true before the
     * temporary prefilter replaces them. The call with enable false resends it. It stays null
     * until the first enable call, so an enable must come before a disable.
     */
    private Command_SetSelectRecords selectRecords;

    /**
     * Query parameters saved by the same enable call as selectRecords and resent by the disable
     * call.
     */
    private Command_SetQueryParams queryParams;

    /**
     * Upper bound in milliseconds for waitForResponse. setAccessOperationWaitTimeout keeps it 500
     * ms above timeoutMillis, so the local wait outlasts the reader's own stop timeout.
     */
    private int defaultAccessTimeout = 6000;

    /**
     * Stop-trigger timeout in milliseconds, sent with the temporary stop trigger of the single-tag
     * operations.
     */
    private int timeoutMillis = 5000;

    public static final RFIDLogger logger = RFIDReader.LOGGER;
    /**
     * Latest error record. logError replaces it on every call, including the calls with
     * RFID_API_SUCCESS and empty details that most operations make first, and getLastErrorInfo
     * copies it out.
     */
    private ErrorInfo eventHandler;
    /**
     * Command replies: one Response_Status or one Command object per command sent. executeCommand
     * takes exactly one entry per call, so sends and reads must stay paired and in the same order.
     */
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Event stream. Each RFID_EVENT_TYPE is followed by its own values, if any, which
     * waitForEventNotification takes right after the type.
     */
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Tag data reports read by getReadTag, getReadTags and readTagData. openReader, reconnect and
     * purgeTags clear it.
     */
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<>(120000);

    /**
     * Operations queued by addAccessOperation for the next access sequence. executeAccessSequence
     * sends them in list order and then empties the list.
     */
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();

    /**
     * Pending HANDHELD_TRIGGER_EVENT payload: 1 after a press, 0 after a release. This field and
     * the next five are written by waitForEventNotification, and read then set back to null by
     * getEventData. Both run under eventLock, so each payload is delivered at most once.
     */
    private Integer batchCount = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
    private POWER_EVENT powerEvent = null;
    private BATTERY_EVENT batteryEvent = null;
    private ReaderStateTracker temperatureAlarmEvent = null;

    /**
     * Tells readTagData how to unpack tag reports. A value of 1 gives one TagData per report; more
     * than 1 gives one TagData per access operation inside each report. performInventory,
     * performBrandCheck, performTagLocationing and executeOperation set it to 1, and
     * executeAccessSequence sets it to the number of queued operations.
     */
    private int activeAntenna = 1;
    /**
     * Single busy flag, taken by tryAcquire and released by clearBusy. Operations that check it
     * refuse with RFID_API_LOCK_ACQUIRE_FAILURE while another call holds it.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Guards the pending event payload fields shared by waitForEventNotification and getEventData.
     */
    private Object eventLock = new Object();
    /**
     * While true, waitForEventNotification reports inventory start and stop events as ignored.
     * readTid turns it on, and the write paths turn it on when they retry. At the end of a write
     * the paths clear it and post one INVENTORY_STOP_EVENT.
     */
    private boolean filterInventoryEvents = false;

    /**
     * Handshake between waitForResponse and waitForEventNotification. waitForResponse sets it to
     * null; the event thread sets it to TRUE and notifies inventoryStopLock when an inventory stop
     * arrives.
     */
    private Boolean inventoryStopSignal = null;
    private Object inventoryStopLock = new Object();
    /**
     * Lets one INVENTORY_START_EVENT through the filter while filterInventoryEvents is on. Set by
     * the write paths when they retry; cleared when that event passes or the write ends.
     */
    private boolean abortFlag = false;


    /**
     * Parses the reader's output into the three queues. Its regionNames, capabilityMap,
     * supportedLinkProfiles, attributeInfo and regulatoryConfig are read after the matching
     * executeCommand succeeds.
     */
    private ResponseHandler commandChannel;

    /**
     * scannedData goes straight to ResponseHandler; this class never reads it.
     */
    AsciiReaderCommands(BlockingQueue<String> scannedData)
    {
        commandChannel = new ResponseHandler(scannedData, messageQueue, eventQueue, responseQueue);
    }


    /**
     * Turns the API singulation settings into a SetQueryParams command. Population is copied as
     * is. Session and inventory state are looked up by the decimal text of their value, so a
     * session value of 1 becomes ENUM_SESSION.getEnum("1").
     */
    private Command_SetQueryParams buildQueryParams(Antennas.SingulationControl singulationControl)
    {
        Command_SetQueryParams iSetQueryParams = new Command_SetQueryParams();
        iSetQueryParams.setPopulation(singulationControl.getTagPopulation());
        // SL flag values 0, 1 and 2 select ASSERTED, DEASSERTED and ALL; any other value leaves
        // the query select unset. getAntennaSingulation reads the ASCII enum's own values, so its
        // numbering differs from this one.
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
        iSetQueryParams.setQuerySession(ENUM_SESSION.getEnum("" +
                singulationControl.getSession().getValue()));
        iSetQueryParams.setQueryTarget(ENUM_STATE.getEnum("" +
                singulationControl.Action.getInventoryState().getValue()));
        return iSetQueryParams;
    }
    /**
     * Builds the start trigger for one of three types. Handheld waits for a press or release and
     * repeats. Periodic ignores the handheld trigger, repeats, and uses the period as its start
     * delay. Immediate starts at once without repeating. A type that matches none of these returns
     * a command with no fields set. Repeat and no-repeat are both set in each branch because the
     * command carries them as separate flags.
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
            // A handheld event that is neither pressed nor released leaves the trigger type unset.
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
            iSetStartTrigger.setNoRepeat(false);
            iSetStartTrigger.setIgnoreHandHeldTrigger(true);
            iSetStartTrigger.setStartOnHandHeldTrigger(false);
            iSetStartTrigger.setRepeat(true);
            iSetStartTrigger.setStartDelay(startTrigger.Periodic.getPeriod());
        }
        else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)
        {
            iSetStartTrigger.setStartDelay(0L);
            iSetStartTrigger.setNoRepeat(true);
            iSetStartTrigger.setRepeat(false);
            iSetStartTrigger.setIgnoreHandHeldTrigger(true);
            iSetStartTrigger.setStartOnHandHeldTrigger(false);
        }
        return iSetStartTrigger;
    }

    /**
     * Builds a stop trigger for six types. Each branch sets every enable flag together with its
     * opposite disable flag, since the command carries both. It switches on only the conditions
     * its type needs: handheld plus timeout, timeout alone, inventory count plus timeout, access
     * count plus timeout, tag count plus timeout, or nothing for immediate. For N attempts with N
     * 3 and timeout 5000, the inventory count becomes 3 and the timeout 5000. Any other type
     * returns an empty command.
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
            iSetStopTrigger.setEnableStopOnInventoryCount(true);
            iSetStopTrigger.setDisableStoponInventoryCount(false);
            iSetStopTrigger.setStopInventoryCount(stopTrigger.NumAttempts.getN());
            iSetStopTrigger.setDisableStopOnAccessCount(true);
            iSetStopTrigger.setenableStopOnAccessCount(false);
            iSetStopTrigger.setStopAccessCount(0);
        }
        else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT)
        {
            // Unlike the other branches, this one flips the tag and inventory count flags but
            // leaves their count values unset.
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
     * Turns an API SelectFilter into one select record. The field named bitPointer is stored as
     * the match length and bitLength as the mask start position. Bank, action, target and truncate
     * are each chosen by comparison or ordinal; a value with no branch leaves that field of the
     * record unset.
     */
    private Param_SelectRecord buildSelectRecord(SelectFilter filter)
    {
        Param_SelectRecord param_selectRecord = new Param_SelectRecord();
        // The mask is converted to one nibble per array element, the form the ASCII layer uses for
        // byte fields throughout this file.
        param_selectRecord.setMatchPattern((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(filter.mask));
        param_selectRecord.setMatchLength(filter.bitPointer);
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
        switch (filter.matchFilter.a.stateAwareAction.ordinal)
        {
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
        switch (filter.matchFilter.a.target.ordinal)
        {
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
        // Truncate ordinal 2 turns truncation on and 1 turns it off; any other ordinal leaves both
        // flags unset.
        switch (filter.truncateAction.ordinal)
        {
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




    /**
     * Runs the queued operations as one access sequence: BeginAccessSequence, then one command per
     * operation with its reply read right after it, then EndAccessSequence and ExecAccessSequence.
     * The loop stops at the first non-success reply, and End is still sent to close the sequence.
     * A RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED reply stops adding operations, but the sequence is
     * still ended and executed. The list is emptied at the end, so a sequence runs once.
     */
    private RFIDResults executeAccessSequence(int readerHandle, String tagID, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, RFIDResults result) {
        Command_BeginAccessSequence beginAccess = new Command_BeginAccessSequence();
        // A failed Begin write is only printed. The Begin reply read next then times out, which
        // skips the whole loop.
        try {
            sendCommand(beginAccess);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Begin's reply is read before any operation, so a refusal from the reader stops the
        // sequence before anything is added.
        result = executeCommand("BeginAccessSequence", null);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            int i = 0;
            // i advances only after a successful step. After a failing reply, or an exception that
            // sets a failure, the next pass takes the else branch and breaks.
            while (i < this.operations.size()) {
                try {
                    if (result == RFIDResults.RFID_API_SUCCESS) {
                        if (!this.operations.isEmpty()) {
                            TagAccess.Sequence.Operation operation = this.operations.get(i);
                            new ReaderEventBundle();
                            if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                                // An operation whose parameter block is null sends nothing and
                                // reads no reply. result is unchanged, so the loop moves on to the
                                // next operation.
                                if (operation.ReadAccessParams != null) {
                                    Command_Read readcmd = new Command_Read();
                                    // toMemoryBank returns null for a bank name it does not know,
                                    // and the bank is then left unset on the command.
                                    ENUM_MEMORY_BANK mem_bank_enum = toMemoryBank(operation.ReadAccessParams.getMemoryBank().toString());
                                    if (mem_bank_enum != null) {
                                        readcmd.setBank(mem_bank_enum);
                                    }
                                    readcmd.setLength((short) operation.ReadAccessParams.getCount());
                                    readcmd.setOffset((short) operation.ReadAccessParams.getOffset());
                                    readcmd.setPassword(operation.ReadAccessParams.getAccessPassword());
                                    sendCommand(readcmd);
                                    result = executeCommand("Read", null);
                                }
                            } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                                if (operation.WriteAccessParams != null) {
                                    Command_Write writecmd = new Command_Write();
                                    ENUM_MEMORY_BANK mem_bank_enum2 = toMemoryBank(operation.WriteAccessParams.getMemoryBank().toString());
                                    if (mem_bank_enum2 != null) {
                                        writecmd.setBank(mem_bank_enum2);
                                    }
                                    // Write data is converted to nibbles like the other byte
                                    // fields sent in this file.
                                    writecmd.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(operation.WriteAccessParams.getWriteData()));
                                    writecmd.setOffset((short) operation.WriteAccessParams.getOffset());
                                    writecmd.setPassword(operation.WriteAccessParams.getAccessPassword());
                                    sendCommand(writecmd);
                                    result = executeCommand("Write", null);
                                }
                            } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                                Command_Lock lock = new Command_Lock();
                                if (operation.LockAccessParams != null) {
                                    lock.setPassword(operation.LockAccessParams.getAccessPassword());
                                    setLockPermissions(lock, operation.LockAccessParams);
                                    sendCommand(lock);
                                    result = executeCommand("Lock", null);
                                }
                            } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL && operation.KillAccessParams != null) {
                                Command_Kill kill = new Command_Kill();
                                kill.setPassword(operation.KillAccessParams.getKillPassword());
                                sendCommand(kill);
                                result = executeCommand("Kill", null);
                            }
                            // This starts a second if chain, so an operation handled above is
                            // tested again here. An operation has one opcode, so at most one
                            // branch across both chains sends a command.
                            if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                                if (operation.BlockWriteAccessParams != null) {
                                    Command_Write writecmd2 = new Command_Write();
                                    int startAddressOffset = operation.BlockWriteAccessParams.getOffset();
                                    ENUM_MEMORY_BANK mem_bank_enum3 = toMemoryBank(operation.BlockWriteAccessParams.getMemoryBank().toString());
                                    if (mem_bank_enum3 != null) {
                                        writecmd2.setBank(mem_bank_enum3);
                                    }
                                    writecmd2.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(operation.BlockWriteAccessParams.getWriteData()));
                                    writecmd2.setOffset((short) startAddressOffset);
                                    writecmd2.setPassword(operation.BlockWriteAccessParams.getAccessPassword());
                                    writecmd2.setDoBlockWrite(true);
                                    // Criteria index 1 ties the command to the access criteria
                                    // sent for the AccessFilter; without a filter the index is
                                    // left unset.
                                    if (accessFilter != null) {
                                        writecmd2.setCriteriaIndex((short) 1);
                                    }
                                    sendCommand(writecmd2);
                                    result = executeCommand("Write", null);
                                }
                            } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                                if (operation.BlockEraseAccessParams != null) {
                                    Command_BlockErase blockErase = new Command_BlockErase();
                                    if (accessFilter != null) {
                                        blockErase.setCriteriaIndex((short) 1);
                                    }
                                    ENUM_MEMORY_BANK mem_bank_enum4 = toMemoryBank(operation.BlockEraseAccessParams.getMemoryBank().toString());
                                    if (mem_bank_enum4 != null) {
                                        blockErase.setBank(mem_bank_enum4);
                                    }
                                    blockErase.setPassword(operation.BlockEraseAccessParams.getAccessPassword());
                                    blockErase.setOffset((short) operation.BlockEraseAccessParams.getOffset());
                                    blockErase.setLength((short) operation.BlockEraseAccessParams.getCount());
                                    sendCommand(blockErase);
                                    result = executeCommand("BlockErase", null);
                                }
                            } else if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK && operation.BlockPermaLockAccessParams != null) {
                                Command_BlockPermaLock blockPermaLock = new Command_BlockPermaLock();
                                blockPermaLock.setDoLock(operation.BlockPermaLockAccessParams.getReadLock());
                                if (accessFilter != null) {
                                    blockPermaLock.setCriteriaIndex((short) 1);
                                }
                                ENUM_MEMORY_BANK mem_bank_enum5 = toMemoryBank(operation.BlockPermaLockAccessParams.getMemoryBank().toString());
                                if (mem_bank_enum5 != null) {
                                    blockPermaLock.setBank(mem_bank_enum5);
                                }
                                blockPermaLock.setBlockMask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(operation.BlockPermaLockAccessParams.getMask()));
                                blockPermaLock.setBlockPtr((short) operation.BlockPermaLockAccessParams.getOffset());
                                blockPermaLock.setBlockRange((short) operation.BlockPermaLockAccessParams.getCount());
                                blockPermaLock.setPassword(operation.BlockPermaLockAccessParams.getAccessPassword());
                                sendCommand(blockPermaLock);
                                result = executeCommand("BlockPermaLock", null);
                            }
                        }
                        i++;
                    } else {
                        break;
                    }
                } catch (NullPointerException e) {
                    // Exceptions turn into a failure result. The loop leaves on its next pass and
                    // the failure branch below closes the sequence with End.
                    result = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    logger.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", e);
                    e.printStackTrace();
                } catch (IOException e2) {
                    result = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    logger.log(Level.WARNING, "IO Exception occurred in access sequence addition command", e2);
                    e2.printStackTrace();
                }
            }
            // Exec is sent only if End succeeded. If End or Exec fails, its code replaces the
            // result; otherwise SUCCESS or MAX_OP_EXCEEDED is kept.
            if (result == RFIDResults.RFID_API_SUCCESS || result == RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED) {
                if (result == RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED) {
                    result = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                } else {
                    result = RFIDResults.RFID_API_SUCCESS;
                }
                Command_EndAccessSequence endcmd = new Command_EndAccessSequence();
                try {
                    sendCommand(endcmd);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // End's reply is read even when the result is MAX_OP_EXCEEDED, so the reply order
                // stays aligned.
                RFIDResults r2 = executeCommand("EndAccessSequence", null);
                if (r2 == RFIDResults.RFID_API_SUCCESS) {
                    Command_ExecAccessSequence execcmd = new Command_ExecAccessSequence();
                    if (accessFilter != null) {
                        execcmd.setCriteriaIndex((short) 1);
                    }
                    try {
                        // Exec carries the same select flag as single-tag commands, so installed
                        // select records apply to the sequence too.
                        if (doSelect) {
                            execcmd.setDoSelect(true);
                        } else {
                            execcmd.setDoSelect(false);
                        }
                        sendCommand(execcmd);
                    } catch (IOException e4) {
                        logger.log(Level.WARNING, "IO Exception occurred in sending execute sequence command", e4);
                        e4.printStackTrace();
                    }
                    r2 = executeCommand("ExecAccessSequence", null);
                }
                if (r2 != RFIDResults.RFID_API_SUCCESS) {
                    result = r2;
                }
            } else {
                // On any other failure End is still sent so the sequence is closed. The value
                // returned is the earlier failure code, not End's reply.
                Command_EndAccessSequence endcmd2 = new Command_EndAccessSequence();
                try {
                    sendCommand(endcmd2);
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                executeCommand("EndAccessSequence", null);
            }
        }
        // Set before the list is cleared, so readTagData gives one TagData per operation. With two
        // operations, a report carrying two results yields two TagData entries.
        this.activeAntenna = this.operations.size();
        clearOperations();
        logger.log(Level.INFO, "C1G2AccessSequence result : " + result);
        return result;
    }

    private RFIDResults executeBlockErase(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, RFIDResults result, boolean usePrefilter, boolean selectByTid) {
        // tagId must not be null, since isEmpty is called on it here and further down.
        if (accessFilter == null && !tagId.isEmpty()) {
            result = sendAccessFilter(tagId, false);
            if (result == RFIDResults.RFID_API_SUCCESS && usePrefilter) {
                result = setAccessPrefilter(tagId, true, false);
            }
            if (result == RFIDResults.RFID_API_SUCCESS) {
                // timeoutMillis is the reader-side stop timeout for this erase; the local wait in
                // waitForResponse uses defaultAccessTimeout.
                result = startOperation(false, this.timeoutMillis);
            }
            // Set even if a setup step failed, and cleared again at the end of this method.
            blockEraseActive = true;
        }
        // A setup failure skips the erase, and that failure is returned.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            boolean responseMatched = true;
            Command_BlockErase blockErase = new Command_BlockErase();
            // Null block erase parameters send nothing, and the setup result is returned as it
            // stands.
            if (accessSpec.blockEraseParams != null) {
                ENUM_MEMORY_BANK mem_bank_enum = toMemoryBank(accessSpec.blockEraseParams.getMemoryBank().toString());
                if (mem_bank_enum != null) {
                    blockErase.setBank(mem_bank_enum);
                }
                blockErase.setPassword(accessSpec.blockEraseParams.getAccessPassword());
                blockErase.setOffset((short) accessSpec.blockEraseParams.getOffset());
                blockErase.setLength((short) accessSpec.blockEraseParams.getCount());
                // Criteria index 1 is set whenever criteria exist, whether the caller's
                // AccessFilter or the tag criteria sent above.
                if (accessFilter != null || !tagId.isEmpty()) {
                    blockErase.setCriteriaIndex((short) 1);
                }
                // Replies left from an earlier operation are discarded, so only this erase's
                // replies are matched.
                responseQueue2.clear();
                try {
                    Param_AccessConfig accessConfig = new Param_AccessConfig();
                    if (doSelect) {
                        accessConfig.setDoSelect(true);
                    } else {
                        accessConfig.setDoSelect(false);
                    }
                    blockErase.AccessConfig = accessConfig;
                    sendCommand(blockErase);
                } catch (IOException e) {
                    blockEraseActive = false;
                    logger.log(Level.WARNING, "IO Exception occurred in sending blockerase command", e);
                    e.printStackTrace();
                }
                // The BlockErase status reply is read whether or not the send succeeded; after a
                // failed send it times out.
                result = executeCommand("BlockErase", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    blockEraseActive = false;
                }
                // Only the tagId path waits for tag replies. With an AccessFilter, the BlockErase
                // status reply alone decides the result.
                if (result == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagId.isEmpty()) {
                    System.currentTimeMillis();
                    // Returns when the timed operation's inventory stops or the local wait runs
                    // out.
                    waitForResponse();
                    if (responseQueue2.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                        logError(result, "TIME OUT");
                    }
                    if (result == RFIDResults.RFID_API_SUCCESS) {
                        // A time-out is reported only if no response for the tag reported a failure
                        boolean failureReported = false;
                        while (true) {
                            if (!responseQueue2.isEmpty()) {
                                try {
                                    // The offset stored in tagData is the requested one, not a
                                    // value taken from the reply.
                                    fillTagData(responseQueue2.take(), tagData, 0, useUtcTime);
                                    tagData.memoryBankDataOffset = accessSpec.blockEraseParams.getOffset();
                                } catch (InterruptedException e2) {
                                    logger.log(Level.WARNING, "Interrupted Exception occurred in fetching block erase response data", e2);
                                    e2.printStackTrace();
                                }
                                // Replies for other tags are skipped without changing result. A
                                // reply matches when its ID equals tagId or starts with it,
                                // ignoring case: with tagId "E200", a reply ID "E2001234" matches.
                                if (!tagData.getTagID().equalsIgnoreCase(tagId) && !tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId)) {
                                    continue;
                                }
                                // Success needs numberOfWords equal to the requested count, a matching tagId
                                // in the same way as the tag ID, and m_eOpStatus equal to ACCESS_SUCCESS.
                                if (tagData.numberOfWords != accessSpec.blockEraseParams.getCount() || (!tagData.m_sTagID.equalsIgnoreCase(tagId) && !tagData.m_sTagID.substring(0, tagId.length()).equalsIgnoreCase(tagId)) || !tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                    logError(result, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                } else {
                                    result = RFIDResults.RFID_API_SUCCESS;
                                }
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    failureReported = true;
                                    continue;
                                }
                            } else {
                                // The queue has run dry. If a matching reply reported failure,
                                // that failure stands. If no reply matched, result is still
                                // SUCCESS and is turned into a time-out failure below.
                                responseMatched = failureReported;
                            }
                            if (!responseMatched) {
                                result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                logError(result, "TIME OUT");
                            }
                            break;
                        }
                    }
                    // Restores the saved triggers if temporary ones were sent, then the saved
                    // select records and query parameters if a prefilter was used.
                    applyPendingSelect();
                    if (usePrefilter) {
                        setAccessPrefilter(tagId, false, false);
                    }
                }
            }
        }
        blockEraseActive = false;
        logger.log(Level.INFO, "C1G2AccessBlockErase result : " + result);
        return result;
    }

    /**
     * Names accepted by getReaderLog and setReaderLog. Both look the key up with valueOf, so it
     * must match a constant exactly, case included, or IllegalArgumentException is thrown.
     */
    private enum LoggerState {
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
     * Sends the caller's AccessFilter as access criteria record 0: pattern A fills filter 1 and
     * pattern B fills filter 2. Bit offsets and bit counts are divided by 16 and stored in 16-bit
     * words, dropping any remainder. A bit offset of 32 and a 96-bit pattern give start 2 and
     * length 6. Returns the SetAccessCriteria reply status.
     */
    private RFIDResults sendAccessFilter(AccessFilter accessFilter) {
        logger.log(Level.INFO, "sendAccessFilter");
        Param_Accesscriteria param_AccessFilter_Record = new Param_Accesscriteria();
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];
        if (accessFilter.TagPatternA.getTagPattern() != null) {
            param_AccessFilter_Record.setfilter1data((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagPattern()));
            param_AccessFilter_Record.setfilter1maskbank(toMemoryBank(accessFilter.TagPatternA.getMemoryBank().toString()));
            param_AccessFilter_Record.setfilter1mask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagMask()));
            param_AccessFilter_Record.setfilter1maskstartpos((short) (accessFilter.TagPatternA.getBitOffset() / 16));
            param_AccessFilter_Record.setfilter1matchlength((short) (accessFilter.TagPatternA.getTagPatternBitCount() / 16));
        }
        if (accessFilter.TagPatternB.getTagPattern() != null) {
            param_AccessFilter_Record.setfilter2data((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagPattern()));
            param_AccessFilter_Record.setfilter2maskbank(toMemoryBank(accessFilter.TagPatternB.getMemoryBank().toString()));
            param_AccessFilter_Record.setfilter2mask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagMask()));
            param_AccessFilter_Record.setfilter2maskstartpos((short) (accessFilter.TagPatternB.getBitOffset() / 16));
            param_AccessFilter_Record.setfilter2matchlength((short) (accessFilter.TagPatternB.getTagPatternBitCount() / 16));
            // Match pattern codes 0 to 3 set match or no-match on both filters. Code 4 sets only
            // filter 1 to match and leaves filter 2's flags unset, and any other code sets
            // neither.
            if (accessFilter.getAccessFilterMatchPattern().equals(0)) {
                param_AccessFilter_Record.setfilter1domatch(true);
                param_AccessFilter_Record.setfilter1nomatch(false);
                param_AccessFilter_Record.setfilter2domatch(true);
                param_AccessFilter_Record.setfilter2nomatch(false);
            } else if (accessFilter.getAccessFilterMatchPattern().equals(1)) {
                param_AccessFilter_Record.setfilter1domatch(false);
                param_AccessFilter_Record.setfilter1nomatch(true);
                param_AccessFilter_Record.setfilter2domatch(true);
                param_AccessFilter_Record.setfilter2nomatch(false);
            } else if (accessFilter.getAccessFilterMatchPattern().equals(2)) {
                param_AccessFilter_Record.setfilter1domatch(false);
                param_AccessFilter_Record.setfilter1nomatch(true);
                param_AccessFilter_Record.setfilter2domatch(false);
                param_AccessFilter_Record.setfilter2nomatch(true);
            } else if (accessFilter.getAccessFilterMatchPattern().equals(3)) {
                param_AccessFilter_Record.setfilter1domatch(true);
                param_AccessFilter_Record.setfilter1nomatch(false);
                param_AccessFilter_Record.setfilter2domatch(false);
                param_AccessFilter_Record.setfilter2nomatch(true);
            } else if (accessFilter.getAccessFilterMatchPattern().equals(4)) {
                param_AccessFilter_Record.setfilter1domatch(true);
                param_AccessFilter_Record.setfilter1nomatch(false);
            }
        } else if (accessFilter.TagPatternA.getTagPattern() != null) {
            // With only pattern A present, filter 1 is set to match.
            param_AccessFilter_Record.setfilter1domatch(true);
        }
        Command_SetAccessCriteria setAccessCriteria = new Command_SetAccessCriteria();
        // Only slot 0 of the four-slot array is filled.
        AccessFilterRecord[0] = param_AccessFilter_Record;
        setAccessCriteria.AccessFilterRecord = AccessFilterRecord;
        // A failed write is only logged; the reply read next then times out, and that status is
        // returned.
        try {
            sendCommand(setAccessCriteria);
        } catch (IOException e) {
            logger.log(Level.WARNING, "IO Error occurred in sending SetAccessCriteria command (async op's)", e);
            e.printStackTrace();
        }
        return executeCommand("SetAccessCriteria", null);
    }

    /**
     * Fills ReaderCapabilities from the GetCapabilities and GetSupportedLinkprofiles replies. With
     * skipRequest false it sends both commands itself, clearing the static collections first so
     * only fresh entries are read. With skipRequest true the caller has already sent both, and
     * only the replies are read. A failed GetCapabilities reply skips the link-profile step; a
     * failed send returns RFID_COMM_SEND_ERROR.
     */
    private RFIDResults getLinkProfilesCaps(ReaderCapabilities capabilities, boolean skipRequest) {
        logger.log(Level.INFO, "getLinkProfilesCaps");
        if (!skipRequest) {
            try {
                ResponseHandler.capabilityMap.clear();
                this.sendCommand(new Command_GetCapabilities());
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending GetCapabilities command", e);
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
        }

        RFIDResults results = this.executeCommand("GetCapabilities", (Command) null);

        // Each field is copied only when its key is present. Numeric values go through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        if (results == RFIDResults.RFID_API_SUCCESS) {
            if (ResponseHandler.capabilityMap.containsKey("SERIAL_NUMBER")) {
                capabilities.m_sSerialNumber = ResponseHandler.capabilityMap.get("SERIAL_NUMBER");
            }

            if (ResponseHandler.capabilityMap.containsKey("MODEL_NAME")) {
                capabilities.m_sModelName = ResponseHandler.capabilityMap.get("MODEL_NAME");
            }

            if (ResponseHandler.capabilityMap.containsKey("MANUFACTURER_NAME")) {
                capabilities.m_sManufacturerName = ResponseHandler.capabilityMap.get("MANUFACTURER_NAME");
            }

            if (ResponseHandler.capabilityMap.containsKey("MANUFACTURING_DATE")) {
                capabilities.m_sManufacturingDate = ResponseHandler.capabilityMap.get("MANUFACTURING_DATE");
            }

            if (ResponseHandler.capabilityMap.containsKey("SCANNER_NAME")) {
                capabilities.m_sScannerName = ResponseHandler.capabilityMap.get("SCANNER_NAME");
            }

            if (ResponseHandler.capabilityMap.containsKey("ASCII_VERSION")) {
                capabilities.m_sAsciiVersion = ResponseHandler.capabilityMap.get("ASCII_VERSION");
            }

            if (ResponseHandler.capabilityMap.containsKey("SELECT_FILTERS")) {
                capabilities.m_nMaxNumPreFilters = Integer.parseInt(ResponseHandler.capabilityMap.get("SELECT_FILTERS"));
            }

            int power = 0;
            if (ResponseHandler.capabilityMap.containsKey("MIN_POWER")) {
                power = Integer.parseInt(ResponseHandler.capabilityMap.get("MIN_POWER"));
            }

            int maxPower = 0;
            if (ResponseHandler.capabilityMap.containsKey("MAX_POWER")) {
                maxPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER"));
            }

            int powerStep = 0;
            if (ResponseHandler.capabilityMap.containsKey("POWER_STEPS")) {
                powerStep = Integer.parseInt(ResponseHandler.capabilityMap.get("POWER_STEPS"));
            }

            // One entry per unit between the limits: MIN_POWER 0 and MAX_POWER 300 give 301
            // entries. Without either key both are 0, and the table has one entry of 0.
            capabilities.m_TransmitPowerLevelValues = new int[maxPower - power + 1];
            int index = 0;

            // Each pass fills one power-table entry. Once index reaches the end, the remaining
            // fields and link profiles are read and the loop breaks.
            while (true) {
                if (index >= capabilities.m_TransmitPowerLevelValues.length) {
                    if (ResponseHandler.capabilityMap.containsKey("AIR_PROTOCOL_VERSION")) {
                        capabilities.m_sAirProtocolVersion = ResponseHandler.capabilityMap.get("AIR_PROTOCOL_VERSION");
                    }

                    if (ResponseHandler.capabilityMap.containsKey("MAX_ACCESS_SEQUENCE")) {
                        capabilities.m_nMaxNumOperationsInAccessSequence = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_ACCESS_SEQUENCE"));
                    }

                    if (ResponseHandler.capabilityMap.containsKey("BD_ADDRESS")) {
                        capabilities.m_sBDAddress = ResponseHandler.capabilityMap.get("BD_ADDRESS");
                    }

                    // With skipRequest true the GetSupportedLinkprofiles request was sent by the
                    // caller right after GetCapabilities, so its reply is next in the queue.
                    if (!skipRequest) {
                        try {
                            ResponseHandler.supportedLinkProfiles.clear();
                            this.sendCommand(new Command_GetSupportedLinkprofiles());
                        } catch (IOException e) {
                            logger.log(Level.WARNING, "IO Error occurred in sending GetSupportedLinkprofiles command", e);
                            return RFIDResults.RFID_COMM_SEND_ERROR;
                        }
                    }

                    results = this.executeCommand("GetSupportedLinkprofiles", (Command) null);
                    if (results == RFIDResults.RFID_API_SUCCESS) {
                        // The old tables are replaced by one new table built from this reply, so
                        // repeated calls do not pile up tables.
                        capabilities.RFModes.m_RFModeTables.clear();
                        RFModeTable table = new RFModeTable();
                        Iterator<Response_SupportedLinkProfiles> profileIterator = ResponseHandler.supportedLinkProfiles.iterator();

                        while (profileIterator.hasNext()) {
                            Response_SupportedLinkProfiles profile = profileIterator.next();
                            RFModeTableEntry entry = new RFModeTableEntry();
                            entry.bdrValue = profile.BDR;
                            entry.epcHAGTCConformance = profile.EPCHAGTCConformance;
                            entry.minTariValue = profile.MinTari;
                            entry.maxTariValue = profile.MaxTari;
                            entry.stepTariValue = profile.StepTari;
                            entry.pieValue = profile.PIE;
                            entry.modeIdentifer = profile.RFModeIndex;
                            // Each ASCII enum value maps to the API value of the same name; a
                            // value with no branch leaves that entry field at its default.
                            if (profile.M == ENUM_MODULATION.MV_2) {
                                entry.modulation = MODULATION.MV_2;
                            } else if (profile.M == ENUM_MODULATION.MV_4) {
                                entry.modulation = MODULATION.MV_4;
                            } else if (profile.M == ENUM_MODULATION.MV_8) {
                                entry.modulation = MODULATION.MV_8;
                            } else if (profile.M == ENUM_MODULATION.MV_FM0) {
                                entry.modulation = MODULATION.MV_FM0;
                            }

                            if (profile.DivideRatio == ENUM_DEVIDE_RATIO.DR_8) {
                                entry.divideRatio = DIVIDE_RATIO.DR_8;
                            } else if (profile.DivideRatio == ENUM_DEVIDE_RATIO.DR_64_3) {
                                entry.divideRatio = DIVIDE_RATIO.DR_64_3;
                            }

                            if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.DSB_ASK) {
                                entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK;
                            } else if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.PR_ASK) {
                                entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK;
                            } else if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.SSB_ASK) {
                                entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK;
                            }

                            if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_DI) {
                                entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_DI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_MI) {
                                entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_MI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_SI) {
                                entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_SI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN) {
                                entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN;
                            }

                            table.m_RFModeTableEntries.add(entry);
                        }

                        capabilities.RFModes.m_RFModeTables.add(table);
                    }
                    break;
                }

                // power levels from the minimum upwards in steps of POWER_STEPS
                capabilities.m_TransmitPowerLevelValues[index] = power;
                power += powerStep;
                ++index;
            }
        }

        logger.log(Level.INFO, "getLinkProfilesCaps results : " + results);
        return results;
    }

    /**
     * Installs or removes a temporary select filter for one tag. With enable true it saves the
     * reader's current select records and query parameters, then replaces the records with one
     * record matching pattern and sets session S0 with target B. With enable false it clears the
     * records and resends the saved records and saved query parameters. Replies are read in send
     * order, and the first failing reply is returned.
     */
    private RFIDResults setAccessPrefilter(String pattern, boolean enable, boolean useTidBank) {
        logger.log(Level.INFO, "setAccessPrefilter");
        byte epcMaskStartPos = 32;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults commandResult;
        if (!enable) {
            // clear the select records, then restore the saved select records and query parameters
            try {
                Command_SetSelectRecords clearRecords = new Command_SetSelectRecords();
                clearRecords.SelectRecord = new Param_SelectRecord[1];
                this.sendCommand(clearRecords);
                // The saved records are null when the reader had none. Then no records are resent,
                // doSelect is cleared, and the matching reply read further down is skipped too.
                if (this.selectRecords.SelectRecord != null) {
                    this.sendCommand(this.selectRecords);
                } else {
                    doSelect = false;
                }

                this.sendCommand(this.queryParams);
                // This reads the reply to the clearing command. The reply for the resent records,
                // if any, follows, and then the query reply.
                results = this.executeCommand("SetSelectRecords", (Command) null);
            } catch (IOException e) {
                e.printStackTrace();
                return results;
            }

            if (this.selectRecords.SelectRecord != null) {
                commandResult = this.executeCommand("SetSelectRecords", (Command) null);
                if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = commandResult;
                }
            }

            commandResult = this.executeCommand("SetQueryParams", (Command) null);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            return results;
        } else {
            // save the current select records and query parameters before applying the prefilter
            try {
                // Both CURRENT queries go out before either reply is read. executeCommand copies
                // the replies into the two new objects, which become the saved state.
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                this.selectRecords = new Command_SetSelectRecords();
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                this.queryParams = new Command_SetQueryParams();
                results = this.executeCommand("SetSelectRecords", this.selectRecords);
            } catch (IOException e) {
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }

            commandResult = this.executeCommand("SetQueryParams", this.queryParams);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            // If the saved query could not be read, the reader is left unchanged and the prefilter
            // is not applied.
            if (commandResult != RFIDResults.RFID_API_SUCCESS) {
                return results;
            }

            try {
                Command_SetSelectRecords clearRecords = new Command_SetSelectRecords();
                clearRecords.SelectRecord = new Param_SelectRecord[1];

                Param_SelectRecord record = new Param_SelectRecord();
                // pattern is hex text with four bits per character, so a 24-character EPC gives a
                // 96-bit match length. An EPC match starts at bit position 32 of the EPC bank; a
                // TID match starts at 0.
                byte[] matchPattern = (byte[]) ASCIIUtil.ParseArrayFromString(pattern, "byteArray", "HEX");
                record.setMatchPattern(matchPattern);
                record.setMatchLength((short) (pattern.length() * 4));
                if (useTidBank) {
                    record.setMaskStartPos((short) 0);
                    record.setMaskBank(ENUM_MEMORY_BANK.TID);
                } else {
                    record.setMaskStartPos((short) epcMaskStartPos);
                    record.setMaskBank(ENUM_MEMORY_BANK.EPC);
                }

                record.setTarget(ENUM_TARGET.SESSION_S0);
                record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);
                Command_SetSelectRecords prefilterRecords = new Command_SetSelectRecords();
                prefilterRecords.SelectRecord = new Param_SelectRecord[1];
                prefilterRecords.SelectRecord[0] = record;
                // The clearing command goes first, then the single prefilter record, then the
                // query. The three replies below are read in that same order.
                this.sendCommand(clearRecords);
                // Set before the sends, so the access command that follows carries the select
                // flag.
                doSelect = true;
                this.sendCommand(prefilterRecords);
                Command_SetQueryParams prefilterQuery = new Command_SetQueryParams();
                prefilterQuery.setQuerySession(ENUM_SESSION.SESSION_S0);
                prefilterQuery.setQueryTarget(ENUM_STATE.STATE_B);
                this.sendCommand(prefilterQuery);
            } catch (IOException e) {
                e.printStackTrace();
                return results;
            }

            // The replies to the clearing command, the prefilter record and the query, read in
            // that order; the first failure is kept.
            commandResult = this.executeCommand("SetSelectRecords", (Command) null);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            commandResult = this.executeCommand("SetSelectRecords", (Command) null);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            commandResult = this.executeCommand("SetQueryParams", (Command) null);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            return results;
        }
    }

    /**
     * With skipApply false it saves the current triggers through applyTriggers, then sends a
     * temporary immediate start trigger and a stop trigger whose timeout is stopValue. With
     * skipApply true it resends the saved triggers instead, which is how applyPendingSelect
     * restores them. Replies are read start first, then stop. The stop read happens even after a
     * failure, and the first failure is returned.
     */
    private RFIDResults startOperation(boolean skipApply, int stopValue) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (!skipApply) {
            results = this.applyTriggers();
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            this.sendStartTrigger(skipApply);
            this.sendStopTrigger(skipApply, stopValue);
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            results = this.executeCommand("SetStartTrigger", (Command) null);
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            return this.executeCommand("SetStopTrigger", (Command) null);
        } else {
            this.executeCommand("SetStopTrigger", (Command) null);
            return results;
        }
    }

    /**
     * Builds the text of a query for the reader's configType settings of commandType; this file
     * uses it for CURRENT reads.
     */
    private String serializeConfig(COMMAND_TYPE commandType, CONFIG_TYPE configType) {
        String commandConfig = ASCIIProcessor.getCommandConfig(commandType, configType);
        logger.log(Level.INFO, "SerializeData result : " + commandConfig);
        return commandConfig;
    }

    /**
     * Turns a Command into the text line written to the reader.
     */
    private String serializeCommand(Command command) {
        String commandString = ASCIIProcessor.getCommandString(command);
        logger.log(Level.INFO, "SerializeData result : " + commandString);
        return commandString;
    }

    // index 0: kill password, 1: access password, 2: EPC memory, 3: TID memory, 4: user memory
    private void setLockPermissions(Command_Lock lock, TagAccess.LockAccessParams params) {
        // Each of the five slots is checked in turn, and a null slot leaves that field unset on
        // the lock command. All slots share one mapping: READ_WRITE gives SECURED_ACCESSIBLE,
        // PERMA_LOCK gives ALWAYS_NOT_ACCESSIBLE, PERMA_UNLOCK gives PERM_ACCESSIBLE and UNLOCK
        // gives ACCESSIBLE. getLockPrivilege must return at least five entries.
        for (int i = 0; i < 5; ++i) {
            if (params.getLockPrivilege()[i] != null) {
                if (i == 0) {
                    if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE) {
                        lock.setKillPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK) {
                        lock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK) {
                        lock.setKillPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK) {
                        lock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }
                } else if (i == 1) {
                    if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE) {
                        lock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK) {
                        lock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK) {
                        lock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK) {
                        lock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }
                } else if (i == 2) {
                    if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE) {
                        lock.setEpcMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK) {
                        lock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK) {
                        lock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK) {
                        lock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }
                } else if (i == 3) {
                    if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE) {
                        lock.setTidMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK) {
                        lock.setTidMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK) {
                        lock.setTidMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK) {
                        lock.setTidMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }
                } else if (i == 4) {
                    if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE) {
                        lock.setUserMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK) {
                        lock.setUserMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK) {
                        lock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    } else if (params.getLockPrivilege()[i] == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK) {
                        lock.setUserMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }
                }
            }
        }
    }


	
	/**
	 * Copies one reply into tagData. A Response_TagData fills the tag ID and every field that is
	 * present, leaving absent ones as they were. A Response_TagProximityPercent fills location
	 * info only, and any other message changes nothing. opSequenceNum picks which access-operation
	 * result in the reply is copied, so readTagData can call this once per operation.
	 */
	private void fillTagData(ResponseMsg responseMsg, TagData tagData, int opSequenceNum, boolean useUtcTime) {
		if (responseMsg instanceof  Response_TagData){
			Response_TagData tagDataResp = (Response_TagData) responseMsg;
			tagData.m_sTagID = tagDataResp.EPCId;
			
			if(tagDataResp.response != null)
				tagData.m_sGen2v2Response = tagDataResp.response;
			
			if(tagDataResp.result != null){
				tagData.m_eGen2v2OpStatus = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(tagDataResp.result);
			}
				
			// PC arrives as hex text, so "3000" becomes 12288.
			if(tagDataResp.PC != null)
				tagData.m_PC = Integer.parseInt(tagDataResp.PC, 16);
			tagData.m_nTagIDAllocated =1;
            // With UTC time requested, the up-time stamps are not copied.
            if(!useUtcTime) {
                if (tagDataResp.Firstseentime != null)
                    tagData.SeenTime.getUpTime().firstSeenTimeStamp = Long.parseLong(tagDataResp.Firstseentime);
                if (tagDataResp.Lastseentime != null)
                    tagData.SeenTime.getUpTime().lastSeenTimeStamp = Long.parseLong(tagDataResp.Lastseentime);
            }
			 // RSSI, phase and channel index are parsed as decimal shorts; text outside the short
			 // range throws NumberFormatException.
			 if(tagDataResp.RSSI != null)
		       tagData.m_PeakRSSI= Short.parseShort(tagDataResp.RSSI);
			 if(tagDataResp.Phase != null)
		       tagData.m_PhaseInfo= Short.parseShort(tagDataResp.Phase);
			 if(tagDataResp.ChannelIndex != null)
		       tagData.m_ChannelIndex= Short.parseShort(tagDataResp.ChannelIndex);
			 if(tagDataResp.TagSeenCount != null)
			 {
			    // Counts of at most four digits always fit a short (at most 9999). Longer counts
			    // leave m_TagSeenCount unchanged.
			    if(tagDataResp.TagSeenCount.length() <= 4)
				 tagData.m_TagSeenCount= Short.parseShort(tagDataResp.TagSeenCount);
			 }
			 if(tagDataResp.BrandIdStatus != null)
				 tagData.m_brandIDStatus = (tagDataResp.BrandIdStatus.equalsIgnoreCase("true")) ? true : false;
			
			// Only replies that carry access results set the opcode, status, bank and data;
			// inventory-only replies leave those fields as they were.
			if (tagDataResp.tagAcessOprations != null) {
				tagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(tagDataResp.tagAcessOprations[opSequenceNum].opration);
				
				if(tagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
					tagData.m_sBlockPermalockResult = tagDataResp.tagAcessOprations[opSequenceNum].BlockPermaLocakResult;

				// The count of words that succeeded is copied only for write, block write and
				// block erase. The write and erase paths compare it against the requested length.
				if(tagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || tagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE ||
                   tagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
					tagData.numberOfWords = tagDataResp.tagAcessOprations[opSequenceNum].wordsOperationSucceeded;
				
				if(tagDataResp.tagAcessOprations[opSequenceNum].operationStatus != null)
					tagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(tagDataResp.tagAcessOprations[opSequenceNum].operationStatus);
				
				if(tagDataResp.tagAcessOprations[opSequenceNum].memoryBank != null)
					tagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(tagDataResp.tagAcessOprations[opSequenceNum].memoryBank);

				if(tagDataResp.tagAcessOprations[opSequenceNum].memoryBankData != null)	
					tagData.memoryBankData =  tagDataResp.tagAcessOprations[opSequenceNum].memoryBankData;
			}
		}
		else if (responseMsg instanceof Response_TagProximityPercent) {
			// Proximity arrives as decimal text and must fit in a short.
			tagData.m_bContainsLocationInfo = true;
			tagData.LocationInfo = new LocationInfo();
			tagData.LocationInfo.relativeDistance = Short.parseShort(((Response_TagProximityPercent)responseMsg).Proximitypercent);

		}
		
	}
	
	/**
	 * Replaces the stored error with a new ErrorInfo stamped with local time. source holds the
	 * result's numeric value, code the result itself, description its name and details the
	 * message. Nothing is sent to the reader.
	 */
	private void logError(RFIDResults error,String msg) {
		logger.log(Level.INFO, "logError " + error + " " + msg);
		eventHandler = new ErrorInfo();
		Calendar gCal = Calendar.getInstance();
		gCal.setTimeInMillis(System.currentTimeMillis());
		// Calendar months start at 0, so one is added; HOUR_OF_DAY gives the 24-hour clock.
		eventHandler.time = new SYSTEMTIME((short) gCal.get(Calendar.YEAR), (short) (gCal.get(Calendar.MONTH) + 1),
				(short) gCal.get(Calendar.DAY_OF_MONTH), (short) gCal.get(Calendar.DAY_OF_WEEK), (short) gCal.get(Calendar.HOUR_OF_DAY),
				(short) gCal.get(Calendar.MINUTE), (short) gCal.get(Calendar.SECOND), (short) gCal.get(Calendar.MILLISECOND));
		eventHandler.source = error.getValue();
		eventHandler.code = error;
		eventHandler.description = error.toString();
		eventHandler.details = msg;
	}

	/**
	 * With restore false, sends an immediate one-shot start trigger and, if the write succeeds,
	 * sets connectionStatus so the saved triggers get restored later. With restore true, resends
	 * defaultStartTrigger. No reply is read here; startOperation reads it.
	 */
	private void sendStartTrigger(boolean restore)
	{
		if (!restore){
			/* default start trigger */
			Command_SetStartTrigger startTrigger = new Command_SetStartTrigger();
			startTrigger.setStartDelay(0);
			startTrigger.setNoRepeat(true);
			startTrigger.setRepeat(false);
			startTrigger.setIgnoreHandHeldTrigger(true);
			startTrigger.setStartOnHandHeldTrigger(false);
			
			try {
				sendCommand(startTrigger);
				connectionStatus = true;
			} catch (IOException e) {
				logger.log(Level.WARNING, "IO Error occurred in sending starttrigger command", e); 
				e.printStackTrace();
			}
		} else {
			try {
				sendCommand(defaultStartTrigger);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the report settings. All seven optional fields start excluded, and each field named
	 * in tagStorageSettings is switched to included with its exclude flag cleared. With PEAK_RSSI
	 * and PC requested, only those two are included. ALL_TAG_FIELDS includes all seven.
	 */
	private Command_SetReportConfig buildReportConfig(TagStorageSettings tagStorageSettings){
		Command_SetReportConfig reportConfigCmd = new Command_SetReportConfig();
		reportConfigCmd.ReportConfig = new Param_ReportConfig();
		reportConfigCmd.ReportConfig.setExcChannelIndex(true);
		reportConfigCmd.ReportConfig.setExcFirstSeenTime(true);
		reportConfigCmd.ReportConfig.setExcLastseenTime(true);
		reportConfigCmd.ReportConfig.setExcPC(true);
		reportConfigCmd.ReportConfig.setExcPhase(true);
		reportConfigCmd.ReportConfig.setExcRSSI(true);
		reportConfigCmd.ReportConfig.setExcTagSeenCount(true);
		TAG_FIELD []tagFields = tagStorageSettings.getTagFields();
		for (int i = 0; i < tagFields.length; i++) {
			TAG_FIELD tag_field = tagFields[i];
			if(tag_field == TAG_FIELD.TAG_SEEN_COUNT)
			{
				reportConfigCmd.ReportConfig.setIncTagSeenCount(true);
				reportConfigCmd.ReportConfig.setExcTagSeenCount(false);
			}
			else if(tag_field == TAG_FIELD.FIRST_SEEN_TIME_STAMP)
			{
				reportConfigCmd.ReportConfig.setIncFirstSeenTime(true);
				reportConfigCmd.ReportConfig.setExcFirstSeenTime(false);
			}
			else if(tag_field == TAG_FIELD.LAST_SEEN_TIME_STAMP)
			{
				reportConfigCmd.ReportConfig.setIncLastSeenTime(true);
				reportConfigCmd.ReportConfig.setExcLastseenTime(false);	
			}
			else if(tag_field == TAG_FIELD.PEAK_RSSI)
			{
				reportConfigCmd.ReportConfig.setIncRSSI(true);
				reportConfigCmd.ReportConfig.setExcRSSI(false);
			}
			else if(tag_field == TAG_FIELD.PC)
			{
				reportConfigCmd.ReportConfig.setIncPC(true);
				reportConfigCmd.ReportConfig.setExcPC(false);
			}
			else if(tag_field == TAG_FIELD.PHASE_INFO)
			{
				reportConfigCmd.ReportConfig.setIncPhase(true);
				reportConfigCmd.ReportConfig.setExcPhase(false);
			}
			else if(tag_field == TAG_FIELD.CHANNEL_INDEX)
			{
				reportConfigCmd.ReportConfig.setIncChannelIndex(true);
				reportConfigCmd.ReportConfig.setExcChannelIndex(false);
			}
			else if(tag_field == TAG_FIELD.ALL_TAG_FIELDS)
			{
				reportConfigCmd.ReportConfig.setIncChannelIndex(true);
				reportConfigCmd.ReportConfig.setExcChannelIndex(false);
				reportConfigCmd.ReportConfig.setIncTagSeenCount(true);
				reportConfigCmd.ReportConfig.setExcTagSeenCount(false);
				reportConfigCmd.ReportConfig.setIncFirstSeenTime(true);
				reportConfigCmd.ReportConfig.setExcFirstSeenTime(false);
				reportConfigCmd.ReportConfig.setIncLastSeenTime(true);
				reportConfigCmd.ReportConfig.setExcLastseenTime(false);
				reportConfigCmd.ReportConfig.setIncRSSI(true);
				reportConfigCmd.ReportConfig.setExcRSSI(false);
				reportConfigCmd.ReportConfig.setIncPC(true);
				reportConfigCmd.ReportConfig.setExcPC(false);
				reportConfigCmd.ReportConfig.setIncPhase(true);
				reportConfigCmd.ReportConfig.setExcPhase(false);
			}
		}
	
		return reportConfigCmd;
	}
	
	/**
	 * Permalocks blocks on one tag, with the same setup, send, wait and restore steps as
	 * executeBlockErase. Replies are drained until one for the tag reports success. A matching
	 * failure is kept but draining goes on, so a later success for the same tag still wins. If no
	 * reply matched, the result is a time-out failure.
	 */
	private RFIDResults c1g2BlockPermalock(int readerHandle, String tagId, AccessSpec accessOperationSpecification, AccessFilter accessFilter, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, RFIDResults results, boolean usePrefilter, boolean selectByTid)
	{
		RFIDResults result = results;
		// The tag prefilter and inventory start are only set up when there is no AccessFilter
		// object and a non-empty tagId. Otherwise the command is sent straight away.
		if ((accessFilter == null) && (!tagId.isEmpty()))
		{
			// The access criteria here always target the EPC bank; only the write paths select by
			// TID.
			result = sendAccessFilter(tagId,false);
			if (result == RFIDResults.RFID_API_SUCCESS)
			{
				if (usePrefilter)
				{
					result = setAccessPrefilter(tagId, true, false);
				}
			}

			if (result == RFIDResults.RFID_API_SUCCESS)
				result = startOperation(false, timeoutMillis);
			// Set even when a setup step failed, and cleared again at the end.
			abortRequested = true;
		} 

		if (result == RFIDResults.RFID_API_SUCCESS)
		{
		Command_BlockPermaLock cmdBlockPermalock = new Command_BlockPermaLock();
		// With null permalock parameters nothing is sent, and the setup result is returned.
		if (accessOperationSpecification.blockPermalockParams != null)
		{
			cmdBlockPermalock.setDoLock(accessOperationSpecification.blockPermalockParams.getReadLock());
			ENUM_MEMORY_BANK bank_TMP = toMemoryBank(accessOperationSpecification.blockPermalockParams.getMemoryBank().toString());
			if (bank_TMP != null)
				cmdBlockPermalock.setBank(bank_TMP);
			// The block mask is converted to nibbles like the other byte fields.
			cmdBlockPermalock.setBlockMask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessOperationSpecification.blockPermalockParams.getMask()));
			cmdBlockPermalock.setBlockPtr((short)accessOperationSpecification.blockPermalockParams.getOffset());
			cmdBlockPermalock.setBlockRange((short)accessOperationSpecification.blockPermalockParams.getCount());
			cmdBlockPermalock.setPassword(accessOperationSpecification.blockPermalockParams.getAccessPassword());
			
			
			if ((accessFilter != null) || (!tagId.isEmpty()))
			{
				cmdBlockPermalock.setCriteriaIndex((short)1);
			}
			
            try {
            	Param_AccessConfig accesConfigParam = new Param_AccessConfig(); 
            	if(doSelect)
            	accesConfigParam.setDoSelect(true);
            	else accesConfigParam.setDoSelect(false);
				cmdBlockPermalock.AccessConfig = accesConfigParam;
				sendCommand(cmdBlockPermalock);
			} catch (IOException e) {
				abortRequested = false;
				logger.log(Level.WARNING, "IO Exception occurred in sending blockpermalock command", e);
				e.printStackTrace();
			}
		
	
			result = executeCommand("BlockPermaLock", (Command) null);
			if (result != RFIDResults.RFID_API_SUCCESS)
				abortRequested = false;

			if ((result == RFIDResults.RFID_API_SUCCESS) && ((accessFilter == null) && (!tagId.isEmpty())))
			{
				// set once a response for the filtered tag has arrived
				boolean success = false;
				
				long t1 = System.currentTimeMillis();

				waitForResponse();
				
				if(responseQueue2.isEmpty())
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
					logError(result, "TIME OUT");
				}
				
				// Drains until the queue is empty or a reply for the tag reports success.
				while (!responseQueue2.isEmpty())
				{
					ResponseMsg resMsg = null;
					try {
						resMsg = responseQueue2.take();	
						fillTagData(resMsg, tagData, 0, useUtcTime);
						tagData.memoryBankDataOffset = accessOperationSpecification.blockPermalockParams.getOffset();

					} catch (InterruptedException e) {
						logger.log(Level.WARNING, "Interrupted Exception occurred in fetching blockpermalock response data", e);
						e.printStackTrace();
					}

					// A response counts if its tag ID equals tagId or starts with it, so tagId
					// may be an EPC prefix.
					if (tagData.getTagID().equalsIgnoreCase(tagId) || tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId))
					{
						if((tagData.m_sTagID.equalsIgnoreCase(tagId) || tagData.m_sTagID.substring(0, tagId.length()).equalsIgnoreCase(tagId))
									&& (tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)))
							result = RFIDResults.RFID_API_SUCCESS;
						else
						{
							result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
							logError(result, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
						}
					
						// Set for any matching reply, success or failure, so a failure found here
						// is not turned into a time-out.
						success = true;

						if (result == RFIDResults.RFID_API_SUCCESS)
							break;
					}
				}

				if (!success)
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
					logError(result, "TIME OUT");
				}
			}
			// Runs whenever the send step was reached, the AccessFilter path included;
			// applyPendingSelect only acts if temporary triggers were sent.
			applyPendingSelect();
			if (usePrefilter && (accessFilter == null) && (!tagId.isEmpty()))
				setAccessPrefilter(tagId, false, false);
		}
		}

		abortRequested = false;

		logger.log(Level.INFO, "C1G2AccessBlockPermalock result : " + result);
		return result;

		}

	/**
	 * Writes a configuration query for commandType; no reply is read here. synchronized stops
	 * writes from different threads on this object from interleaving. A failed write is recorded
	 * with logError and rethrown.
	 */
	private synchronized void sendTypedCommand(COMMAND_TYPE commandType, CONFIG_TYPE configType) throws IOException
	{
		logger.log(Level.INFO, "sendCommand command_type= "+ commandType + " config_type"+configType);
		String cMsg = serializeConfig(commandType, configType);
		try {
			TransportManager.writeCommand(cMsg);
		} catch (IOException e) {
			logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
			throw e;
		}
	}

	/**
	 * Serialises the command and writes it, with the same locking and failure handling as
	 * sendTypedCommand. Each call must be matched by one executeCommand read of its reply.
	 */
	private synchronized void sendCommand(Command command) throws IOException
	{
		logger.log(Level.INFO, "sendCommand");
		try {
			String cMsg = serializeCommand(command);
			TransportManager.writeCommand(cMsg);
		} catch (IOException e) {
			logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
			throw e;
		}
	}

	/**
	 * With restore false, sends a temporary stop trigger that ends after one tag access or after
	 * timeout milliseconds, with tag and inventory counts off; a successful write sets
	 * connectionStatus. With restore true, resends defaultStopTrigger. No reply is read here.
	 */
	private void sendStopTrigger(boolean restore,int timeout)
	{
		if (!restore){
			/* default stop trigger */
			Command_SetStopTrigger stopTrigger = new Command_SetStopTrigger();
			stopTrigger.setStopOnHandHeldTrigger(false);
			stopTrigger.setEnableStopOntagcount(false);
			stopTrigger.setDisableStopOntagcount(true);
			stopTrigger.setStopTagCount(0);
			stopTrigger.setEnableStopOnTimeout(true);
			stopTrigger.setDisableStopOnTimeout(false);
			stopTrigger.setEnableStopOnInventoryCount(false);
			stopTrigger.setDisableStoponInventoryCount(true);
			stopTrigger.setStopTimeout(timeout);
			stopTrigger.setStopInventoryCount(0);
		    // Only the enable flag is set for the access count; its disable flag is not touched.
		    stopTrigger.setenableStopOnAccessCount(true);
		    stopTrigger.setStopAccessCount(1);
		        
			try {
				sendCommand(stopTrigger);
				connectionStatus = true;
			} catch (IOException e) {
				logger.log(Level.WARNING, "IO Error occurred in sending stoptrigger command", e); 
				e.printStackTrace();
			}
		} else {
			try {
				sendCommand(defaultStopTrigger);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Block-writes data to one tag, with optional retries. In the tagId path it filters on the
	 * tag, or on its TID, and starts a timed operation. It then tries up to getWriteRetries times,
	 * each retry continuing from the first unwritten word. With an AccessFilter or an empty tagId
	 * it sends one block write and returns its reply status. Saved triggers and select records are
	 * restored before returning.
	 */
	private RFIDResults c1g2BlockWrite(int readerHandle, String tagId, AccessSpec accessOperationSpecification, AccessFilter accessFilter, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, RFIDResults results, boolean usePrefilter, boolean selectByTid)
	{
		Command_Write writeCommand;
		RFIDResults result = results;
		if ((accessFilter == null) && (!tagId.isEmpty()))
		{
			accessActive3 = false;
			String accessID = tagId;
			boolean EPC96 = false;
			// An EPC write prefiltered by TID rewrites the EPC itself, so the filter targets the tag's
			// TID instead. If no TID is read, the EPC filter is kept.
			if(accessOperationSpecification.writeParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && usePrefilter && selectByTid)
			{
				// readTid runs a full read of its own, with its own criteria, prefilter and timed
				// operation.
				String tid = readTid(tagId);
				if(tid != null)
				{
					EPC96 = true;
					accessID = tid;
				}
			}
			// EPC96 is true only when a TID was read, and then the criteria and prefilter target
			// the TID bank.
			result = sendAccessFilter(accessID,EPC96);
			
			if (result == RFIDResults.RFID_API_SUCCESS)
			{
				if (usePrefilter)
					result = setAccessPrefilter(accessID, true, EPC96);

				if (result == RFIDResults.RFID_API_SUCCESS)
				{
					// While filterInventoryEvents is on, as it is after readTid, readTid's
					// temporary triggers are still in place, so only a new stop trigger with
					// timeoutMillis is sent. Otherwise the full trigger setup runs.
					if(!filterInventoryEvents)
						result = startOperation(false, timeoutMillis);
					else
					{
					    sendStopTrigger(false,timeoutMillis);
						result = executeCommand("SetStopTrigger", (Command) null);
					}
				}

				accessActive3 = true;
				// Cleared so this write's inventory events are reported again, unless the retry
				// setup below turns filtering back on.
				filterInventoryEvents = false;
			}
		}

		if (result == RFIDResults.RFID_API_SUCCESS)
		{
		writeCommand = new Command_Write();
		
		// The bank is read from writeParams before its null check below, so writeParams must be
		// set.
		ENUM_MEMORY_BANK bank_TMP = toMemoryBank(accessOperationSpecification.writeParams.getMemoryBank().toString());
		if (bank_TMP != null)
			writeCommand.setBank(bank_TMP);
		if (accessOperationSpecification.writeParams != null){
		int offset_TMP = accessOperationSpecification.writeParams.getOffset();
		String writeData = accessOperationSpecification.writeParams.getStringWriteData();
		int noOfWriteWordsLeft = accessOperationSpecification.writeParams.getWriteDataLength();
		// Starting from a non-success value makes the loop run at least once.
		result = RFIDResults.RFID_API_UNKNOWN_ERROR;
		int noOfRetries = accessOperationSpecification.writeParams.getWriteRetries();
		// Retries need the filtered inventory started above; without it, one attempt is made.
		if (!accessActive3)
			noOfRetries = 1;
        
        // With retries, each attempt's inventory start and stop events are hidden from listeners,
        // except the first start let through by abortFlag.
        if(noOfRetries > 1)
        {
            filterInventoryEvents = true;
            abortFlag = true;
        }
        	

		boolean success = false;
		int readIndex = 0;
		for (int j = 0; ((j < noOfRetries) && (result != RFIDResults.RFID_API_SUCCESS)); j++)
		{
			logger.log(Level.INFO, "ProtocolASCII: C1G2AccessBlockWrite " + j);
			byte[] data = null;
			// readIndex counts hex characters already written, four per word, so each attempt
			// sends only the rest of the data.
			String writeData_TMP = writeData.substring(readIndex);
			data = (byte[]) ASCIIUtil.ParseArrayFromString(writeData_TMP, "byteArray","HEX");
			writeCommand.setData(data);
			writeCommand.setOffset((short)offset_TMP);
			writeCommand.setPassword(accessOperationSpecification.writeParams.getAccessPassword());
			writeCommand.setDoBlockWrite(true);

			if ((accessFilter != null) || (!tagId.isEmpty()))
			{
				writeCommand.setCriteriaIndex((short)1);
			}


			// Replies from the previous attempt are discarded before each send.
			responseQueue2.clear();
			
			try {
				Param_AccessConfig accesConfigParam = new Param_AccessConfig(); 
            	if(doSelect)
            	accesConfigParam.setDoSelect(true);
            	else accesConfigParam.setDoSelect(false);
				writeCommand.AccessConfig = accesConfigParam;
				sendCommand(writeCommand);
			} catch (IOException e) {
				accessActive3 = false;
				logger.log(Level.WARNING, "IO Exception occurred in sending blockwrite command", e);
				e.printStackTrace();
			}
			
			// The Write status reply is read even after a failed send; it then times out.
			result = executeCommand("Write", (Command) null);
			if (result != RFIDResults.RFID_API_SUCCESS)
				accessActive3 = false;

			if ((result == RFIDResults.RFID_API_SUCCESS) && ((accessFilter == null) && (!tagId.isEmpty())))
			{
				 
                long t1 = System.currentTimeMillis();

                waitForResponse();
				
				if(responseQueue2.isEmpty())
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
					logError(result, "TIME OUT");
				}

				
				// Reset each attempt; only a reply for the tag in this attempt sets it.
				success = false;

				if (result == RFIDResults.RFID_API_SUCCESS)
				{
					while (!responseQueue2.isEmpty())
					{
						ResponseMsg resMsg = null;
						try {
							resMsg = responseQueue2.take();
							
							fillTagData(resMsg, tagData, 0, useUtcTime);
							tagData.memoryBankDataOffset = accessOperationSpecification.writeParams.getOffset();
	
						} catch (InterruptedException e) {
							logger.log(Level.WARNING, "Interrupted Exception occurred in fetching blockwrite response data", e);
							e.printStackTrace();
						}
	
						if (tagData.getTagID().equalsIgnoreCase(tagId) || tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId))
						{						
							// Success needs the reply's word count to equal the words still to
							// write, a matching ID and ACCESS_SUCCESS.
							if((tagData.numberOfWords == noOfWriteWordsLeft) && (tagData.m_sTagID.equalsIgnoreCase(tagId)
									|| tagData.m_sTagID.substring(0, tagId.length()).equalsIgnoreCase(tagId))
									&& (tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)))
	                            result = RFIDResults.RFID_API_SUCCESS;						
		
							else
							{		
								result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
								logError(result, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
							}
							
							success = true;
	
							if (result == RFIDResults.RFID_API_SUCCESS)
								break;
						}
					}
					
					// on a partial write, the next retry continues after the words already written
					if (result != RFIDResults.RFID_API_SUCCESS)
					{
						if (noOfRetries > 1)
						{
							// Only with retries does a partial write move the offset and data on;
							// with one attempt the loop ends anyway.
							offset_TMP += tagData.numberOfWords;
							readIndex += (tagData.numberOfWords * 4);
						}
					}
					if (noOfRetries > 1)
					{
					    // noOfWriteWordsLeft keeps the words still unwritten. tagData.numberOfWords then
					    // becomes the total written over all attempts. For an 8-word write that
					    // gets 3 words and then 5, left goes 8→5→0 and numberOfWords goes 3→8.
					    noOfWriteWordsLeft -= tagData.numberOfWords;
					    tagData.numberOfWords = accessOperationSpecification.writeParams.getWriteDataLength() - noOfWriteWordsLeft;
					}
				}
			}
		}

		if ((accessFilter == null) && (!tagId.isEmpty()))
		{ 
			// If retries turned filtering on, it is turned off and one INVENTORY_STOP_EVENT is
			// queued, so listeners see the operation end after the hidden events.
			if(filterInventoryEvents)
			{
                filterInventoryEvents = false;
                abortFlag = false;
                try {
                    eventQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
			}
							
			applyPendingSelect();
			if (usePrefilter)
				setAccessPrefilter(tagId, false, false);

			// No reply for the tag in the last attempt forces a time-out failure, replacing any
			// earlier result.
			if (!success)
			{
				result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
				logError(result, "TIME OUT");
			}
		}
		}
		}
		accessActive3 = false;

		logger.log(Level.INFO, "C1G2AccessBlockWrite result : " + result);
		return result;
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
        Param_Accesscriteria[]accescriteria = new Param_Accesscriteria[4];
        Param_Accesscriteria accescriteria1 = new Param_Accesscriteria();
        String filterData =epc;
        // The tag ID is hex text, and each character becomes one nibble of the filter data.
        accescriteria1.setfilter1data((byte[]) ASCIIUtil.ParseArrayFromString((Object)filterData, "byteArray","Hex"));
        // Holds the number of hex characters, not bits. The mask gets one nibble of value 15 per
        // character, so every bit of the pattern must match.
        int bitCount = filterData.length();
        byte[] mask = new byte[bitCount];

        accescriteria1.setfilter1domatch(true);
        accescriteria1.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        byte c=(byte) Character.digit('F', 16);
        Arrays.fill(mask, c);
        accescriteria1.setfilter1mask(mask);
        // An EPC match starts at word 2 of the EPC bank; a TID match starts at word 0.
        accescriteria1.setfilter1maskstartpos((short) 2);
        if(isTid) {
            accescriteria1.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            accescriteria1.setfilter1maskstartpos((short) 0);
        }
        // Characters divided by 4 give the length in 16-bit words: 24 characters give 6.
        accescriteria1.setfilter1matchlength((short) (bitCount/4));
        Command_SetAccessCriteria setAccessCrit = new Command_SetAccessCriteria();
        accescriteria[0] = accescriteria1;
        setAccessCrit.AccessFilterRecord = accescriteria;
        // A failed write is only logged; the reply read next then times out, and that status is
        // returned.
        try {
            sendCommand(setAccessCrit);
        } catch (IOException i) {
            logger.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (synchronous op's)",i);
            i.printStackTrace();
        }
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
            // ChangeConfig gets 15 seconds and every other command 3 seconds. null comes back on a
            // time-out or an interrupt, and executeCommand reports it as RFID_API_COMMAND_TIMEOUT.
            if(method.equals("ChangeConfig")){
                return messageQueue.poll(15000,TimeUnit.MILLISECONDS);
            }
            else {
                return messageQueue.poll(3000, TimeUnit.MILLISECONDS);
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
        // Restores with startOperation(true, …), which resends the saved triggers and reads both
        // replies; its result is ignored. While filterInventoryEvents is on, the restore waits and
        // connectionStatus stays set for a later call.
        if (connectionStatus == true && !filterInventoryEvents){
            startOperation(true, timeoutMillis);
            connectionStatus = false;
        }
    }

    /** Maps a MEMORY_BANK name to the ASCII memory bank, or null when it is not known */
    private ENUM_MEMORY_BANK toMemoryBank(String value)
    {
        ENUM_MEMORY_BANK memoryBank = null;

        // value is a MEMORY_BANK name as returned by toString, so "MEMORY_BANK_TID" gives TID.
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
    private RFIDResults accessKill(int readerHandle,
                                   String tagID,
                                   AccessSpec accessSpec,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tagHandle,
                                   boolean useUtcTime,
                                   RFIDResults results,
                                   boolean usePrefilter,
                                   boolean  selectByTid)
    {

        // Same setup as the other single-tag paths, run only without an AccessFilter and with a
        // non-empty tagID: tag criteria, optional prefilter, then a timed operation. A setup
        // failure becomes the result.
        if(accessFilter == null && !tagID.isEmpty()){

            RFIDResults res = sendAccessFilter(tagID, false);
            if(res == RFIDResults.RFID_API_SUCCESS && usePrefilter)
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
            TagAccess.KillAccessParams killParam= accessSpec.killParams;
            // Null kill parameters send nothing, and the setup result is returned.
            if(killParam != null)
            {
                killCmd.setPassword(killParam.getKillPassword());
                if(accessFilter!=null || !tagID.isEmpty())
                {
                    killCmd.setCriteriaIndex((short) 1);
                }
                // Replies left from an earlier operation are dropped before the kill is sent.
                responseQueue2.clear();
                try{
                    Param_AccessConfig accessConfig = new Param_AccessConfig();
                    if(doSelect)
                        accessConfig.setDoSelect(true);
                    else
                        accessConfig.setDoSelect(false);
                    killCmd.AccessConfig = accessConfig;
                    sendCommand(killCmd);
                }catch(IOException i)
                {
                    batchActive = false;
                    logger.log(Level.WARNING,"IO Exception occurred in sending kill command",i);
                    i.printStackTrace();
                }
                Response_TagData accessWaitResponse= null;
                // The Kill status reply is read even after a failed send; it then times out.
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
                        if(responseQueue2.isEmpty()){
                            results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                            logError(results, "TIME OUT");
                        }
                        // Takes replies until one for the tag reports "ok" in its first access
                        // operation, or the queue is empty. A failing or non-matching reply sets a
                        // kill failure and draining goes on, so a later success still wins. Every
                        // reply taken is cast to Response_TagData.
                        do{
                            if(responseQueue2.isEmpty())
                                break;
                            try {
                                accessWaitResponse =(Response_TagData) responseQueue2.take();

                            } catch (InterruptedException e) {
                                logger.log(Level.WARNING,"Interrupted Exception occurred in fetching killwait response data",e);
                                e.printStackTrace();
                            }

                            // The EPC matches when it equals tagID or starts with it, ignoring
                            // case.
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
                // Restore steps run after every attempt that reached the send, not only in the
                // tagID path.
                applyPendingSelect();
                if(usePrefilter)
                {
                    setAccessPrefilter(tagID,false,false);
                }
            }
        }
        batchActive = false;
        logger.log(Level.INFO,"C1G2AccessKill result : " + results);
        return results;
    }

    /**
     * Replaces the reader's select records with a single prefilter for epc, as the enable path of
     * setAccessPrefilter does, but it saves nothing and sends no query parameters. writeAccess
     * calls it after a partial EPC write, so the select step follows the tag's new EPC. Returns
     * the first failing reply of the two SetSelectRecords commands.
     */
    private  RFIDResults setSelectRecordsRetry(String epc, boolean isTid)
    {
        logger.log(Level.INFO,"setAccessPrefilterRetry");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        try{
            Command_SetSelectRecords selectFilter = new Command_SetSelectRecords();
            selectFilter.SelectRecord = new Param_SelectRecord[1];
            Param_SelectRecord record = new Param_SelectRecord();

            record.setMatchPattern((byte[]) ASCIIUtil.ParseArrayFromString((Object)epc, "byteArray","HEX"));
            // Four bits per hex character, from EPC bit 32, or from TID bit 0 when isTid is set.
            record.setMatchLength((short) (epc.length()*4));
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
        return resultsError;

    }
    /**
     * Removes every queued operation, last to first; an empty list is left as it is.
     */
    private void clearOperations()
    {
        if (!operations.isEmpty()) {
            for (int i=operations.size()-1;i>=0;i--)
            {
                operations.remove(i);
            }
        }
    }

    /** Lock access operation on a tag */
    private RFIDResults accessLock(int readerHandle,
                                   String tagID,
                                   AccessSpec accessSpec,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tagHandle,
                                   boolean useUtcTime,
                                   RFIDResults results,
                                   boolean usePrefilter,
                                   boolean  selectByTid)
    {

        // Same setup as accessKill: tag criteria, optional prefilter and timed operation, only
        // without an AccessFilter and with a non-empty tagID.
        if(accessFilter == null && !tagID.isEmpty()){
            RFIDResults res = sendAccessFilter(tagID, false);
            if(res == RFIDResults.RFID_API_SUCCESS && usePrefilter)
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
            TagAccess.LockAccessParams lockParam= accessSpec.lockParams;
            if(lockParam != null)
            {
                lockCmd.setPassword(lockParam.getAccessPassword());
                if(accessFilter!=null || !tagID.isEmpty()){
                    lockCmd.setCriteriaIndex((short) 1);
                }


                // Permissions come from the same lockParams and are mapped by setLockPermissions.
                setLockPermissions(lockCmd, accessSpec.lockParams);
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

                        // Same drain rule as accessKill: stop at the first reply for the tag with
                        // status "ok"; otherwise the last failure stands.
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
                if(usePrefilter)
                {
                    setAccessPrefilter(tagID,false, false);
                }
            }
        }
        accessActive2 = false;
        logger.log(Level.INFO,"C1G2AccessLock result : " + results);
        return results;
    }


    /** Takes the busy flag; returns false when it is already held */
    private synchronized Boolean tryAcquire()
    {
        // compareAndSet checks and sets the flag in one step, so two callers cannot both get true.
        // A caller that gets true must call clearBusy, which the callers here do in a finally
        // block. The helpers called from executeOperation do not take it themselves; they run
        // under that method's hold.
        if (busy.compareAndSet(false, true))
        {
            return (true);
        }
        return (false);
    }

    /**
     * Reads the TID bank of the tag whose EPC is epcId, using accessRead with a select prefilter
     * on the EPC. filterInventoryEvents makes accessRead use a 1000 ms stop timeout. Returns the
     * memory bank data copied into a fresh TagData, and callers treat null as no TID read.
     * filterInventoryEvents is still on when this returns; the write paths clear it later.
     */
    private  String readTid(String epcId)
    {
        TagData tag = new TagData();
        TagAccess tagAccess = new TagAccess();
        TagAccess.ReadAccessParams readparams = tagAccess.new ReadAccessParams();
        AccessSpec accessSpec = new AccessSpec();
        accessSpec.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessSpec.readParams = readparams;
        // Count 0 and offset 0 are passed to the Read command as they are.
        readparams.setCount(0);
        readparams.setOffset(0);
        readparams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
        filterInventoryEvents = true;
        accessRead(1,epcId, accessSpec, null, null, null, tag,null,0,false,null,true,false);
        return tag.getMemoryBankData();
    }
    /**
     * Reads a memory bank of one tag. In the tagId path it sends the tag criteria and prefilter,
     * starts a timed operation, sends Read, and waits for the inventory stop. It then takes
     * replies from accessQueue until one matches the tag; a match leaves the read data in tagData,
     * and no match gives RFID_ACCESS_TAG_READ_FAILED. With an AccessFilter or an empty tagID, only
     * the Read reply status is returned.
     */
    private RFIDResults accessRead(int readerHandle,
                                   String tagID,
                                   AccessSpec accessSpec,
                                   AccessFilter accessFilter,
                                   AntennaInfo antennaInfo,
                                   TriggerInfo triggerInfo,
                                   TagData tagData,
                                   AccessRequest accessRequest,
                                   int tagHandle,
                                   boolean useUtcTime,
                                   RFIDResults results,
                                   boolean usePrefilter,
                                   boolean  selectByTid)
    {
        boolean found = false;
        int timeOut = 0;
        if(accessFilter == null && !tagID.isEmpty()){
            results = sendAccessFilter(tagID, false);
            if(results == RFIDResults.RFID_API_SUCCESS)
            {
                if(usePrefilter)
                    results = setAccessPrefilter(tagID,true,false);
                if(results == RFIDResults.RFID_API_SUCCESS){
                    // The shorter 1000 ms stop timeout applies while filterInventoryEvents is on,
                    // as it is during readTid.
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
            TagAccess.ReadAccessParams readParam= accessSpec.readParams;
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
                // This read clears and drains accessQueue, not responseQueue2.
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

                        // Replies are taken until the first match. tagData keeps the values of the
                        // last reply taken, which is the matching one when found is true.
                        while(!found && !accessQueue.isEmpty())
                        {
                            try {
                                accessWaitResponse =accessQueue.take();
                                fillTagData(accessWaitResponse,tagData,0, useUtcTime);
                                tagData.memoryBankDataOffset = readParam.getOffset();
                            } catch (InterruptedException e) {
                                logger.log(Level.WARNING,"Interrupted Exception occurred in fetching read response data",e);
                                e.printStackTrace();
                            }
                            // Matching works in both directions, ignoring case. If the reply ID is
                            // longer, tagID must be its prefix: tagID "E200" matches reply
                            // "E2001234". Otherwise the reply ID must be a prefix of tagID: reply
                            // "E200" matches tagID "E2001234".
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
                        // No match after draining, an empty queue included, gives a read failure
                        // with details TIME OUT.
                        if (!found) {
                            results = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(results, "TIME OUT");
                            inventoryActive = false;
                        }
                        else {
                            inventoryActive = false;
                            results = RFIDResults.RFID_API_SUCCESS;
                        }
                    }
                }
                applyPendingSelect();
                if(usePrefilter)
                {
                    setAccessPrefilter(tagID,false,false);
                }
            }
        }
        logger.log(Level.INFO,"C1G2AccessRead result : " + results);
        return results;
    }

    /**
     * Opens the session: Connect, with the password when one is given. Unless the reader reports
     * batch mode it then sends abort and a ProtocolConfig that turns echo off, turns on batch
     * mode, start, stop and battery notifications, and excludes the operation end summary. The
     * busy flag is held throughout and released in finally. With batch mode on,
     * RFID_BATCHMODE_IN_PROGRESS is returned without the abort.
     */
    private  RFIDResults connectReader(String password)
    {
        logger.log(Level.INFO,"ReaderConnected");
        RFIDResults status = RFIDResults.RFID_API_SUCCESS;
        if (!tryAcquire())
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;

        logError(status, "");
        try{
            Command_Connect cmdconnet=new Command_Connect();
            if(password!=null)
                cmdconnet.setpassword(password);
            sendCommand(cmdconnet);
            // executeCommand accepts "OK" or "Connection Successful" for Connect. A password
            // mismatch gives RFID_CONNECTION_PASSWORD_ERROR.
            status = executeCommand("Connect",null);
            logger.log(Level.INFO,"ProtocolASCII: ReaderConnected result = " + status);
            if(status==RFIDResults.RFID_API_SUCCESS)
            {
                // A 200 ms pause follows a successful connect on every device whose Build.MODEL
                // differs from one specific model string.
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
                    Command_abort commandabort=new Command_abort();
                    sendCommand(commandabort);
                    status=executeCommand("abort",null);//getting abort response
                    // An abort reply saying nothing was running counts as success here, so the
                    // protocol setup still runs.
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
            clearBusy();
        }
        return status;

    }

    public static void ledBlink() {
        // Static; blinks the shared transport's LED for all instances.
        TransportManager.LedBlink();
    }

    /**
     *  Requests the current start and stop trigger settings from the reader.
     * @return
     */
    private  RFIDResults applyTriggers() {
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try
        {
            // Both queries go out first, and their replies are read into defaultStartTrigger and
            // defaultStopTrigger, which the later restores resend. The stop reply is read even
            // when the start reply failed, so the reply order stays aligned.
            sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
            sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
        }catch (IOException ex)
        {
            logger.log(Level.WARNING,"IO Error occurred in fetching starttrigger settings",ex);
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        res = executeCommand("SetStartTrigger",defaultStartTrigger);
        if(res != RFIDResults.RFID_API_SUCCESS)
        {
            executeCommand("SetStopTrigger",defaultStopTrigger);
            return res;
        }
        res = executeCommand("SetStopTrigger",defaultStopTrigger);
        return res;
    }


    /**
     * Writes data to one tag, with retries that carry on after a partial write. In the tagId path
     * it picks the filter target, possibly the TID, and starts a timed operation. Each attempt
     * then sends the remaining data at the next offset, waits for the inventory stop, and checks
     * the replies. For an EPC write with a prefilter but no TID selection, the EPC changes as it
     * is written, so after a partial write tagId is rebuilt and the filters are resent. Returns
     * the last attempt's result.
     */
    private RFIDResults writeAccess(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest,int tagHandle, boolean useUtcTime, RFIDResults results,boolean usePrefilter,boolean selectByTid)  {
        boolean isP1P2Values = false;
        boolean p1RetriesEnable = false;
        boolean writeResponseReceived = false;
        RFIDResults result;
        // With an AccessFilter or an empty tagId no setup runs, the passed-in result is kept, and
        // accessActive stays as it was.
        if(accessFilter != null || tagId.isEmpty()){
            result = results;
        }
        else{
            boolean selectedAccessToStopInv = false;
            String selectedAccessTid;
            accessActive = false;


            // The TID is used for filtering only for an EPC-bank write with a prefilter by TID,
            // and only if readTid returns a value; otherwise the EPC tagId is used.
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

            // selectedAccessToStopInv also serves as the TID flag for the access criteria and the
            // prefilter.
            result = sendAccessFilter(selectedAccessTid, selectedAccessToStopInv);
            if (result == RFIDResults.RFID_API_SUCCESS) {
                if (usePrefilter) {
                    result = setAccessPrefilter(selectedAccessTid, true, selectedAccessToStopInv);
                }
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    // After readTid, filterInventoryEvents is still on and readTid's temporary
                    // triggers are still in place, so only a stop trigger with timeoutMillis is
                    // sent.
                    if (!filterInventoryEvents) {
                        result = startOperation(false, timeoutMillis);
                    } else {
                        sendStopTrigger(false, timeoutMillis);
                        result = executeCommand("SetStopTrigger", null);
                    }
                }
                accessActive = true;
                // Event reporting is turned back on; the retry setup below may turn filtering on
                // again.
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
                // Without the filtered setup above, only one attempt is made.
                if(!accessActive){
                    writeRetryLimit = 1;
                }

                if (writeRetryLimit > 1) {
                    filterInventoryEvents = true;
                    abortFlag = true;
                }
                boolean isEpcTag = false;


                // isEpcTag marks the case where the filter follows the EPC being rewritten, which
                // enables the tagId rebuild below.
                if ((accessSpec.writeParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC)){
                    if(usePrefilter &&  !selectByTid ){
                        isEpcTag=true;
                    }
                }
                int startIndex =0, endIndex =0;


                // Runs until an attempt succeeds or writeRetryLimit is reached; the limit can grow
                // inside the loop.
                for (int i = 0; i < writeRetryLimit && result != RFIDResults.RFID_API_SUCCESS; i++) {
                    logger.log(Level.INFO, "C1G2AccessWrite retry " + i + ", tagId = " + tagId + ", accessTimeout = " + timeoutMillis);

                    // endIndex counts hex characters already written, so subData is the unwritten
                    // rest.
                    String subData = strData.substring(endIndex);
                    byte[] dataBytes = (byte[])ASCIIUtil.ParseArrayFromString(subData, "byteArray", "HEX");
                    write.setData(dataBytes);
                    write.setOffset((short)offset);
                    write.setPassword(accessSpec.writeParams.getAccessPassword());

                    if (accessFilter != null || !tagId.isEmpty()) {
                        // By tag
                        write.setCriteriaIndex((short)1);
                    }

                    // Replies from the previous attempt are discarded before each send.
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
                        // Each attempt waits for the inventory stop or the local time-out before
                        // looking at replies.
                        waitForResponse();
                        if (responseQueue2.isEmpty()) {
                            result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            this.logError(result, "TIME OUT");
                        }
                        if (result == RFIDResults.RFID_API_SUCCESS) {
                            writeResponseReceived = false;
                            while (!responseQueue2.isEmpty()) {
                                try {
                                    fillTagData(responseQueue2.take(), tagData,0, useUtcTime);
                                    tagData.memoryBankDataOffset = writeAccessParams.getOffset();
                                } catch (InterruptedException ie) {
                                    logger.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ie);
                                    ie.printStackTrace();
                                }

                                // Same two-way prefix match as accessRead: "E200" and "E2001234"
                                // match in either role.
                                if (tagData.getTagID().length() > tagId.length()) {
                                    writeResponseReceived = tagData.getTagID().equalsIgnoreCase(tagId) || tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId);
                                } else {
                                    writeResponseReceived = tagData.getTagID().equalsIgnoreCase(tagId) || tagId.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                }
                                if (writeResponseReceived) {
                                    // Success needs tagData.numberOfWords to equal the words still to write, a
                                    // matching ID and ACCESS_SUCCESS. A matching response with any
                                    // other outcome fails this attempt.
                                    if (tagData.numberOfWords == wordsToWrite
                                            && (tagData.m_sTagID.equalsIgnoreCase(tagId) || writeResponseReceived)
                                            && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                        result = RFIDResults.RFID_API_SUCCESS;
                                    }else {
                                        result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                        this.logError(result, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                    }

                                    if(result == RFIDResults.RFID_API_SUCCESS ){
                                        break;
                                    }
                                }
                                else {
                                    // A reply for another tag marks this attempt failed, but
                                    // draining continues, so a later matching reply can still set
                                    // the result.
                                    logger.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + tagData.getTagID() + " " + tagId);
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    this.logError(result, "TIME OUT");
                                }
                            }

                        // Resume after a partial write. offset advances by tagData.numberOfWords, and endIndex
                        // by four characters for each of those words, both taken from the last
                        // response drained above. With offset 2 and tagData.numberOfWords of 3, the next
                        // attempt starts at word 5 and skips 12 more hex characters.
                        if (result != RFIDResults.RFID_API_SUCCESS && writeRetryLimit >= 1) {
                            startIndex = tagData.numberOfWords;
                            offset = offset + startIndex;
                            endIndex = endIndex + (startIndex * 4);
                            logger.log(Level.INFO, "C1G2AccessWrite EPC update, isEpcTag = " + isEpcTag + ", tagId = " + tagData.getTagID());
                            // For an EPC tag, the first partial write adds one extra attempt.
                            // tagId is rebuilt from the written part of strData plus the rest of
                            // the old ID. With old ID "111122223333", data "AAAABBBBCCCC" and one
                            // word written, endIndex is 4 and the new ID is "AAAA22223333". The
                            // access criteria and select record are then resent for that ID.
                            if (isEpcTag) {
                                if(!p1RetriesEnable) {
                                    writeRetryLimit += 1;
                                    p1RetriesEnable = true;
                                }
                                // The tag now carries the words written so far
                                tagId = strData.substring(0, endIndex).concat(tagId.substring((endIndex), tagId.length()));
                                // Both helpers send their own commands and read their own replies,
                                // so the reply order stays aligned.
                                sendAccessFilter(tagId, false);
                                setSelectRecordsRetry(tagId, false);

                            }
                        }
                            // to correct number of remaining words after each append for EPC
                        if (writeRetryLimit >= 1) {
                            // wordsToWrite becomes the words still unwritten, which the next
                            // attempt's reply count must equal.
                            wordsToWrite = wordsToWrite - tagData.numberOfWords;
                        }
                    }
                    else if(result == RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED){
                            // Reached when no reply arrived in time. Once per write, after an
                            // earlier partial write enabled the extra attempt for an EPC tag, it
                            // advances offset, endIndex, tagId and wordsToWrite by one word,
                            // resends the filters and adds one more attempt.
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

                // Same cleanup as c1g2BlockWrite: end event filtering with one posted stop event,
                // restore the triggers, then restore the select records.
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
                        // The disable call ignores its pattern argument, so the possibly rebuilt
                        // tagId does not matter here.
                        setAccessPrefilter(tagId, false, false);
                    }
                    if (!writeResponseReceived) {
                        logger.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + result);
                    }
                }
            }
        }
        accessActive = false;
        logger.log(Level.INFO, "C1G2AccessWrite result : " + result);
        return result;
    }

    /**
     * Writes str as it is, without serialization; setReaderLog uses it for its packet-log line.
     */
    private synchronized void sendRawCommand(String str) throws IOException  {
        try {
            TransportManager.writeCommand(str);
        } catch (IOException ex) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, ex.getMessage());
            throw ex;
        }
    }

    /**
     * Clearing a flag that is already clear changes nothing, and connectReader can call this twice
     * on one path.
     */
    private synchronized void clearBusy() {
        busy.set(false);
    }

    /**
     * Blocks until waitForEventNotification raises inventoryStopSignal or defaultAccessTimeout
     * milliseconds have passed. The loop rechecks both after every wake-up, so a spurious wake-up
     * does not end the wait early. The signal is raised only while connectionStatus is true;
     * otherwise the full time is spent. Callers look at the reply queues afterwards.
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
        // POWER_STEPS, and returns the entry at powerIndex, capped at the last entry. With 0, 300 and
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
        if(powerIndex > txPwrArray.length - 1)
        {
            powerIndex = txPwrArray.length - 1;
        }
        powerLevel = (short) txPwrArray[powerIndex];
        return powerLevel;
    }

    /**
     * Always returns 1 and sends nothing.
     */
    @Override
    protected int allocateTag(int handle) {
        logger.log(Level.INFO, "AllocateTag");
        new AccessRequest();
        return 1;
    }

    /**
     * Turns one event type off on the reader with a ProtocolConfig, choosing the exclude flag by
     * the event's numeric value. Some values return success without sending anything, and any
     * other value returns RFID_API_PARAM_ERROR. It does not take the busy flag. Returns the
     * integer value of the result.
     */
    @Override
    protected int deregisterEventNotification(int handle, RFID_EVENT_TYPE _type) {
        logger.log(Level.INFO, "DeregisterEventNotification");
        Command_ProtocolConfig pcc = new Command_ProtocolConfig();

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


    /**
     * Include counterpart of deregisterEventNotification, also with echo off. For value 12 the
     * include flag is used only when the cached model name contains one of two model strings; on
     * any other model, the exclude flag is set instead. It does not take the busy flag.
     */
    @Override
    protected int registerEventNotification(int handle, RFID_EVENT_TYPE _type, int eventId) {
        logger.log(Level.INFO, "RegisterEventNotification");
        Command_ProtocolConfig pcc = new Command_ProtocolConfig();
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

            // This label follows default in the source, but switch labels match by value, so it is
            // still reached.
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

    /**
     * Removes the select record at _index after reading the current records. No records, or an
     * index at or past the end, gives RFID_FILTER_INVALID_INDEX. With one record, a one-slot array
     * holding null is sent, as deleteAllPreFilters does, and doSelect is cleared on success.
     * Otherwise the list is resent without that entry: with three records and _index 1, records 0
     * and 2 are sent. finally releases the busy flag, early return included.
     */
    @Override
    public int deletePreFilter(int handle, short _antennaID, int _index) {
        logger.log(Level.INFO, "DeletePreFilter");
        if(tryAcquire()) {
            RFIDResults psfrResult = RFIDResults.RFID_API_SUCCESS;
            logError(psfrResult,"");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS,CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords reponse =new Command_SetSelectRecords();
                psfrResult = executeCommand("SetSelectRecords",reponse);
                if(psfrResult == RFIDResults.RFID_API_SUCCESS)
                {
                    if(reponse.SelectRecord == null || _index >= (reponse.SelectRecord.length))
                    {
                        psfrResult = RFIDResults.RFID_FILTER_INVALID_INDEX;
                        logError(psfrResult,"");
                        return psfrResult.getValue();
                    }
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


    /**
     * Appends one state-aware select record after the reader's current ones and reports its
     * position in _Index[0]. With two records present the new one gets index 2; with four present
     * it refuses with RFID_FILTER_MAX_FILTERS_EXCEEDED. Any other filter action gives
     * RFID_API_PARAM_ERROR. doSelect is set before the send, so later commands apply the select
     * step.
     */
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
                        int previousLength = (reponse.SelectRecord != null) ? (reponse.SelectRecord.length):0;
                        if(previousLength == 4)
                        {
                            psfrResult = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
                            logError(psfrResult,"Exceeded maximum number of filters");
                            return psfrResult.getValue();
                        }
                        Param_SelectRecord[] setRecord = new Param_SelectRecord[previousLength+1];

                        int index =0;
                        // Existing records are copied in order, so their indexes stay the same.
                        for(;index<previousLength;index++)
                        {
                            setRecord[index] = reponse.SelectRecord[index];
                        }
                        setRecord[index] = recordArr;
                        temp.SelectRecord = setRecord;
                        _Index[0] = previousLength;
                        doSelect = true;
                        sendCommand(temp);
                        psfrResult =executeCommand("SetSelectRecords",null);
                    }
                    else if(_filter.action != FILTER_ACTION.FILTER_ACTION_STATE_AWARE)
                    {
                        psfrResult = RFIDResults.RFID_API_PARAM_ERROR;
                        logError(psfrResult, "StateAware filter action not set");
                        return psfrResult.getValue();
                    }

                    else if(_filter.action == FILTER_ACTION.stateUnaware )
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


    /**
     * Replaces the reader's select records with the given filters without reading the current
     * ones. The array is one slot longer than filterArray, and its last slot stays null. When
     * singulation control is given, its query parameters are sent too, and the SetQueryParams
     * reply becomes the returned value. Both replies are still read in send order.
     */
    @Override
    public int addPreFilters(int handle, SelectFilter[] filterArray, Antennas.SingulationControl _singulationControl)
    {
        logger.log(Level.INFO, "AddPreFilter Array");
        if(tryAcquire())
        {

            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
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

    /**
     * Fills td with up to _ARcount tag reports from responseQueue, in arrival order, and returns
     * how many were copied. With 7 reports queued and _ARcount 5, five are copied and 5 is
     * returned. It returns 0 and takes nothing when the queue is empty or td is shorter than
     * _ARcount.
     */
    @Override
    public int getReadTags(int handle, AccessRequest[] _ar, int _ARcount, boolean useUtcTime, TagData[] td) {
        logger.log(Level.INFO, "GetReadTags");
        int count = (responseQueue.size() > _ARcount)? _ARcount: responseQueue.size();
        if(count == 0  || (td.length < _ARcount)){
            return 0;
        }
        for(int i = 0; i < count; i++){
            try {
                fillTagData(responseQueue.take(), td[i],0, useUtcTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Sends nothing and returns null rather than a result value.
     */
    @Override
    protected RFIDResults deallocateTag(int handle, int tagHandle) {
        logger.log(Level.INFO, "DeallocateTag");
        return null;
    }

    
    /**
     * Queries one attribute. On success it copies number, length, offset, property value, type and
     * value from the reply kept by commandChannel into attributeInfo.
     */
    @Override
    public RFIDResults getAttributeInfo(final int handle, final int attributeNumber, final AttributeInfo attributeInfo) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetAttribute");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                final Command_GetAttrInfo command_GetAttrInfo = new Command_GetAttrInfo();
                command_GetAttrInfo.setattnum(attributeNumber);
                this.sendCommand(command_GetAttrInfo);
                // A null command means the response is stored in commandChannel and read from
                // there below.
                results = this.executeCommand("GetAttrInfo", (Command) null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    final Response_AttributeInfo response = this.commandChannel.attributeInfo;
                    attributeInfo.setAttNum(response.AttNum);
                    attributeInfo.setLength(response.Length);
                    attributeInfo.setOffset(response.Offset);
                    attributeInfo.setPropertyVal(response.propertyVal);
                    attributeInfo.setType(response.Type);
                    attributeInfo.setValue(response.Value);
                }
                AsciiReaderCommands.logger.log(Level.INFO, "GetAttribute results : " + results);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending getAttrInfo command", ex);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in sending getAttrInfo command");
            }
            finally {
                this.clearBusy();
            }
            return results;
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in GetAttribute");
        return failure;
    }
    
    /**
     * Writes the key layout as one SetAttr command: attribute number 2269, type "B", offset 0, and
     * the layout's enum value as decimal text. Returns the SetAttr reply status.
     */
    @Override
    public RFIDResults setKeyLayout(final int handle, final ENUM_KEYLAYOUT_TYPE keyLayoutType) {
        AsciiReaderCommands.logger.log(Level.INFO, "SetKeyLayoutType");
        if (this.tryAcquire()) {
            try {
                final Command_SetAttr command_SetAttr = new Command_SetAttr();
                command_SetAttr.setattnum(2269);
                command_SetAttr.setattvalue("" + keyLayoutType.getEnumValue());
                command_SetAttr.setatttype("B");
                command_SetAttr.setoffset(0);
                this.sendCommand(command_SetAttr);
                return this.executeCommand("SetAttr", (Command) null);
            }
            catch (IOException ex) {
                ex.printStackTrace();
                final RFIDResults results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in sending keymap command");
                return results;
            }
            finally {
                this.clearBusy();
            }
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
        return failure;
    }
    
    /**
     * Pushes a batch of settings in one pass: every command is written first, then the replies are
     * read in the same order and the first failure is kept. The antenna, singulation, report and
     * select-record steps are optional. Dynamic power and immediate start and stop triggers are
     * always sent, then one SetAttr per attribute. With includeSelectRecords, a one-slot array
     * holding null goes out, which removes the reader's select records. The StringBuilder only
     * collects command text to log its total length.
     */
    @Override
    public RFIDResults setDefaultConfigurations(final int handle, Antennas.AntennaRfConfig antennaRfConfig, final Antennas.SingulationControl singulationControl, final TagStorageSettings tagStorageSettings, final boolean includeSelectRecords, final boolean enableDynamicPower, final SetAttribute[] array) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (this.tryAcquire()) {
            try {
            final Command_SetAntennaConfiguration command_SetAntennaConfiguration = new Command_SetAntennaConfiguration();
            if (antennaRfConfig != null) {
                // getPowerLevel turns the power index into an actual power value using the cached
                // capabilities.
                command_SetAntennaConfiguration.setPower(this.getPowerLevel(antennaRfConfig.getTransmitPowerIndex()));
                command_SetAntennaConfiguration.setTari((int) antennaRfConfig.getTari());
                command_SetAntennaConfiguration.setLinkProfileIndex((short) (int) antennaRfConfig.getrfModeTableIndex());
            }
            final Command_SetSelectRecords command_SetSelectRecords = new Command_SetSelectRecords();
            command_SetSelectRecords.SelectRecord = new Param_SelectRecord[1];
            final Command_SetDynamicPower command_SetDynamicPower = new Command_SetDynamicPower();
            if (enableDynamicPower) {
                command_SetDynamicPower.setEnable(true);
            }
            else {
                command_SetDynamicPower.setDisable(true);
            }
            final StartTrigger startTrigger = new StartTrigger();
            startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
            final StopTrigger stopTrigger = new StopTrigger();
            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            final StringBuilder sb = new StringBuilder();
            try {
                if (antennaRfConfig != null) {
                    this.sendCommand(command_SetAntennaConfiguration);
                    sb.append(ASCIIProcessor.getCommandString(command_SetAntennaConfiguration));
                }
                if (singulationControl != null) {
                    this.sendCommand(this.buildQueryParams(singulationControl));
                    // buildQueryParams runs a second time only to get text for the log; the
                    // command sent is the one built just above.
                    sb.append(ASCIIProcessor.getCommandString(this.buildQueryParams(singulationControl)));
                }
                if (tagStorageSettings != null) {
                    this.sendCommand(this.buildReportConfig(tagStorageSettings));
                    sb.append(ASCIIProcessor.getCommandString(this.buildReportConfig(tagStorageSettings)));
                }
                if (includeSelectRecords) {
                    this.sendCommand(command_SetSelectRecords);
                    sb.append(ASCIIProcessor.getCommandString(command_SetSelectRecords));
                }
                this.sendCommand(command_SetDynamicPower);
                sb.append(ASCIIProcessor.getCommandString(command_SetDynamicPower));
                this.sendCommand(this.buildStartTrigger(startTrigger));
                sb.append(ASCIIProcessor.getCommandString(this.buildStartTrigger(startTrigger)));
                this.sendCommand(this.buildStopTrigger(stopTrigger));
                sb.append(ASCIIProcessor.getCommandString(this.buildStopTrigger(stopTrigger)));
                if (array != null) {
                    for (final SetAttribute setAttribute : array) {
                        final Command_SetAttr command_SetAttr = new Command_SetAttr();
                        command_SetAttr.setattnum(setAttribute.getAttnum());
                        command_SetAttr.setattvalue(setAttribute.getAttvalue());
                        command_SetAttr.setatttype(setAttribute.getAtttype());
                        command_SetAttr.setoffset(setAttribute.getOffset());
                        this.sendCommand(command_SetAttr);
                        sb.append(ASCIIProcessor.getCommandString(command_SetAttr));
                    }
                }
                AsciiReaderCommands.logger.log(Level.INFO, "SetDefaultConfigurations length: " + sb.toString().length());
                // collect the responses in the order the commands were sent; keep the first failure
                RFIDResults stepResult;
                if (antennaRfConfig != null) {
                    stepResult = this.executeCommand("SetAntennaConfiguration", (Command) null);
                }
                else {
                    // stepResult carries the last read result into the next check. When a step is
                    // skipped it repeats a value already checked, and results keeps the first
                    // failure either way.
                    stepResult = results;
                }
                if (stepResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = stepResult;
                }
                if (singulationControl != null) {
                    stepResult = this.executeCommand("SetQueryParams", (Command) null);
                }
                if (stepResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = stepResult;
                }
                if (tagStorageSettings != null) {
                    stepResult = this.executeCommand("SetReportConfig", (Command) null);
                }
                if (stepResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = stepResult;
                }
                if (includeSelectRecords) {
                    stepResult = this.executeCommand("SetSelectRecords", (Command) null);
                }
                if (stepResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = stepResult;
                }
                final RFIDResults dynamicPowerResult = this.executeCommand("SetDynamicPower", (Command) null);
                if (dynamicPowerResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = dynamicPowerResult;
                }
                final RFIDResults startTriggerResult = this.executeCommand("SetStartTrigger", (Command) null);
                if (startTriggerResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = startTriggerResult;
                }
                final RFIDResults stopTriggerResult = this.executeCommand("SetStopTrigger", (Command) null);
                if (stopTriggerResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                    results = stopTriggerResult;
                }
                if (array != null) {
                    for (final SetAttribute setAttribute2 : array) {
                        // One SetAttr reply is read per attribute sent, in the same order.
                        final RFIDResults attributeResult = this.executeCommand("SetAttr", (Command) null);
                        if (attributeResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                            results = attributeResult;
                        }
                    }
                }
            }
            catch (IOException ex) {
                // The outer finally releases the lock, so every exit path, including an
                // unchecked exception, leaves the busy flag clear.
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command", ex);
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            return results;
            } finally {
                this.clearBusy();
            }
        }
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }
    
    /**
     * Reads the current dynamic power setting, flips its enable and disable flags to match
     * optimization, and sends it back. Any other optimization value resends the setting as read. A
     * failed read returns that failure without sending.
     */
    @Override
    public RFIDResults setPowerOptimization(final int handle, final DYNAMIC_POWER_OPTIMIZATION optimization) {
        AsciiReaderCommands.logger.log(Level.INFO, "SetDPOState");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                final Command_SetDynamicPower command_SetDynamicPower = new Command_SetDynamicPower();
                results = this.executeCommand("SetDynamicPower", command_SetDynamicPower);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    if (optimization == DYNAMIC_POWER_OPTIMIZATION.DISABLE) {
                        command_SetDynamicPower.setEnable(false);
                        command_SetDynamicPower.setDisable(true);
                    }
                    else if (optimization == DYNAMIC_POWER_OPTIMIZATION.ENABLE) {
                        command_SetDynamicPower.setDisable(false);
                        command_SetDynamicPower.setEnable(true);
                    }
                    this.sendCommand(command_SetDynamicPower);
                    results = this.executeCommand("SetDynamicPower", (Command) null);
                }
                AsciiReaderCommands.logger.log(Level.INFO, "SetDPOState results : " + results);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending dynamic power command", ex);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in sending dynamic power command");
            }
            finally {
                this.clearBusy();
            }
            return results;
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in SetDPOState");
        return failure;
    }
    
    /**
     * Acts only when the cached model name contains one model string. It then writes attribute
     * 1664 with type "B", value "1" for BARCODE_MODE and "0" otherwise, through setAttributeValue,
     * which takes the busy flag itself. On other models it returns success without sending
     * anything.
     */
    @Override
    public RFIDResults setTriggerMode(final int handle, final ENUM_TRIGGER_MODE triggerMode) {
        if (this.commandChannel.capabilityMap.containsKey("MODEL_NAME") && this.commandChannel.capabilityMap.get("MODEL_NAME").contains("RFD8500")) {
            final SetAttribute setAttribute = new SetAttribute();
            setAttribute.setAttnum(1664);
            setAttribute.setAtttype("B");
            String attvalue;
            if (triggerMode == ENUM_TRIGGER_MODE.BARCODE_MODE) {
                attvalue = "1";
            }
            else {
                attvalue = "0";
            }
            setAttribute.setAttvalue(attvalue);
            setAttribute.setOffset(0);
            return this.setAttributeValue(handle, setAttribute);
        }
        return RFIDResults.RFID_API_SUCCESS;
    }
    
    /**
     * Hands out the payload that waitForEventNotification stored for eventType and clears it, so a
     * second call for the same event returns RFID_API_UNKNOWN_ERROR. A disconnection always
     * succeeds and reports a reader-initiated disconnection. eventData must be the Events class
     * that matches eventType, since it is cast without a check.
     */
    @Override
    protected RFIDResults getEventData(final int handle, final RFID_EVENT_TYPE eventType, final Object eventData) {
        RFIDResults results = RFIDResults.RFID_API_UNKNOWN_ERROR;
        synchronized (this.eventLock) {
            if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                // batchCount holds 1 for a press and 0 for a release, converted by
                // GetHandleTriggerEventTypeValue.
                if (this.batchCount != null) {
                    ((Events.HandheldTriggerEventData)eventData).setHandheldEventType(HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(this.batchCount));
                    this.batchCount = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
                if (this.batchModeEvent != null) {
                    ((Events.BatchModeEventData)eventData).setValues(BATCH_MODE.GetBatchModeCodeValue(this.batchModeEvent.getBATCH_MODE()), this.batchModeEvent.getRepeatTrigger());
                    this.batchModeEvent = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
                if (this.operationEndSummary != null) {
                    ((Events.OperationEndSummaryData)eventData).setValues(this.operationEndSummary.getTotalTimeuS(), this.operationEndSummary.getTotalTags(), this.operationEndSummary.getTotalRounds());
                    this.operationEndSummary = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.POWER_EVENT) {
                if (this.powerEvent != null) {
                    ((Events.PowerData)eventData).setValues(this.powerEvent.getCause(), this.powerEvent.getVoltage(), this.powerEvent.getCurrent(), this.powerEvent.getPower());
                    this.powerEvent = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.BATTERY_EVENT) {
                if (this.batteryEvent != null) {
                    ((Events.BatteryData)eventData).setValues(this.batteryEvent.getCause(), this.batteryEvent.getLevel(), this.batteryEvent.getCharging());
                    this.batteryEvent = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
                if (this.temperatureAlarmEvent != null) {
                    ((Events.TemperatureAlarmData)eventData).setSourceAndLevel(this.temperatureAlarmEvent.getSource(), this.temperatureAlarmEvent.getAlarmLevel(), this.temperatureAlarmEvent.getCurrentTemperature());
                    this.temperatureAlarmEvent = null;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else if (eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
                final Events.DisconnectionEventData disconnectionEventData = (Events.DisconnectionEventData)eventData;
                final DisconnectionInfo disconnectionInfo = new DisconnectionInfo();
                disconnectionInfo.eventType = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
                disconnectionEventData.setDisconnectionInfo(disconnectionInfo);
                results = RFIDResults.RFID_API_SUCCESS;
            }
        }
        AsciiReaderCommands.logger.log(Level.INFO, "GetEventData result : " + results + " eventType " + eventType);
        return results;
    }
    
    @Override
    protected RFIDResults getReaderCapabilities(final int handle, final ReaderCapabilities readerCapabilities) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetReaderCaps");
        if (this.tryAcquire()) {
            RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
            this.logError(rfidResults, "");
            try {
                // Each response-handler collection is cleared just before the command that refills
                // it, so entries from an earlier call cannot mix in. The regions response is
                // collected here; getLinkProfilesCaps collects the other two below when that
                // succeeds, and otherwise they are drained.
                this.commandChannel.regionNames.clear();
                this.sendCommand(new Command_GetAllSupportedRegions());
                this.commandChannel.capabilityMap.clear();
                this.sendCommand(new Command_GetCapabilities());
                this.commandChannel.supportedLinkProfiles.clear();
                this.sendCommand(new Command_GetSupportedLinkprofiles());
                rfidResults = this.executeCommand("GetAllSupportedRegions", (Command) null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    readerCapabilities.SupportedRegions.regions = new ArrayList<RegionInfo>();
                    // Copying into a TreeMap lists the regions sorted by region code.
                    for (final Map.Entry<String, String> entry : new TreeMap<String, String>(this.commandChannel.regionNames).entrySet()) {
                        final RegionInfo regionInfo = new RegionInfo();
                        regionInfo.regionCode = entry.getKey();
                        regionInfo.name = entry.getValue();
                        readerCapabilities.SupportedRegions.regions.add(regionInfo);
                    }
                }
                // fixed capabilities of readers driven over the ASCII protocol
                readerCapabilities.antennaCount = 1;
                readerCapabilities.tagEventReportingSupported = true;
                readerCapabilities.rssiFilterSupported = true;
                readerCapabilities.tagLocationingSupported = true;
                readerCapabilities.radioPowerControlSupported = true;
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    // true: both commands were already sent above, so only their replies are read.
                    rfidResults = this.getLinkProfilesCaps(readerCapabilities, true);
                } else {
                    this.executeCommand("GetCapabilities", (Command) null);
                    this.executeCommand("GetSupportedLinkprofiles", (Command) null);
                }
                AsciiReaderCommands.logger.log(Level.INFO, "GetReaderCaps results : " + rfidResults);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending GetAllSupportedRegions command", ex);
                rfidResults = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(rfidResults, "IO Error occurred in sending GetAllSupportedRegions command");
            }
            finally {
                this.clearBusy();
            }
            return rfidResults;
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in GetReaderCaps");
        return failure;
    }
    
    /**
     * Asks for the details of regionInfo.regionCode and copies whether hopping can be configured
     * and which channels are supported. The channel text is trimmed and split on single spaces, so
     * "1 2 3" gives three entries.
     */
    @Override
    public RFIDResults getRegionInfo(final int handle, final RegionInfo regionInfo) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetRegionInfo");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                final Command_GetRegion command_GetRegion = new Command_GetRegion();
                command_GetRegion.setregion(regionInfo.regionCode);
                this.sendCommand(command_GetRegion);
                results = this.executeCommand("GetRegion", (Command) null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    final Response_RegulatoryConfig regulatoryConfig = this.commandChannel.regulatoryConfig;
                    regionInfo.hoppingConfigurable = regulatoryConfig.HoppingConfigurable;
                    regionInfo.supportedChannels = regulatoryConfig.SupportedChannels.trim().split(" ");
                }
                AsciiReaderCommands.logger.log(Level.INFO, "GetRegionInfo results : " + results);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending GetRegion command", ex);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in sending GetRegion command");
            }
            finally {
                this.clearBusy();
            }
            return results;
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in GetRegionInfo");
        return failure;
    }
    
    @Override
    public RFIDResults getRegulatoryConfig(final int handle, final RegulatoryConfig regulatoryConfig) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetRegulatoryConfig");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                // executeCommand copies the CURRENT regulatory reply into the fresh
                // Command_SetRegulatory below.
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
                final Command_SetRegulatory command_SetRegulatory = new Command_SetRegulatory();
                results = this.executeCommand("SetRegulatory", command_SetRegulatory);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    regulatoryConfig.setRegion(command_SetRegulatory.getregion());
                    // For region "NA", compared without case, only the region is copied, and
                    // hopping and enabled channels keep their previous values. Channels are split
                    // on single spaces like the supported channels in getRegionInfo.
                    if (!command_SetRegulatory.getregion().equalsIgnoreCase("NA")) {
                        regulatoryConfig.setIsHoppingOn(command_SetRegulatory.gethoppingon());
                        regulatoryConfig.setEnabledChannels(command_SetRegulatory.getenabledchannels().trim().split(" "));
                    }
                }
                AsciiReaderCommands.logger.log(Level.INFO, "GetRegulatoryConfig results : " + results);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in fetching regulatory settings", ex);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in fetching regulatory settings");
            }
            finally {
                this.clearBusy();
            }
            return results;
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in GetRegulatoryConfig");
        return failure;
    }
    
    /**
     * Writes one attribute from the number, value, type and offset in setAttribute and returns the
     * SetAttr reply status.
     */
    @Override
    public RFIDResults setAttributeValue(final int handle, final SetAttribute setAttribute) {
        AsciiReaderCommands.logger.log(Level.INFO, "SetAttribute");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                final Command_SetAttr command_SetAttr = new Command_SetAttr();
                command_SetAttr.setattnum(setAttribute.getAttnum());
                command_SetAttr.setattvalue(setAttribute.getAttvalue());
                command_SetAttr.setatttype(setAttribute.getAtttype());
                command_SetAttr.setoffset(setAttribute.getOffset());
                this.sendCommand(command_SetAttr);
                return this.executeCommand("SetAttr", (Command) null);
            }
            catch (IOException ex) {
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending setAttrInfo command", ex);
                final RFIDResults results = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results, "IO Error occurred in sending setAttrInfo command");
                return results;
            }
            finally {
                this.clearBusy();
            }
        }
        final RFIDResults failure = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        this.logError(failure, "LOCK_ACQUIRE_FAILURE in SetAttribute");
        return failure;
    }

    /**
     * addAccessOperation refuses an eleventh operation with RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED.
     */
    private static final int MAX_OPERATIONS_COUNT = 10;

    /**
     * This asks for the CURRENT start trigger config and copies the reply into
     * the caller's StartTrigger. The object is filled only on success. A reply with neither the
     * handheld flag nor the ignore-handheld flag set leaves it untouched.
     */
    @Override
    public RFIDResults getStartTrigger(int i, StartTrigger startTrigger) {
        RFIDResults response;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "GetStartTriggerSettings");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        Command_SetStartTrigger command = null;
        try {
            this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
            command = new Command_SetStartTrigger();
            response = this.executeCommand("SetStartTrigger", command);
            if (response == results) {
                if (command.getStartOnHandHeldTrigger()) {
                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
                    // Trigger type value 0 maps to pressed and 1 to released; other values leave
                    // the event unchanged. The start delay is reported as the handheld timeout.
                    if (command.getTriggerType().getEnumValue() == 0) {
                        startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                    } else if (command.getTriggerType().getEnumValue() == 1) {
                        startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
                    }
                    startTrigger.Handheld.setHandheldTriggerTimeout((int)command.getStartDelay());
                } else if (command.getIgnoreHandHeldTrigger()) {
                    if (command.getRepeat()) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC);
                        startTrigger.Periodic.setPeriod((int)command.getStartDelay());
                    } else if (command.getNoRepeat()) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                    }
                }
            }
            logger.log(Level.INFO, "GetStartTriggerSettings results :" + response);
        } catch (IOException ex) {
            response = RFIDResults.RFID_COMM_SEND_ERROR;
            logger.log(Level.WARNING, "IO Error occurred in fetching starttrigger settings", ex);
            logError(response, "IO Error occurred in fetching starttrigger settings");
        } finally {
            this.clearBusy();
        }
        return response;
    }

    /**
     * This mirrors getStartTrigger. It asks for the CURRENT stop trigger and writes the reply into
     * the caller's StopTrigger, only on success.
     */
    @Override
    public RFIDResults getStopTrigger(int i, StopTrigger stopTrigger) {
        RFIDResults response;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "GetStopTriggerSettings");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        Command_SetStopTrigger command = null;
        try {
            this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
            command = new Command_SetStopTrigger();
            response = this.executeCommand("SetStopTrigger", command);
            if (response == results) {
                // Under the ignore-handheld branch, the first enabled of inventory count, tag
                // count, access count and timeout decides the type, and if none is enabled the
                // type is immediate. A reply with neither handheld flag leaves stopTrigger
                // untouched. Counts are narrowed to short.
                if (command.getStopOnHandHeldTrigger()) {
                    stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
                    if (command.getTriggerType().getEnumValue() == 0) {
                        stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                    } else if (command.getTriggerType().getEnumValue() == 1) {
                        stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
                    }
                    stopTrigger.Handheld.setHandheldTriggerTimeout((int)command.getStopTimeout());
                } else if (command.getIgnoreHandHeldTrigger()) {
                    if (command.getEnableStopOnInventoryCount()) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                        stopTrigger.NumAttempts.setN((short)(int)command.getStopInventoryCount());
                        stopTrigger.NumAttempts.setTimeout((int)command.getStopTimeout());
                    } else if (command.getEnableStopOntagcount()) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                        stopTrigger.TagObservation.setN((short)(int)command.getStopTagCount());
                        stopTrigger.TagObservation.setTimeout((int)command.getStopTimeout());
                    } else if (command.getenableStopOnAccessCount()) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT);
                        stopTrigger.AccessCount.setN((short)command.getStopAccessCount());
                        stopTrigger.AccessCount.setTimeout((int)command.getStopTimeout());
                    } else if (command.getEnableStopOnTimeout()) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                        stopTrigger.setDurationMilliSeconds((int)command.getStopTimeout());
                    } else {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                    }
                }
            }
            logger.log(Level.INFO, "GetStopTriggerSettings results :" + response);
        } catch (IOException ex) {
            response = RFIDResults.RFID_COMM_SEND_ERROR;
            logger.log(Level.WARNING, "IO Error occurred in fetching stoptrigger settings", ex);
            logError(response, "IO Error occurred in fetching stoptrigger settings");
        } finally {
            this.clearBusy();
        }
        return response;
    }

    /**
     * Only stores the operation in the local list; nothing reaches the reader until
     * executeAccessSequence runs. Ten operations fit, and more give
     * RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED.
     */
    @Override
    protected RFIDResults addAccessOperation(int i, TagAccess.Sequence.Operation operation) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "AddOperationToAccessSequence");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddOperationToAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        try {
            if (this.operations.size() < MAX_OPERATIONS_COUNT) {
                this.operations.add(operation);
            } else {
                results = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
            }
            logger.log(Level.INFO, "AddOperationToAccessSequence result : " + results);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "IO Error occurred in adding operation to access sequence operationlist", ex);
            ex.printStackTrace();
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
        return results;
    }

    /**
     * Copies the oldest tag report into tagData, or returns RFID_NO_READ_TAGS when none is queued.
     * The take follows an isEmpty check, so with a single consumer it does not block.
     */
    @Override
    public RFIDResults getReadTag(int i, TagData tagData, int tagHandle, boolean flag) {
        logger.log(Level.INFO, "GetReadTag");
        if(!responseQueue.isEmpty()){
            try {
                fillTagData(responseQueue.take(), tagData, 0, flag);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else {
            return RFIDResults.RFID_NO_READ_TAGS;
        }
    }

    /**
     * Sends the report settings from buildReportConfig and returns the reply status.
     */
    @Override
    public RFIDResults setTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        logger.log(Level.INFO, "SetTagStorageSettings");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        try {
            this.sendCommand(this.buildReportConfig(tagStorageSettings));
            return this.executeCommand("SetReportConfig", (Command) null);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending reportconfig command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending reportconfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

    /**
     * Sends one authenticate command with the caller's parameters. When an AccessFilter is given
     * it is sent first as access criteria, and a failed criteria reply is returned without sending
     * authenticate. Criteria index 1 is set only with a filter.
     */
    @Override
    protected RFIDResults g2v2AuthenticateOperation(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "G2V2AuthenticateOperation");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in G2V2AuthenticateOperation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        try {
            logError(results, "");
            if (accessFilter != null) {
                results = this.sendAccessFilter(accessFilter);
            }
            if (results == RFIDResults.RFID_API_SUCCESS) {
                Command_authenticate command = new Command_authenticate();
                command.setMsgData(tagAccessParams.authenticateParams.getMsgData());
                command.setMsgLen(tagAccessParams.authenticateParams.getMsgLen());
                command.setcsi(tagAccessParams.authenticateParams.getCS());
                command.setExcrespLen(tagAccessParams.authenticateParams.getExcrespLen());
                command.setIncrespLen(tagAccessParams.authenticateParams.getIncrespLen());
                command.setRespLength(tagAccessParams.authenticateParams.getRespLen());
                command.setSentResp(tagAccessParams.authenticateParams.getSentResp());
                command.setStoreResp(tagAccessParams.authenticateParams.getStoreResp());
                if (accessFilter != null) {
                    command.setCriteriaIndex((short)1);
                }
                this.sendCommand(command);
                results = this.executeCommand("authenticate", (Command) null);
            }
            logger.log(Level.INFO, "G2V2AuthenticateOperation Result " + results);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending authenticate command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending authenticate command");
            ex.printStackTrace();
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
        return results;
    }

    /**
     * Starts an inventory. The only option set is doSelect, copied from the static
     * doSelect. The active antenna is reset to 1 before sending.
     */
    @Override
    protected RFIDResults performInventory(int i, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        logger.log(Level.INFO, "PerformInventory");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in PerformInventory");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            activeAntenna = 1;
            Command_Inventory command = new Command_Inventory();
            Param_AccessConfig param_accessConfig = new Param_AccessConfig();
            if (doSelect) {
                param_accessConfig.setDoSelect(true);
            } else {
                param_accessConfig.setDoSelect(false);
            }
            command.AccessConfig = param_accessConfig;
            this.sendCommand(command);
            // executeCommand turns a reply saying inventory started in batch mode into
            // RFID_BATCHMODE_IN_PROGRESS.
            return this.executeCommand("Inventory", (Command) null);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending inventory command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending inventory command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

    /**
     * Sends ChangeConfig to save the current configuration or restore factory defaults; any other
     * action sends the command with no mode set. pollResponse gives the reply 15 seconds because
     * the command name is ChangeConfig.
     */
    @Override
    public RFIDResults applyConfig(int i, ConfigBlock configAction) {
        ENUM_CHANGE_CONFIG_MODE mode;
        logger.log(Level.INFO, "SaveConfig");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SaveConfig");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        try {
            Command_ChangeConfig command = new Command_ChangeConfig();
            switch (configAction) {
                case SAVE_CONFIG: {
                    mode = ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG;
                    command.setMode(mode);
                    break;
                }
                case FACTORY_RESET: {
                    mode = ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS;
                    command.setMode(mode);
                    break;
                }
                default:
                    break;
            }
            this.sendCommand(command);
            return this.executeCommand("ChangeConfig", (Command) null);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending changeConfig command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending changeConfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

    /**
     * Copies the last error recorded by logError into errorInfo field by field, so errorInfo.time
     * must already exist. Returns RFID_API_UNKNOWN_ERROR if nothing has been recorded yet.
     */
    @Override
    public RFIDResults getLastErrorInfo(int i, ErrorInfo errorInfo) {
        if (this.eventHandler == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        errorInfo.details = this.eventHandler.details;
        errorInfo.description = this.eventHandler.description;
        errorInfo.source = this.eventHandler.source;
        errorInfo.code = this.eventHandler.code;
        errorInfo.time.Year = this.eventHandler.time.Year;
        errorInfo.time.Month = this.eventHandler.time.Month;
        errorInfo.time.Day = this.eventHandler.time.Day;
        errorInfo.time.DayOfWeek = this.eventHandler.time.DayOfWeek;
        errorInfo.time.Hour = this.eventHandler.time.Hour;
        errorInfo.time.Minute = this.eventHandler.time.Minute;
        errorInfo.time.Second = this.eventHandler.time.Second;
        errorInfo.time.Milliseconds = this.eventHandler.time.Milliseconds;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Parses brandId as hex, so "1A" becomes 26, and sends it with the EPC length. Text that is
     * not hex gives RFID_API_PARAM_ERROR before anything is sent.
     */
    @Override
    protected RFIDResults performBrandCheck(int i, String brandId, int epcLength) {
        logger.log(Level.INFO, "PerformBrandCheck");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in PerformBrandCheck");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            this.activeAntenna = 1;
            int brandIdValue = Integer.parseInt(brandId, 16);
            Command_BrandCheck command = new Command_BrandCheck();
            command.setbrandid(brandIdValue);
            command.setepclength((short)epcLength);
            this.sendCommand(command);
            return this.executeCommand("BrandCheck", (Command) null);
        } catch (NumberFormatException ex) {
            logger.log(Level.WARNING, "Number format exception occurred in sending brandcheck command", ex);
            logError(RFIDResults.RFID_API_PARAM_ERROR, "Number format exception occurred in sending brandcheck command");
            return RFIDResults.RFID_API_PARAM_ERROR;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending brandcheck command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending brandcheck command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

    /**
     * Entry point for single-tag access. It takes the busy flag once for the whole operation and
     * sends the AccessFilter if one is given. It then dispatches on the opcode to the matching
     * helper, which filters, waits and restores. If the spec also has enabled set, the queued
     * access sequence runs afterwards and its result replaces the helper's. finally releases the
     * busy flag.
     */
    @Override
    protected RFIDResults executeOperation(int readerHandle, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagHandle, boolean useUtcTime, boolean usePrefilter, boolean selectByTid) {
        RFIDResults accessOperationResult = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "C1G2AccessOperation");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(accessOperationResult, "");
        try {
            logError(accessOperationResult, "");
            activeAntenna = 1;
            if (accessFilter != null) {
                accessOperationResult = this.sendAccessFilter(accessFilter);
            }
            // A failed AccessFilter reply skips every helper. accessSpec must not be null, since
            // enabled is read from it below.
            if (accessOperationResult == RFIDResults.RFID_API_SUCCESS && accessSpec != null) {
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                    accessOperationResult = this.accessRead(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                    accessOperationResult = this.writeAccess(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                    accessOperationResult = this.accessLock(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                    accessOperationResult = this.accessKill(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                    accessOperationResult = this.executeBlockErase(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                    accessOperationResult = this.c1g2BlockWrite(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                    accessOperationResult = this.c1g2BlockPermalock(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult, usePrefilter, selectByTid);
                }
            }
            if (accessSpec.enabled) {
                accessOperationResult = this.executeAccessSequence(readerHandle, tagId, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, tagHandle, useUtcTime, accessOperationResult);
            }
            // connectionStatus is cleared before startOperation. A repeated DPO or unknown error
            // therefore does not start the operation again while the flag stays false.
            if ((accessOperationResult == RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR || accessOperationResult == RFIDResults.RFID_API_UNKNOWN_ERROR) && connectionStatus) {
                connectionStatus = Boolean.FALSE;
                this.startOperation(true, this.timeoutMillis);
            }
            logger.log(Level.INFO, "C1G2AccessOperation accessOperationResult : " + accessOperationResult);
        } finally {
            this.clearBusy();
        }
        return accessOperationResult;
    }

    /**
     * Starts locating the tag with EPC epc, sending epcMask too when it is given. Both are hex
     * text turned into bytes. Returns the LocateTag reply status.
     */
    @Override
    public RFIDResults performTagLocationing(int readerHandle, String epc,
                                         String epcMask, AntennaInfo antennaInfo) {
        logger.log(Level.INFO, "PerformTagLocationing");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in PerformTagLocationing");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        try {
            activeAntenna = 1;
            Command_LocateTag command = new Command_LocateTag();
            command.setepc((byte[]) ASCIIUtil.ParseArrayFromString(epc, "byteArray", "HEX"));
            if (epcMask != null) {
                command.setepm((byte[]) ASCIIUtil.ParseArrayFromString(epcMask, "byteArray", "HEX"));
            }
            this.sendCommand(command);
            return this.executeCommand("LocateTag", (Command) null);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending locateTag command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending locateTag command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

    // CallerInfo   GetDeviceVersionInfo
    @Override
    public RFIDResults getDeviceVersionInfo(int readerHandle, HashMap<String,String> options) {
        // Clears the cached versions and sends GetVersion. On success it copies every name and
        // version into options, sorted by name, replacing any value already held under the same
        // key.
        logger.log(Level.INFO, "GetDeviceVersionInfo");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                Command_GetVersion getVersion = new Command_GetVersion();
                ResponseHandler.deviceVersions.clear();
                sendCommand(getVersion);
                Status = executeCommand("GetVersion", null);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    Map<String,String> map = new TreeMap<>(ResponseHandler.deviceVersions);
                    for (Map.Entry<String, String> version : map.entrySet()) {
                        if(options.containsKey(version.getKey())){
                            options.remove(version.getKey());
                        }
                        options.put(version.getKey(), version.getValue());
                    }
                }
                logger.log(Level.INFO, "GetDeviceVersionInfo results : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending getVersion command", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in sending getVersion command");
                return Status;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetDeviceVersionInfo");
            return Status;
        }
    }
    
    @Override
    // CallerInfo SetDebugLogLevel
    public RFIDResults setLogLevel(int readerHandle, Level logLevel) {
        logger.setLevel(logLevel);
        RFIDReader.memoryHandler.setPushLevel(logLevel);
        RFIDReader.memoryHandler.setLevel(logLevel);
        RFIDReader.streamHandler.setLevel(logLevel);
        return RFIDResults.RFID_API_SUCCESS;
    }

    // CallerInfo   GetAntennaConfig
    @Override
    public RFIDResults getAntennaRfConfig(int readerHandle, short id, Antennas.Config config, Antennas.AntennaRfConfig antennarfConfig, Antennas.RFMode rfModeinfo) {
        logger.log(Level.INFO, "GetAntennaConfig");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration antennaConfig = new Command_SetAntennaConfiguration();
                Status = executeCommand("SetAntennaConfiguration", antennaConfig);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    short power_level = 0;
                    int minPower = 0;
                    if(ResponseHandler.capabilityMap.containsKey("MIN_POWER"))
                        minPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MIN_POWER"));
                    int maxPower = 0;
                    if(ResponseHandler.capabilityMap.containsKey("MAX_POWER"))
                        maxPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER"));
                    int powerStep = 0;
                    if(ResponseHandler.capabilityMap.containsKey("POWER_STEPS"))
                        powerStep = Integer.parseInt(ResponseHandler.capabilityMap.get("POWER_STEPS"));
                    int powerValue = minPower;
                    for (int index = 0; index < (maxPower - minPower + 1); index++) {
                        if (powerValue == antennaConfig.getPower()) {
                            power_level = (short) index;
                            break;
                        }
                        powerValue = powerValue + powerStep;
                    }
                    if (config != null) {
                        config.setTransmitPowerIndex(power_level);
                    } else if (antennarfConfig != null) {
                        antennarfConfig.setTransmitPowerIndex(power_level);
                        antennarfConfig.setTari(antennaConfig.getTari());
                        antennarfConfig.setrfModeTableIndex(antennaConfig.getLinkProfileIndex());
                    } else if (rfModeinfo != null) {
                        rfModeinfo.setTableIndex(antennaConfig.getLinkProfileIndex());
                        rfModeinfo.setTari(antennaConfig.getTari());
                    }
                }
                logger.log(Level.INFO, "GetAntennaConfig results : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in fetching antennaconfiguration", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in fetching antennaconfiguration");
                return Status;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetAntennaConfig");
            return Status;
        }
    }

    // CallerInfo   GetSingulationControl
    @Override
    public RFIDResults getAntennaSingulation(int readerHandle, short id, Antennas.SingulationControl singulationControl) {
        logger.log(Level.INFO, "GetSingulationControl");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                Command_SetQueryParams queryParams = new Command_SetQueryParams();
                Status = executeCommand("SetQueryParams", queryParams);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    singulationControl.setTagPopulation((short) queryParams.getPopulation());
                    singulationControl.setSession(SESSION.GetSession(queryParams.getQuerySession().getEnumValue()));
                    singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(queryParams.getQueryTarget().getEnumValue()));
                    switch (queryParams.getQuerySelect().getEnumValue()) {
                        case 0:
                        case 1:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                            break;
                        case 2:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_DEASSERTED);
                            break;
                        case 3:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_ASSERTED);
                            break;
                    }
                }

                logger.log(Level.INFO, "GetSingulationControl results : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in fetching queryparams settings", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in fetching queryparams settings");
                return Status;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetSingulationControl");
            return Status;
        }
    }

    @Override
    // CallerInfo   SetUniqueTagReport
    public RFIDResults setUniqueTagReport (int readerHandle, boolean value) {
        logger.log(Level.INFO, "SetUniqueTagReport");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                if (value) {
                    Command_setuniquereport setuniquereport = new Command_setuniquereport();
                    setuniquereport.setenable(true);
                    sendCommand(setuniquereport);
                    Status = executeCommand("setuniquereport", null);
                } else {
                    Command_setuniquereport setuniquereport = new Command_setuniquereport();
                    setuniquereport.setdisable(true);
                    sendCommand(setuniquereport);
                    Status = executeCommand("setuniquereport", null);
                    if (Status == RFIDResults.RFID_API_SUCCESS) {
                        Command_PurgeTags purgetags = new Command_PurgeTags();
                        sendCommand(purgetags);
                        Status = executeCommand("PurgeTags", null);
                    }
                }
                logger.log(Level.INFO, "SetUniqueTagReport result : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending command", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in SetUniqueTagReport");
            return Status;
        }
    }

    @Override
    // CallerInfo GetDeviceStatus
    protected RFIDResults getDeviceStatus(int readerHandle, boolean battery, boolean power, boolean temperature) {
        logger.log(Level.INFO, "GetDeviceStatus");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (battery)
                    getDeviceInfo.setbattery(battery);
                if (power)
                    getDeviceInfo.setpower(power);
                if (temperature)
                    getDeviceInfo.settemperature(temperature);
                sendCommand(getDeviceInfo);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending GetDeviceInfo command", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in sending GetDeviceInfo command");
                return Status;
            } finally {
                clearBusy();
            }
            return Status;
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return Status;
        }
    }

    // CallerInfo   GetDPOState
    @Override
    public RFIDResults getPowerOptimization(int readerHandle, DYNAMIC_POWER_OPTIMIZATION[] state) {
        logger.log(Level.INFO, "GetDPOState");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                Command_SetDynamicPower DPO = new Command_SetDynamicPower();
                Status = executeCommand("SetDynamicPower", DPO);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    if (DPO.getEnable())
                        state[0] = DYNAMIC_POWER_OPTIMIZATION.ENABLE;
                    else if (DPO.getDisable())
                        state[0] = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
                }
                logger.log(Level.INFO, "GetDPOState results : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in fetching dynamic power settings", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in fetching dynamic power settings");
                return Status;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetDPOState");
            return Status;
        }
    }

    // CallerInfo   GetUniqueTagReport
    @Override
    public RFIDResults getUniqueTagReport(int readerHandle, UNIQUE_TAG_REPORT_SETTING[] state) {
        logger.log(Level.INFO, "GetUniqueTagReport");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETUNIQUEREPORT, CONFIG_TYPE.CURRENT);
                Command_setuniquereport UniqueTag = new Command_setuniquereport();
                Status = executeCommand("setuniquereport", UniqueTag);
                if (Status == RFIDResults.RFID_API_SUCCESS)
                    if (UniqueTag.getenable())
                        state[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
                    else if (UniqueTag.getdisable())
                        state[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
                logger.log(Level.INFO, "GetUniqueTagReport result : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in fetching uniqueReport settings", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetUniqueTagReport");
            return Status;
        }
    }

    // CallerInfo   GetTagStorageSettings
    @Override
    public RFIDResults getTagStorageSettings(TagStorageSettings storageSettings) {
        logger.log(Level.INFO, "GetTagStorageSettings");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETREPORTCONFIG, CONFIG_TYPE.CURRENT);
                Command_SetReportConfig reportConfig = new Command_SetReportConfig();
                Status = executeCommand("SetReportConfig", reportConfig);
                ArrayList<TAG_FIELD> fields = new ArrayList<TAG_FIELD>();
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    if (reportConfig.ReportConfig.getIncTagSeenCount())
                        fields.add(TAG_FIELD.TAG_SEEN_COUNT);
                    if (reportConfig.ReportConfig.getIncFirstSeenTime())
                        fields.add(TAG_FIELD.FIRST_SEEN_TIME_STAMP);
                    if (reportConfig.ReportConfig.getIncLastSeenTime())
                        fields.add(TAG_FIELD.LAST_SEEN_TIME_STAMP);
                    if (reportConfig.ReportConfig.getIncPC())
                        fields.add(TAG_FIELD.PC);
                    if (reportConfig.ReportConfig.getIncPhase())
                        fields.add(TAG_FIELD.PHASE_INFO);
                    if (reportConfig.ReportConfig.getIncRSSI())
                        fields.add(TAG_FIELD.PEAK_RSSI);
                    if (reportConfig.ReportConfig.getIncChannelIndex())
                        fields.add(TAG_FIELD.CHANNEL_INDEX);
                    storageSettings.setTagFields(fields.toArray(new TAG_FIELD[fields.size()]));
                }
                logger.log(Level.INFO, "GetTagStorageSettings Reslts : "+Status);
                return Status;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in fetching reportconfig", e);
                Status = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(Status, "IO Error occurred in fetching reportconfig");
                return Status;
            } finally {
                clearBusy();
            }
        }else{
            RFIDResults Status = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(Status, "LOCK_ACQUIRE_FAILURE in GetTagStorageSettings");
            return Status;
        }
    }

    // CallerInfo   GetDllVersionInfo
    @Override
    public RFIDResults getDllVersionInfo(PasswordHolder sVersion) {
        logger.log(Level.INFO, "GetDllVersionInfo "+sVersion);
        sVersion.text = SdkVersion.VERSION;
        return RFIDResults.RFID_API_SUCCESS;
    }

    // CallerInfo   Connect
    @Override
    public RFIDResults openReader(String password) {
        logger.log(Level.INFO, "Connect");
        eventQueue.clear();
        messageQueue.clear();
        responseQueue.clear();
        ResponseHandler.batchMode = false;
        ResponseHandler.capabilityMap.clear();
        inventoryActive = false;
        accessActive = false;
        accessActive2 = false;
        batchActive = false;
        accessActive3 = false;
        blockEraseActive = false;
        abortRequested=false;
        connectionStatus = false;
        doSelect = false;
        clearBusy();
        return connectReader(password);
    }
    
    /**
     * Reads the one reply that pairs with the last command sent and turns it into a result. A
     * status reply counts only if its command name matches cmdToExecute, ignoring case and outer
     * spaces; "OK" is success and known texts map to specific results. A configuration reply of
     * the same type as cmd is copied into cmd. A time-out gives RFID_API_COMMAND_TIMEOUT; anything
     * unexpected gives RFID_API_UNKNOWN_ERROR and clears messageQueue.
     */
    protected  RFIDResults executeCommand(String cmdToExecute, Command cmd)
    {
        logger.log(Level.INFO, "RFIDPROTOAscii: GetStatus "+cmdToExecute+" "+cmd);
        Object res = pollResponse(cmdToExecute);
        if (res == null){
            logger.log(Level.WARNING, "RFIDPROTOAscii: GetStatus: RFID_API_COMMAND_TIMEOUT"+cmdToExecute+" size "+ messageQueue.size());
            RFIDResults status = RFIDResults.RFID_API_COMMAND_TIMEOUT;
            logError(status, "Response timeout");
            return status;
        } 
        if  (res instanceof Response_Status)
        {
            logger.log(Level.INFO, "RFIDPROTOAscii: GetStatus:"+cmdToExecute+" status "+ ((Response_Status)res).Status);
            // A mismatched status is only logged here. Unless it is the disconnection marker, it
            // falls through to the unknown-error path at the end.
            if(!cmdToExecute.equalsIgnoreCase(((Response_Status)res).command.trim())){
                logger.log(Level.INFO, "RFIDPROTOAscii: Command mismatch "+cmdToExecute+" size "+messageQueue.size()+ " status command "+ ((Response_Status)res).command.trim());
            }
            // Some texts are accepted only for one command: "No Radio Operation in Progress" only
            // for abort, "Inventory Started in Batch Mode" only for Inventory, and the connection
            // texts only for Connect.
            if(cmdToExecute.equalsIgnoreCase(((Response_Status)res).command.trim()))
            {
                if(((Response_Status)res).Status.equalsIgnoreCase("OK")){
                    return RFIDResults.RFID_API_SUCCESS;
                }else if(cmdToExecute.equals("abort") && ((Response_Status)res).Status.equalsIgnoreCase("No Radio Operation in Progress")){
                    RFIDResults status = RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                } else if(((Response_Status)res).Status.equalsIgnoreCase("Command Not Allowed- Region Not Set")){
                    RFIDResults status = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }else if(cmdToExecute.equals("Inventory") && ((Response_Status)res).Status.equalsIgnoreCase("Inventory Started in Batch Mode")){
                    RFIDResults status = RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }else if(cmdToExecute.equals("Connect") && ((Response_Status)res).Status.equalsIgnoreCase("Connection Successful")){
                    return RFIDResults.RFID_API_SUCCESS;
                }else if(cmdToExecute.equals("Connect") && ((Response_Status)res).Status.equalsIgnoreCase("Password mismatch error")){
                    RFIDResults status = RFIDResults.RFID_CONNECTION_PASSWORD_ERROR;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }else if(((Response_Status)res).Status.equalsIgnoreCase("Command Not Allowed if Dynamic Power is Enabled")){
                    RFIDResults status = RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }else if(((Response_Status)res).Status.equalsIgnoreCase("Operation in progress-command not allowed")){
                    RFIDResults status = RFIDResults.RFID_OPERATION_IN_PROGRESS;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                } else if(((Response_Status)res).Status.equalsIgnoreCase("Max Limit reached for Access Sequence")){
                    RFIDResults status = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }
                else if(((Response_Status)res).Status.equalsIgnoreCase("Charging in Progress-Command Not allowed")){
                    RFIDResults status = RFIDResults.RFID_CHARGING_COMMAND_NOT_ALLOWED;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }
                else{

                    logger.log(Level.WARNING, "GetStatus " + cmdToExecute + " RFID_API_UNKNOWN_ERROR " + ((Response_Status)res).Status);
                    RFIDResults status = RFIDResults.RFID_API_UNKNOWN_ERROR;
                    logError(status, ((Response_Status)res).Status);
                    return status;
                }
            }
            else if(((Response_Status)res).Status.equalsIgnoreCase("READER_DISCONNECTION")){
                // notificationsFromTransport posts this marker on disconnect. It matches no
                // command, so it is caught here, and a waiting call returns
                // RFID_COMM_NO_CONNECTION.
                logger.log(Level.WARNING, "GetStatus "+cmdToExecute+" RFID_COMM_NO_CONNECTION ");
                RFIDResults status = RFIDResults.RFID_COMM_NO_CONNECTION;
                logError(status, "Reader disconnected");
                return status;
            }
        }
        else if(res instanceof Command)
        {
            // With cmd null, any configuration reply counts as success and nothing is copied.
            if(cmd != null) {
                 // The type check stops a reply meant for another query from being copied. cmd
                 // receives the reply's text through ToString and FromString.
                 if(cmd.getCommandType() == ((Command)res).getCommandType()) {
                     // A SetSelectRecords response without a select record is not copied into the command.
                     if(!cmdToExecute.equals("SetSelectRecords") || ((Command_SetSelectRecords)res).SelectRecord != null)
                        cmd.FromString(((Command)res).ToString());
                     return RFIDResults.RFID_API_SUCCESS;
                 }
                 else{
                     logger.log(Level.WARNING, "GetStatus " + cmdToExecute + " RFID_API_UNKNOWN_ERROR " + ((Command)res).ToString());
                     RFIDResults status = RFIDResults.RFID_API_UNKNOWN_ERROR;
                     logError(status, ((Command)res).ToString());
                     // Clearing drops replies that no longer line up with the commands sent, so
                     // later reads time out instead of taking the wrong reply.
                     messageQueue.clear();
                     return status;
                 }
            }
            else
                return RFIDResults.RFID_API_SUCCESS;
        }
        if  (res instanceof Response_Status)
            logger.log(Level.INFO, "RFID_API_UNKNOWN_ERROR "+cmdToExecute+" res "+((Response_Status)res).Status+" size "+messageQueue.size());
        RFIDResults status = RFIDResults.RFID_API_UNKNOWN_ERROR;
        logError(status, "Unknown error");
        logger.log(Level.WARNING, "GetStatus "+cmdToExecute+" RFID_API_UNKNOWN_ERROR "+cmd);
        // Same clearing for any reply type not handled above.
        messageQueue.clear();
        return status;
    }

    /**
     * Sends a Log command for the named state. The internal RAM and flash states set option 2,
     * each with its own choice; every other state sends the command with nothing set. It does not
     * take the busy flag.
     */
    @Override
    public RFIDResults getReaderLog(String key, boolean value)
    {
    	LoggerState readerState = LoggerState.valueOf(key);
	       Command_Log cmdLog; 
	        try
	        {
	        	cmdLog = new Command_Log();
	        	/*
	        	 * Set option and choice value based on logger state
	        	 */
	        	switch (readerState) {
	        	case INTERNALRAMLOGSTATE:
		        	cmdLog.setOption((short)2);
		        	cmdLog.setChoice((short) 3);
	        		break;
				case INTERNALFLASHLOGSTATE:
					cmdLog.setOption((short)2);
		        	cmdLog.setChoice((short) 5);
					break;
				default:
					break;
				}
	        	sendCommand(cmdLog);
	            RFIDResults results = executeCommand("Log", (Command) null);
	            logger.log(Level.INFO, ("GetReaderLog result : "+results));
	            return results;
	        } catch (IOException e)
	        {
	        	logger.log(Level.WARNING, "IO Error occurred in get reader log", e);
	            e.printStackTrace();
	            return RFIDResults.RFID_COMM_SEND_ERROR;
	        }
    }

    /**
     * Reads the reader's select records and appends one PreFilter per record to preFilterList,
     * with its position as filter index. Pattern bytes go back to hex text, and bank, target,
     * action and truncate are mapped back to API values; a value with no branch leaves that field
     * at its default. doSelect is set whenever records exist.
     */
    @Override
    public RFIDResults getPreFilterList(ArrayList preFilterList)
    {
        Command_SetSelectRecords preFilterCommand;
        RFIDResults results;
        PreFilters.PreFilter preFilter;
        logger.log(Level.INFO, "getPreFilterList");
        if (tryAcquire())
        {
        	results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                preFilterCommand = new Command_SetSelectRecords();
                
                results = executeCommand("SetSelectRecords", preFilterCommand);
                if (results == RFIDResults.RFID_API_SUCCESS)
                {
                    if (preFilterCommand.SelectRecord != null)
                    {
                    	doSelect = true;
                        for (int i = 0; i < preFilterCommand.SelectRecord.length; i++)
                        {
                        	preFilter = (new PreFilters()).new PreFilter();
                            preFilter.setTagPattern((ASCIIUtil.ConvertArrayToString(
                                    preFilterCommand.SelectRecord[i].getMatchPattern(), "byteArray", "HEX")).toString());
                            preFilter.setBitOffset(preFilterCommand.SelectRecord[i].getMaskStartPos());
                            preFilter.setTagPatternBitCount(preFilterCommand.SelectRecord[i].getMatchLength());
                            switch (preFilterCommand.SelectRecord[i].getMaskBank().getEnumValue())
                            {
                            case "epc":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                                break;
                            case "tid":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
                                break;
                            case "user":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                                break;
                            case "reserved":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                            }
                            switch (preFilterCommand.SelectRecord[i].getTarget().getEnumValue())
                            {
                            // These target values are the ASCII enum's own: 0 to 3 give sessions
                            // S0 to S3 and 4 gives SL.
                            case 0:
                                preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S0);
                                break;
                                
                            case 1:
                                preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);
                                break;
                                
                            case 2:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S2);
                                break;
                                
                            case 3:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S3);
                                break;
                            case 4:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_SL);
                                break;
                            }
                            switch (preFilterCommand.SelectRecord[i].getAction().getEnumValue())
                            {
                            case 0:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A_NOT_INV_B);
                                break;
                            case 1:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A);
                                break;
                            case 2:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_B);
                                break;
                            case 3:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A);
                                break;
                            case 4:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B_NOT_INV_A);
                                break;
                            case 5:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B);
                                break;
                            case 6:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A);
                                break;
                            case 7:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A2BB2A);
                                break;
                            }
                            preFilter.setTruncateAction(preFilterCommand.SelectRecord[i].getDoTruncate()
                                    ? TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE
                                    : TRUNCATE_ACTION.TRUNCATE_ACTION_DO_NOT_TRUNCATE);
                            preFilter.setFilterIndex(i);
                            preFilterList.add(preFilter);
                        }
                    }
                }
                logger.log(Level.INFO, ("getPreFilterList results : "+results));
                
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in fetching selectrecords settings", e);
            	results = RFIDResults.RFID_COMM_SEND_ERROR;
            	logError(results,"IO Error occurred in fetching selectrecords settings");
            } finally
            {
            	clearBusy();
            }
        } else
        {
            results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in getPreFilterList");
        }
        return results;
    }
    @Override
    public String resultToString(RFIDResults result)
    {
        return result.toString();
    }

    /**
     * Only releases the busy flag.
     */
    @Override
    public void init()
    {
        clearBusy();
    }

    /**
     * On "disconnected", queues a DISCONNECTION_EVENT for the event thread and a status marker for
     * any caller waiting in executeCommand. Other events are ignored.
     */
    @Override
    public void notificationsFromTransport(String event, String readerName)
    {
        logger.log(Level.INFO, "NotificationsFromTransport: ", (event + " " + readerName));
        switch (event)
        {
        case "connected":
            break;
        case "disconnected":
            try
            {
                eventQueue.put(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
                Response_Status responseStatus = new Response_Status();
                responseStatus.command = "READER_DISCONNECTION";
                responseStatus.Status = "READER_DISCONNECTION";
                messageQueue.put(responseStatus);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Drains tag reports. With activeAntenna 1 each report gives one TagData, up to count: with 8
     * reports and count 5, five are returned. With more than 1 it drains the whole queue, ignoring
     * count, and gives one TagData per access operation in each report: two reports of three
     * operations give six. Returns null when the queue is empty or activeAntenna is below 1.
     */
    @Override
    protected TagData[] readTagData(int readerHandle, AccessRequest[] addresses, int count, boolean useUtcTime)
    {
    	logger.log(Level.INFO, "GetReadTags");
        TagData[] tagData = null;
        if(!responseQueue.isEmpty())
        {
        	int _size = responseQueue.size();
        	
        	int currentCount = count;
        	int responseSize = _size;

        	if(responseSize<=currentCount)
        	{
        		currentCount = responseSize;
        	}
            if(activeAntenna==1)
            {
            	tagData = new TagData[currentCount];
            	for(int i = 0 ; i<currentCount ;i++)
            	{
            		tagData[i] = new TagData();
            		try {
            			Object obj = responseQueue.take();
            			fillTagData((ResponseMsg)obj, tagData[i],0, useUtcTime);
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            	}	
            	
            }
            else if(activeAntenna >1 )
            {
            	Response_TagData rfidEvent=null;
            	ArrayList <TagData> tagDataList=new ArrayList<TagData>(1);
            	int tagDataCount=0;
            	do
            	{
            		try
            		{
            			// Each report is cast to Response_TagData; a report without access
            			// operations adds nothing.
            			if(!responseQueue.isEmpty())
            	    		rfidEvent=(Response_TagData) responseQueue.take();
            			else
            				rfidEvent=null;
            		}catch(InterruptedException e)
            		{
            			e.printStackTrace();
            		}
            		if(rfidEvent!=null)
            		{
                		if(rfidEvent.tagAcessOprations!=null)
                		{
                			for (int index =0;index < rfidEvent.tagAcessOprations.length;index++)
                			{
                				TagData tagData1=new TagData();
                				tagDataList.add(tagData1);
                				fillTagData(rfidEvent, tagDataList.get(tagDataCount),index, useUtcTime);
                				tagDataCount++;
                			}
                		}
            		}

                	
            	}while(rfidEvent!=null);
            	tagData= tagDataList.toArray(new TagData[tagDataList.size()]);
            }
        }

        if(tagData != null) {
            logger.log(Level.INFO, "GetReadTags tagData : " + tagData.length);
        }
    	return tagData;
    }
   
 
    /**
     * Waits for the next event from the reader and returns its type value.
     * 
     * @throws InterruptedException
     */
    @Override
    protected int waitForEventNotification() throws InterruptedException
    {
        int eventType=-1;
        try {
            RFID_EVENT_TYPE eventTypeObject = (RFID_EVENT_TYPE) eventQueue.take();
            eventType=eventTypeObject.getValue();
            // Additional values of an event follow its type in the event queue
			synchronized (eventLock)
			{
				if (eventTypeObject == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
					// A press stores 1 and any other trigger id stores 0.
					ENUM_TRIGGER_ID triggerEvent = (ENUM_TRIGGER_ID) eventQueue.take();
					if (triggerEvent == ENUM_TRIGGER_ID.TRIGGER_PRESS) {
						batchCount = new Integer(1);
					} else {
						batchCount = new Integer(0);
					}
				}

				//Gets batch mode event values from eventQueue

				else if (eventTypeObject == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {

					batchModeEvent = new BATCH_MODE_EVENT();

					// The batch mode value is always 0. The next queued value sets repeat trigger
					// when it equals 1.
					batchModeEvent.setBATCH_MODE(new Integer(0));

					//Retrieves the batch mode event state
					int batchState = (int) eventQueue.take();
					if (batchState == 1) {

						batchModeEvent.setRepeatTrigger(Boolean.TRUE);

					} else {
						batchModeEvent.setRepeatTrigger(Boolean.FALSE);
					}

				}
				else if(eventTypeObject==RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT)
				{
					// Three values follow in this order: rounds, tags, then total time as a Long.
					// Each take blocks while eventLock is held.
					operationEndSummary=new OPERATION_END_SUMMARY();
					operationEndSummary.setTotalRounds((int)eventQueue.take());
					operationEndSummary.setTotalTags((int)eventQueue.take());
					operationEndSummary.setTotalTimeuS((Long)eventQueue.take());
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.POWER_EVENT)
				{
					// Four values follow: cause, then voltage, current and power as Float.
					powerEvent=new POWER_EVENT();
					powerEvent.setCause((String)eventQueue.take());
					powerEvent.setVoltage((Float)eventQueue.take());
					powerEvent.setCurrent((Float)eventQueue.take());
					powerEvent.setPower((Float)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.BATTERY_EVENT)
				{
					// Three values follow: cause, level, then the charging flag.
					batteryEvent=new BATTERY_EVENT();
					batteryEvent.setCause((String)eventQueue.take());
					batteryEvent.setLevel((int)eventQueue.take());
					batteryEvent.setCharging((boolean)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT)
				{
					// Three values follow: cause, level, then threshold.
					temperatureAlarmEvent=new ReaderStateTracker();
					temperatureAlarmEvent.setCause((String)eventQueue.take());
					temperatureAlarmEvent.setLevel((Integer)eventQueue.take());
					temperatureAlarmEvent.setThreshold((Integer)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.INVENTORY_STOP_EVENT && connectionStatus)
				{
					synchronized(inventoryStopLock)
					{
						// Wakes waitForResponse. This only happens while connectionStatus is true.
						inventoryStopSignal = Boolean.TRUE;
						inventoryStopLock.notify();
					}
				}

				// While filtering is on, inventory start and stop events are reported as
				// RFID_EVENT_TYPE.IGNORED_EVENT instead of their own value. When abortFlag is set, exactly one
				// INVENTORY_START_EVENT gets through and the flag is cleared. The stop signal
				// above is raised before this check, so stop waiters are still notified when the
				// stop event itself is filtered.
				if(filterInventoryEvents && (eventTypeObject==RFID_EVENT_TYPE.INVENTORY_STOP_EVENT || eventTypeObject==RFID_EVENT_TYPE.INVENTORY_START_EVENT))
				{
					if(abortFlag && eventTypeObject==RFID_EVENT_TYPE.INVENTORY_START_EVENT)
					{
						abortFlag = false;
					}
					else
					{
						return RFID_EVENT_TYPE.IGNORED_EVENT.getValue();
					}
				}
			}


            logger.log(Level.INFO, ("eventType value : "+eventType));
            return eventType;
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "Interrupted Exception occurred in fetching eventtype");
            throw e;
        }
    }

    /**
     * Sends a one-slot array holding null, which removes every select record, and clears doSelect
     * on success.
     */
    @Override
    public RFIDResults deleteAllPreFilters(int readerHandle)
    {
        logger.log(Level.INFO, "DeleteAllPreFilters");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                Command_SetSelectRecords disableSelectRecords = new Command_SetSelectRecords();
                disableSelectRecords.SelectRecord = new Param_SelectRecord[1];
                sendCommand(disableSelectRecords);
                results = executeCommand("SetSelectRecords", (Command) null);
                if(results == RFIDResults.RFID_API_SUCCESS)
                	doSelect = false;
                return results;
            } catch (IOException e)
            {
                logger.log(Level.WARNING, "IO Error occurred in sending commands", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending commands");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in DeleteAllPreFilters");
            return results;
        }
    }

    /**
     * Index -1 clears the list, an index of 0 or more removes that entry, and other negative
     * values do nothing. An index past the end throws inside the try and is returned as
     * RFID_COMM_SEND_ERROR. Nothing is sent to the reader.
     */
    @Override
    protected RFIDResults deleteOperationFromAccessSequence(int readerHandle, int operationIndex)
    {
    	logger.log(Level.INFO, "DeleteOperationFromAccessSequence");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
            	if(operationIndex ==-1 )
            	{
            		clearOperations();
            	}
            	else
            	{
            		if(operationIndex>=0)
            			operations.remove(operationIndex);
            	}
            	
                logger.log(Level.INFO, ("DeleteOperationFromAccessSequence result : "+results));
            } catch (Exception e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in deleting operation from access sequence operationlist", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally
            {
                clearBusy();
            }
            return results;
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
            return results;
        }
    }

    /**
     * Sends GetCapabilities and GetSupportedLinkprofiles itself and refreshes readerCaps; it does
     * not take the busy flag.
     */
    @Override
    protected RFIDResults updateCapabilities(int readerHandle, ReaderCapabilities readerCaps)
    {
        logger.log(Level.INFO, "UpdateReaderCaps");
        return getLinkProfilesCaps(readerCaps,false);
    }

    /**
     * Asks the reader about the chosen region first. Hopping and the channel list are added only
     * when that region's hopping is configurable, with channels joined by commas: {"1","2","3"}
     * gives "1,2,3". The region is always set, and the SetRegulatory reply is the result. A failed
     * GetRegion reply returns without sending SetRegulatory.
     */
    @Override
    public RFIDResults setRegulatoryConfig(int param, RegulatoryConfig regulatoryConfig)
    {
        logger.log(Level.INFO, "SetRegulatoryConfig");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                setRegulatory.setregion(regulatoryConfig.getRegion());
                String region = regulatoryConfig.getRegion();
                Command_GetRegion regionCommand=new Command_GetRegion();
                regionCommand.setregion(region);
                sendCommand(regionCommand);
                results = executeCommand("GetRegion", (Command) null);
                if (results == RFIDResults.RFID_API_SUCCESS)
                {
                    // Reads the static regulatoryConfig filled from the GetRegion reply just read.
                    if (ResponseHandler.regulatoryConfig.HoppingConfigurable)
                    {
                        if (regulatoryConfig.isHoppingon())
                        {
                        	setRegulatory.sethoppingon(true);
                        	setRegulatory.sethoppingoff(false);
                        } else
                        {
                        	setRegulatory.sethoppingoff(true);
                        	setRegulatory.sethoppingon(false);
                        }
                        String channelList = "";
                        for (int i = 0; i < regulatoryConfig.getEnabledchannels().length; i++)
                        {
                            channelList = channelList + regulatoryConfig.getEnabledchannels()[i] + " ";
                        }
                        setRegulatory.setenabledchannels(channelList.trim().replaceAll(" ", ","));
                    }
                    sendCommand(setRegulatory);
                    results = executeCommand("SetRegulatory", (Command) null);
                }
                logger.log(Level.INFO, ("SetRegulatoryConfig results : "+results));
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending commands ", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending commands");
                return results;
            } finally
            {
            	clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetRegulatoryConfig");
            return results;
        }
    }

    /**
     * Builds the trigger with buildStartTrigger and returns the reply status.
     */
    @Override
    public RFIDResults setStartTrigger(int param, StartTrigger startTrigger)
    {
        logger.log(Level.INFO, "SetStartTriggerSettings");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                sendCommand(buildStartTrigger(startTrigger));
                results = executeCommand("SetStartTrigger", (Command) null);
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending starttrigger command", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending starttrigger command");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return results;
        }
    }

    /**
     * Builds the trigger with buildStopTrigger and returns the reply status.
     */
    @Override
    public RFIDResults setStopTrigger(int param, StopTrigger stopTrigger)
    {
        logger.log(Level.INFO, "SetStopTriggerSettings");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                sendCommand(buildStopTrigger(stopTrigger));
                results = executeCommand("SetStopTrigger", (Command) null);
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending stoptrigger command", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending stoptrigger command");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetStopTriggerSettings");
            return results;
        }
    }

    /**
     * Same flow as g2v2AuthenticateOperation: optional access criteria first, then one crypto
     * command carrying the caller's parameters.
     */
    @Override
    protected RFIDResults g2v2CryptoOperation(int readerHandle, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo antennaInfo) {
        logger.log(Level.INFO, "G2V2CryptoOperation");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.logError(results, "");
                if (filter != null) {
                    results = this.sendAccessFilter(filter);
                }

                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Command_crypto commandcrypto = new Command_crypto();
                    commandcrypto.setPassword(access.cryptoParams.getPassword());
                    commandcrypto.setbc(access.cryptoParams.getBlockCount());
                    commandcrypto.setChallenge(access.cryptoParams.getChallenge());
                    commandcrypto.setKeyId(access.cryptoParams.getKeyId());
                    commandcrypto.setProfile(access.cryptoParams.getProfile());
                    commandcrypto.setProtMode(access.cryptoParams.getProtMode());
                    commandcrypto.setOffset(access.cryptoParams.getOffset());
                    commandcrypto.setExcCustom(access.cryptoParams.getExcCustom());
                    commandcrypto.setIncCustom(access.cryptoParams.getIncCustom());
                    if (filter != null) {
                        commandcrypto.setCriteriaIndex((short)1);
                    }

                    this.sendCommand(commandcrypto);
                    results = this.executeCommand("crypto", (Command)null);
                }

                logger.log(Level.INFO, "G2V2CryptoOperation result : " + results);
                return results;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending crypto command", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in G2V2CryptoOperation");
            return results;
        }
    }

    /**
     * Reads the current antenna configuration first, so fields not given keep their values. It
     * then applies the first non-null of config, antRFCfg and RfMode and sends the result back. A
     * power index above the raw MAX_POWER value gives RFID_API_PARAM_OUT_OF_RANGE without sending;
     * an accepted index goes through getPowerLevel.
     */
    @Override
    public RFIDResults setAntennaRfConfig(int readerHandle, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig antRFCfg, Antennas.RFMode RfMode) {
        logger.log(Level.INFO, "SetAntennaConfig");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            int maxPower = 0;
            if (ResponseHandler.capabilityMap.containsKey("MAX_POWER")) {
                maxPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER"));
            }

            try {
                RFIDResults results2 = results;
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration setantennaconfig = new Command_SetAntennaConfiguration();
                results = this.executeCommand("SetAntennaConfiguration", setantennaconfig);
                if (results != results2) {
                    return results;
                }

                if (config != null) {
                    if (config.getTransmitPowerIndex() > maxPower) {
                        RFIDResults results3 = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                        return results3;
                    }

                    setantennaconfig.setPower(this.getPowerLevel(config.getTransmitPowerIndex()));
                } else if (antRFCfg != null) {
                    if (antRFCfg.getTransmitPowerIndex() > maxPower) {
                        RFIDResults results3 = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                        return results3;
                    }

                    setantennaconfig.setPower(this.getPowerLevel(antRFCfg.getTransmitPowerIndex()));
                    setantennaconfig.setTari((int)antRFCfg.getTari());
                    setantennaconfig.setLinkProfileIndex((short)(int)antRFCfg.getrfModeTableIndex());
                } else if (RfMode != null) {
                    setantennaconfig.setLinkProfileIndex((short)RfMode.getTableIndex());
                    setantennaconfig.setTari(RfMode.getTari());
                }

                this.sendCommand(setantennaconfig);
                return this.executeCommand("SetAntennaConfiguration", (Command)null);
            } catch (IOException e) {
                this.clearBusy();
                logger.log(Level.WARNING, "IO Error occurred in sending antennaconfiguration command", e);
                RFIDResults results4 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results4, "IO Error occurred in sending antennaconfiguration command");
                return results4;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results5 = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results5, "LOCK_ACQUIRE_FAILURE in SetAntennaConfig");
            return results5;
        }
    }

    /**
     * Sends the query parameters built from singulationControl and returns the reply status.
     */
    @Override
    public RFIDResults setAntennaSingulation(int readerHandle, short antennaConfigIndex, Antennas.SingulationControl singulationControl) {
        logger.log(Level.INFO, "SetSingulationControl");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.sendCommand(this.buildQueryParams(singulationControl));
                return this.executeCommand("SetQueryParams", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending queryparams", e);
                RFIDResults results3 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results3, "IO Error occurred in sending queryparams");
                return results3;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results4 = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results4, "LOCK_ACQUIRE_FAILURE in SetSingulationControl");
            return results4;
        }
    }

    /**
     * Clears the queues and batch mode but, unlike openReader, keeps the static flags, then
     * connects again. After a successful connect it reads the current region, and "NA" gives
     * RFID_READER_REGION_NOT_CONFIGURED. The busy flag is taken again for this check because
     * connectReader releases it.
     */
    @Override
    public RFIDResults reconnect(String password) {
        logger.log(Level.INFO, "ReConnect");
        this.eventQueue.clear();
        this.messageQueue.clear();
        this.responseQueue.clear();
        ResponseHandler.batchMode = false;
        RFIDResults results = this.connectReader(password);
        RFIDResults results2;
        if (results == RFIDResults.RFID_API_SUCCESS) {
            if (!this.tryAcquire()) {
                results2 = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
                this.logError(results2, "LOCK_ACQUIRE_FAILURE in ReConnect");
                return results2;
            }

            this.logError(results, "");

            try {
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
                Command_SetRegulatory setregulatory = new Command_SetRegulatory();
                results = this.executeCommand("SetRegulatory", setregulatory);
                if (results == RFIDResults.RFID_API_SUCCESS && setregulatory.getregion().equalsIgnoreCase("NA")) {
                    results2 = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                    return results2;
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "Exception occurred to reconnect", e);
                results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "Exception occurred to reconnect");
                return results2;
            } finally {
                this.clearBusy();
            }
        }
        logger.log(Level.INFO, "ReConnect result : " + results);
        return results;
    }

    /**
     * Maps option to a Log command. REALTIMELOGGER_STATE, NGEERRORLOGSTATE and NGEEVENTLOGSTATE
     * set option and choice, with state picking target 0 or a non-zero target. NGEPACKETLOGSTATE
     * sends a raw text line through sendRawCommand, and the other states send Log with nothing
     * set. One Log reply is read either way. It does not take the busy flag, and an unknown option
     * throws IllegalArgumentException.
     */
    @Override
    public RFIDResults setReaderLog(String option, boolean state) {
        String value = null;
        Command_Log commadLog;
        try {
            LoggerState ls = LoggerState.valueOf(option);
            commadLog = new Command_Log();
            short target;
            switch (ls) {
                case REALTIMELOGGER_STATE:
                    commadLog.setOption((short)1);
                    target = 0;
                    commadLog.setChoice((short)2);
                    if (state) {
                        target = 2;
                    }

                    commadLog.setTarget(target);
                    value = null;
                    break;
                case DEBUGLOGGER_STATE:
                    value = null;
                    break;
                case BUFFEREDLOGS_STATE:
                    value = null;
                    break;
                case NGEERRORLOGSTATE:
                    commadLog.setOption((short)3);
                    target = 0;
                    commadLog.setChoice((short)2);
                    if (state) {
                        target = 2;
                    }

                    commadLog.setTarget(target);
                    value = null;
                    break;
                case NGEEVENTLOGSTATE:
                    commadLog.setOption((short)3);
                    target = 0;
                    commadLog.setChoice((short)2);
                    if (state) {
                        target = 3;
                    }

                    commadLog.setTarget(target);
                    value = null;
                    break;
                case NGEPACKETLOGSTATE:
                    if (state) {
                        value = "tm .w TEST_MODE_PASSWORD .df 3\n";
                    } else {
                        value = "tm .w TEST_MODE_PASSWORD .df 1\n";
                    }
                    break;
                case INTERNALRAMLOGSTATE:
                    value = null;
                    break;
                case INTERNALFLASHLOGSTATE:
                    value = null;
            }

            if (value != null) {
                this.sendRawCommand(value);
            } else {
                this.sendCommand(commadLog);
            }

            RFIDResults results = this.executeCommand("Log", (Command)null);
            logger.log(Level.INFO, "GetReaderLog result : " + results);
            return results;
        } catch (IOException e) {
            logger.log(Level.WARNING, "IO Error occurred while trying to set reader log", e);
            e.printStackTrace();
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
    }

    /**
     * Sends GetTags and returns its reply status; it does not take the busy flag.
     */
    @Override
    public RFIDResults getBatchedTags(int readerHandle) {
        Command_GetTags commandgettagbatching;
        try {
            commandgettagbatching = new Command_GetTags();
            this.sendCommand(commandgettagbatching);
            RFIDResults results = this.executeCommand("GetTags", (Command)null);
            logger.log(Level.INFO, "GetBatchedTags results : " + results);
            return results;
        } catch (IOException e) {
            logger.log(Level.WARNING, "IO Error occurred in sending getbatchedtag command", e);
            RFIDResults results = RFIDResults.RFID_COMM_SEND_ERROR;
            this.logError(results, "IO Error occurred in sending getbatchedtag command");
            return results;
        }
    }

    /**
     * timeoutMillis sets the reader's stop timeout, and the local wait gets 500 ms more: 3000
     * gives 3000 and 3500.
     */
    @Override
    public RFIDResults setAccessOperationWaitTimeout(int readerHandle, int timeout) {
        this.timeoutMillis = timeout;
        this.defaultAccessTimeout = timeout + 500;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Same flow as g2v2AuthenticateOperation: optional access criteria, then one readbuffer
     * command with password, bit count and word pointer.
     */
    @Override
    protected RFIDResults g2v2ReadBufferOperation(int readerHandle, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo antennaInfo) {
        logger.log(Level.INFO, "G2V2ReadBufferOperation");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.logError(results, "");
                if (filter != null) {
                    results = this.sendAccessFilter(filter);
                }

                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Command_readbuffer commandreadbuffer = new Command_readbuffer();
                    commandreadbuffer.setPassword(access.readBufferParams.getPassword());
                    commandreadbuffer.setbitcount(access.readBufferParams.getBitCount());
                    commandreadbuffer.setwordptr(access.readBufferParams.getWordPtr());
                    if (filter != null) {
                        commandreadbuffer.setCriteriaIndex((short)1);
                    }

                    this.sendCommand(commandreadbuffer);
                    results = this.executeCommand("readbuffer", (Command)null);
                }

                logger.log(Level.INFO, "G2V2ReadBufferOperation result : " + results);
                return results;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending readbuffer command", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in G2V2ReadBufferOperation");
            return results;
        }
    }

    /**
     * Clears the local tag reports before telling the reader to purge its own.
     */
    @Override
    public RFIDResults purgeTags(int readerHandle) {
        logger.log(Level.INFO, "PurgeTags");
        if (this.tryAcquire()) {
            try {
                this.responseQueue.clear();
                Command_PurgeTags commandpurgetag = new Command_PurgeTags();
                this.sendCommand(commandpurgetag);
                RFIDResults results = this.executeCommand("PurgeTags", (Command)null);
                logger.log(Level.INFO, "PurgeTags results value: " + results.getValue());
                return results;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending purgetag command", e);
                RFIDResults results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "IO Error occurred in sending purgetag command");
                return results2;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in PurgeTags");
            return results;
        }
    }

    /**
     * Accepts any level and does nothing.
     */
    @Override
    public RFIDResults setTraceLevel(int readerHandle, int traceLevel) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Same flow as g2v2AuthenticateOperation with an untraceable command. The TID and range
     * settings each set at most one flag, chosen by comparing against the enum constants.
     */
    @Override
    protected RFIDResults g2v2UntraceableOperation(int readerHandle, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo antennaInfo) {
        logger.log(Level.INFO, "G2V2UntraceableOperation");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.logError(results, "");
                if (filter != null) {
                    results = this.sendAccessFilter(filter);
                }

                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Param_UntraceableConfig untparam = new Param_UntraceableConfig();
                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.SHOW_TID) {
                        untparam.setshowtid(true);
                    }

                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_SOME_TID) {
                        untparam.sethidesometid(true);
                    }

                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_ALL_TID) {
                        untparam.sethidealltid(true);
                    }

                    if (access.untraceableParams.getRange() == UNTRACEABLE_RANGE.TOGGLE_RANGE) {
                        untparam.settogglerange(true);
                    }

                    if (access.untraceableParams.getRange() == UNTRACEABLE_RANGE.REDUCE_RANGE) {
                        untparam.setreducerange(true);
                    }

                    untparam.setassertu(access.untraceableParams.getAssertu());
                    untparam.setshowepc(access.untraceableParams.getShowEpc());
                    untparam.sethideepc(access.untraceableParams.getHideEpc());
                    untparam.setshowuser(access.untraceableParams.getShowUser());
                    untparam.sethideuser(access.untraceableParams.getHideUser());
                    untparam.setepcLen(access.untraceableParams.getEpcLen());
                    Command_untraceable commanduntraceable = new Command_untraceable();
                    commanduntraceable.setPassword(access.untraceableParams.getPassword());
                    commanduntraceable.UntraceableConfig = untparam;
                    if (filter != null) {
                        commanduntraceable.setCriteriaIndex((short)1);
                    }

                    this.sendCommand(commanduntraceable);
                    results = this.executeCommand("untraceable", (Command)null);
                }

                logger.log(Level.INFO, "G2V2UntraceableOperation result : " + results);
                return results;
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending untraceable command", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in G2V2UntraceableOperation");
            return results;
        }
    }

    /**
     * Sends Reset and returns its reply; it does not take the busy flag.
     */
    @Override
    public RFIDResults reset(int readerHandle) {
        logger.log(Level.INFO, "Reset " + readerHandle);

        try {
            Command_Reset commandreset = new Command_Reset();
            this.sendCommand(commandreset);
            RFIDResults results = this.executeCommand("Reset", (Command)null);
            logger.log(Level.INFO, "Reset result : " + results);
            return results;
        } catch (IOException e) {
            logger.log(Level.WARNING, "IO Error occurred in sending Reset command", e);
            RFIDResults results = RFIDResults.RFID_COMM_SEND_ERROR;
            this.logError(results, "IO Error occurred in sending Reset command");
            return results;
        }
    }

    /**
     * Sends the same ChangeConfig as applyConfig with FACTORY_RESET, and its reply is likewise
     * given 15 seconds.
     */
    @Override
    public RFIDResults resetConfigToFactoryDefaults(int readerHandle) {
        logger.log(Level.INFO, "ResetConfigToFactoryDefaults");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");

            try {
                Command_ChangeConfig commandchngcfg = new Command_ChangeConfig();
                commandchngcfg.setMode(ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS);
                this.sendCommand(commandchngcfg);
                return this.executeCommand("ChangeConfig", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command", e);
                RFIDResults results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command");
                return results2;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in ResetConfigToFactoryDefaults");
            return results;
        }
    }

    /**
     * Sends abort. A reply saying nothing was running gives RFID_NO_INVENTORY_IN_PROGRESS.
     */
    @Override
    protected RFIDResults stopAccess(int readerHandle) {
        logger.log(Level.INFO, "StopAccess");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_abort commandabort = new Command_abort();
                this.sendCommand(commandabort);
                return this.executeCommand("abort", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending abort/stopAccess command", e);
                RFIDResults results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "IO Error occurred in sending abort/stopAccess command");
                return results2;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in StopAccess");
            return results;
        }
    }

    /**
     * Empties the local operation list before aborting, so a later sequence starts from an empty
     * list.
     */
    @Override
    protected RFIDResults stopAccessSequence(int readerHandle) {
        logger.log(Level.INFO, "StopAccessSequence");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                this.clearOperations();
                Command_abort commandabort = new Command_abort();
                this.sendCommand(commandabort);
                return this.executeCommand("abort", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending abort(stopaccess) command", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in StopAccessSequence");
            return results;
        }
    }

    @Override
    protected RFIDResults stopInventory(int readerHandle) {
        logger.log(Level.INFO, "StopInventory");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_abort commandabort = new Command_abort();
                this.sendCommand(commandabort);
                // batchMode is cleared after the abort is written but before its reply is read.
                ResponseHandler.batchMode = false;
                return this.executeCommand("abort", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending stop command", e);
                RFIDResults results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "IO Error occurred in sending stop command");
                return results2;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in StopInventory");
            return results;
        }
    }

    /**
     * Same abort as stopInventory, but batch mode is not touched.
     */
    @Override
    public RFIDResults stopTagLocationing(int readerHandle) {
        logger.log(Level.INFO, "StopTagLocationing");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_abort commandabort = new Command_abort();
                this.sendCommand(commandabort);
                return this.executeCommand("abort", (Command)null);
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending abort/stoptagLocate command", e);
                RFIDResults results2 = RFIDResults.RFID_COMM_SEND_ERROR;
                this.logError(results2, "IO Error occurred in sending abort/stoptagLocate command");
                return results2;
            } finally {
                this.clearBusy();
            }
        } else {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            this.logError(results, "LOCK_ACQUIRE_FAILURE in StopTagLocationing");
            return results;
        }
    }

    /** Rethrows any throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
