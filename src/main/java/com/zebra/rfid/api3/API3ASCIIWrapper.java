/*
 * Implements the reader calls of API3Abstract over the ASCII line protocol. Connect hands
 * dataQueue to the transport and starts one receiver thread, which sorts each line into one of
 * three places: responseQueue for the waiting command, tagQueue for tag reads, or per-type
 * eventData plus a handle on signalQueue for events. Commands run one at a time: each clears
 * responseQueue, writes its line and polls for the status line. The receiver and callers share
 * operationRunning, tagMetaData and awaitingAccess, which decide where tag lines go. An event type
 * must be registered before its signals are queued.
 */
package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.AcessOperation;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.ASCII_SDK.ENUM_ACTION;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TARGET;
import com.zebra.ASCII_SDK.METADATA_TagData;
import com.zebra.ASCII_SDK.Param_AccessConfig;
import com.zebra.ASCII_SDK.Param_ReportConfig;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.Response_TagData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * The reader calls over the reader's ASCII protocol, carried as lines by the selected transport.
 * A command is one line. The reader answers with a status line "Command:name,Status:OK" (an error
 * text in place of OK), data lines starting with ",," before it, and notification lines
 * "Notification:name,key:value,..." at any time. A command that reports tags first sends a header,
 * a status line that goes on to name the columns of its tag lines ("EPCId:", "PC:", "RSSI:",
 * "TagSeenCount:", "readStatus:", ...), and its tag lines follow; an inventory's tags go on until
 * "Notification:StopOperation".
 */
class API3ASCIIWrapper extends API3Abstract {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * Each poll waits up to this long for the next line. The wait restarts with every line, so a
     * long answer can take more than 5 s in total as long as no single gap does.
     */
    static final long RESPONSE_TIMEOUT_MS = 5000;

    /**
     * Package-visible and given to the transport in Connect. The receiver thread takes lines from
     * it.
     */
    final BlockingQueue<String> dataQueue = new LinkedBlockingQueue<>();
    /**
     * Lines that are neither notifications nor tags of a running operation. command and awaitEnd
     * poll it.
     */
    private final BlockingQueue<String> responseQueue = new LinkedBlockingQueue<>();
    /**
     * Parsed tag reads in arrival order. GetReadTag and GetReadTags drain it, and PurgeTags
     * empties it.
     */
    private final BlockingQueue<TagData> tagQueue = new LinkedBlockingQueue<>();
    /**
     * One entry per signalled event, holding the handle registered for that event's type.
     * WaitForEventNotification takes them in order.
     */
    private final BlockingQueue<Integer> signalQueue = new LinkedBlockingQueue<>();
    private final Map eventData = new Map();
    /**
     * One handle per event type; registering a type again replaces its handle.
     */
    private final ConcurrentHashMap<RFID_EVENT_TYPE, Integer> registeredEvents = new ConcurrentHashMap<>();
    /**
     * Operations added by AddOperationToAccessSequence, in the order added. An access run as a
     * sequence sends them in that order.
     */
    private final ArrayList<TagAccess.Sequence.Operation> sequence = new ArrayList<>();
    /**
     * Column layout from the last tag header. Tag lines cannot be parsed without it, so the
     * receiver skips tag parsing while it is null.
     */
    private volatile METADATA_TagData tagMetaData;
    /**
     * Set by the receiver on an OK tag header. Cleared by StopOperation, Disconnect and linkLost.
     * While set, ",," lines become tags and new inventories and accesses are refused.
     */
    private volatile boolean operationRunning;
    /**
     * Set while an access on one tag waits for its answer, whose tag line then goes to it.
     */
    private volatile boolean awaitingAccess;
    /**
     * The bank that the first operation of the last access works on, which its results carry.
     */
    private volatile MEMORY_BANK accessBank;
    /**
     * Created by the first successful Connect and kept afterwards, so later Connects reuse the
     * same thread.
     */
    private Thread receiver;
    /**
     * Raised under the lock in Connect: the first connection gets 1, the next 2.
     */
    private int nextHandle;

    /**
     * Queued data of each event type, taken by GetEventData.
     */
    private static class Map extends ConcurrentHashMap<RFID_EVENT_TYPE, BlockingQueue<String[]>> {
        /**
         * computeIfAbsent creates the queue atomically, so a first post and a concurrent
         * GetEventData end up with the same queue.
         */
        BlockingQueue<String[]> of(RFID_EVENT_TYPE type) {
            return computeIfAbsent(type, t -> new LinkedBlockingQueue<>());
        }
    }

    @Override
    protected RFIDResults Connect(int[] readerHandle, String hostname, int port, int port2, SecureConnectionInfo secureConnectionInfo, String NULL, String NULL2, String NULL3) {
        // The transport gets the queue before the link opens. A failed open returns before any
        // receiver or handle is made.
        API3TransportWrapper.SetQueue(dataQueue);
        if (!API3TransportWrapper.Connect(hostname))
            return RFIDResults.RFID_COMM_OPEN_ERROR;
        // Locked so that two concurrent Connects start only one receiver and get distinct handles.
        synchronized (this) {
            if (receiver == null) {
                receiver = new Thread(this::receive, "API3ASCIIReceiver");
                // A daemon thread does not keep the JVM running once other threads end.
                receiver.setDaemon(true);
                receiver.start();
            }
            // The handle goes back through the one-element array. The other methods here do not
            // use the handle they are given.
            readerHandle[0] = ++nextHandle;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults Reconnect(int readerhandle, String NULL) {
        // The receiver thread is left as it is and keeps reading the same queue after the link
        // comes back.
        return API3TransportWrapper.ReConnect() ? RFIDResults.RFID_API_SUCCESS : RFIDResults.RFID_RECONNECT_FAILED;
    }

    @Override
    protected RFIDResults Disconnect(int readerhandle) {
        // Registrations are dropped, but queued tags and event data stay, and the receiver thread
        // keeps running for a later Connect.
        operationRunning = false;
        registeredEvents.clear();
        API3TransportWrapper.Disconnect();
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Sorts the reader's lines: notifications become events, tag lines of a running operation
     * become tags, and the rest answer the command that waits for them.
     */
    private void receive() {
        // Ends only when take is interrupted; a failure on one line goes to the inner catch
        // instead.
        while (true) {
            String line;
            try {
                // trim removes the line ending and edge spaces, so "\r" never reaches the prefix
                // checks or the field values.
                line = dataQueue.take().trim();
            } catch (InterruptedException e) {
                return;
            }
            try {
                // Notifications are tested first, so one that arrives in the middle of a command's
                // answer never reaches responseQueue.
                if (line.startsWith("Notification:"))
                    notification(line);
                else if (line.startsWith("Command:") && line.contains(",EPCId:") && !awaitingAccess
                        && "OK".equals(fields(line).get("Status"))) {
                    // An OK status line with tag columns, such as
                    // "Command:inventory,Status:OK,EPCId:,PC:", starts a tag stream: its layout is
                    // kept and operationRunning set. The header is still queued as the command's
                    // status line. A single-tag access is skipped here, so its header and tag
                    // lines all stay in responseQueue.
                    tagMetaData = METADATA_TagData.parse(line);
                    operationRunning = true;
                    responseQueue.put(line);
                }
                else if (operationRunning && line.startsWith(",,") && tagMetaData != null)
                    tagRead(parseTag(line, tagMetaData));
                else
                    responseQueue.put(line);
            } catch (Exception e) {
                // A line that fails to parse is logged and dropped, so the loop goes on with the
                // next line.
                LOGGER.log(Level.INFO, "ASCII: dropped " + line + " " + e);
            }
        }
    }

    /**
     * Splits on commas and then at the first colon. For example, "Command:getx,Status:OK" gives
     * Command=getx and Status=OK, and "a:b:c" gives a="b:c". A field with no colon, or with
     * nothing before it, such as the empty ones from a ",," prefix, is skipped, and a repeated key
     * keeps its last value.
     */
    private static HashMap<String, String> fields(String line) {
        HashMap<String, String> map = new HashMap<>();
        for (String field : line.split(",")) {
            int colon = field.indexOf(':');
            if (colon > 0)
                map.put(field.substring(0, colon), field.substring(colon + 1));
        }
        return map;
    }

    private void notification(String line) {
        HashMap<String, String> f = fields(line);
        // The line starts with "Notification:", so the key is always there; an empty name falls to
        // default.
        switch (f.get("Notification")) {
            case "StartOperation":
                signal(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
                break;
            case "StopOperation":
                // The flag is cleared before the signal, so a waiter woken by the stop sees no
                // operation running and can start another.
                operationRunning = false;
                signal(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                break;
            case "OperEndSummary":
                // Values are kept as strings in this order. GetEventData reads them by position,
                // so the two lists must stay in step; a missing key is stored as null.
                post(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, f.get("TotalRounds"), f.get("TotalTags"), f.get("TotalTimeuS"));
                break;
            case "TriggerEvent":
                post(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, f.get("TriggerValue"));
                break;
            case "BatteryEvent":
                post(RFID_EVENT_TYPE.BATTERY_EVENT, f.get("Cause"), f.get("Level"), f.get("Charging"));
                break;
            case "BatchModeEvent":
                post(RFID_EVENT_TYPE.BATCH_MODE_EVENT, f.get("Repeat"));
                break;
            default:
                LOGGER.log(Level.INFO, "ASCII: unhandled " + line);
        }
    }

    private void post(RFID_EVENT_TYPE type, String... values) {
        // The data is queued before the signal, so a waiter woken by the handle finds it. Data is
        // queued even for types that nobody registered.
        eventData.of(type).add(values);
        signal(type);
    }

    /**
     * Queues the handle registered for the type. With no registration nothing is queued, and
     * waiters never hear of the event.
     */
    void signal(RFID_EVENT_TYPE type) {
        Integer handle = registeredEvents.get(type);
        if (handle != null)
            signalQueue.add(handle);
    }

    /**
     * Reports the loss of the link, as the transports tell it.
     */
    void linkLost() {
        // Stops the tag routing first, then queues the event with CONNECTION_LOST as its only
        // value.
        operationRunning = false;
        post(RFID_EVENT_TYPE.DISCONNECTION_EVENT, DISCONNECTION_EVENT_TYPE.CONNECTION_LOST.toString());
    }

    private void tagRead(TagData tag) {
        // The tag is queued before the signal, so a waiter that calls GetReadTag finds it.
        tagQueue.add(tag);
        signal(RFID_EVENT_TYPE.TAG_READ_EVENT);
    }

    /**
     * Columns that are absent or empty leave the TagData defaults. PC is read as hex and cast, so
     * "3000" gives 12288 and "C000" gives -16384; RSSI, seen count, phase and channel index are
     * decimal. The antenna is always 1.
     */
    private TagData parseTag(String line, METADATA_TagData metaData) {
        Response_TagData response = Response_TagData.FromString(line, metaData);
        TagData tag = new TagData();
        tag.setTagID(response.EPCId);
        if (response.PC != null && !response.PC.isEmpty())
            tag.setPC((short) Integer.parseInt(response.PC, 16));
        if (response.RSSI != null && !response.RSSI.isEmpty())
            tag.setPeakRSSI(Short.parseShort(response.RSSI));
        if (response.TagSeenCount != null && !response.TagSeenCount.isEmpty())
            tag.setTagSeenCount(Integer.parseInt(response.TagSeenCount));
        if (response.Phase != null && !response.Phase.isEmpty())
            tag.setPhase(Short.parseShort(response.Phase));
        if (response.ChannelIndex != null && !response.ChannelIndex.isEmpty())
            tag.setChannelIndex(Short.parseShort(response.ChannelIndex));
        tag.setAntennaID((short) 1);
        // A plain read is on the EPC bank. An access result takes the bank of the access's first
        // operation, unless the operation names its own bank below.
        tag.setMemoryBank(response.tagAcessOprations == null ? MEMORY_BANK.MEMORY_BANK_EPC : accessBank);
        if (response.tagAcessOprations != null) {
            // Only the first access operation in the line is reported, even for a sequence of
            // several.
            AcessOperation op = response.tagAcessOprations[0];
            // A name not in OPERATIONS gives a null op code.
            tag.setOpCode(OPERATIONS.get(op.opration));
            // Only the exact text "ok" counts as success. Other text is matched case-sensitively
            // for "Overrun" and then "Locked"; anything else is an unspecified error.
            tag.setAccessOperationStatus("ok".equals(op.operationStatus) ? ACCESS_OPERATION_STATUS.ACCESS_SUCCESS
                    : op.operationStatus.contains("Overrun") ? ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR
                    : op.operationStatus.contains("Locked") ? ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR
                    : ACCESS_OPERATION_STATUS.ACCESS_TAG_UNSPECIFIED_ERROR);
            tag.setMemoryBankData(op.memoryBankData);
            tag.setNumberOfWords(op.wordsOperationSucceeded);
            if (op.memoryBank != null && !op.memoryBank.isEmpty())
                tag.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(op.memoryBank));
        }
        return tag;
    }

    /**
     * Keyed by the operation names that tag lines report, which differ in case from the command
     * words sent, such as "blockErase".
     */
    private static final HashMap<String, ACCESS_OPERATION_CODE> OPERATIONS = new HashMap<>();

    static {
        OPERATIONS.put("read", ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        OPERATIONS.put("write", ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
        OPERATIONS.put("lock", ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK);
        OPERATIONS.put("kill", ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
        OPERATIONS.put("blockErase", ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE);
        OPERATIONS.put("blockPermaLock", ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
    }

    /**
     * Sends one command and returns the reader's lines up to its status line, which comes last;
     * a tag command's header ends the answer too. Null when the link fails or the reader does not
     * answer in time.
     */
    private synchronized List<String> command(String line) {
        // The lock lets one command run at a time. Clearing first drops stray lines, such as the
        // late answer of a command that timed out, so they are not read as this answer.
        responseQueue.clear();
        try {
            API3TransportWrapper.WriteData(line + "\r\n");
            List<String> lines = new ArrayList<>();
            while (true) {
                String reply = responseQueue.poll(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                // Any 5 s gap without a line gives null, which result turns into a timeout.
                if (reply == null)
                    return null;
                lines.add(reply);
                // The first "Command:" line ends the answer, and the data lines before it come
                // with it. For a tag command this is the header, and its tag lines come later.
                if (reply.startsWith("Command:"))
                    return lines;
            }
        } catch (IOException | InterruptedException e) {
            // A write failure or an interrupt also gives null, which callers report as a timeout.
            LOGGER.log(Level.INFO, "ASCII: " + line + " failed " + e);
            return null;
        }
    }

    private static String status(List<String> lines) {
        // The last line is the status line, because command returns as soon as it arrives. A null
        // answer, or a status line without a Status field, gives null.
        return lines == null ? null : fields(lines.get(lines.size() - 1)).get("Status");
    }

    private RFIDResults run(String line) {
        return result(command(line));
    }

    /**
     * The first test that matches wins, so a status containing both "Region" and "Tag Not Found"
     * maps to the region error. A null status covers timeouts and link failures alike.
     */
    private static RFIDResults result(List<String> lines) {
        String status = status(lines);
        if (status == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        if ("OK".equals(status))
            return RFIDResults.RFID_API_SUCCESS;
        if (status.contains("Region"))
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        if (status.contains("No Radio Operation"))
            return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
        if (status.contains("Operation In Progress"))
            return RFIDResults.RFID_OPERATION_IN_PROGRESS;
        if (status.contains("Tag Not Found"))
            return RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
        return RFIDResults.RFID_API_UNKNOWN_ERROR;
    }

    /**
     * The ",," data lines of an answer, without the prefix.
     */
    private static List<String> data(List<String> lines) {
        // A null answer gives an empty list, so callers can use the result without a null check.
        List<String> data = new ArrayList<>();
        if (lines != null)
            for (String line : lines)
                if (line.startsWith(",,"))
                    data.add(line.substring(2));
        return data;
    }

    @Override
    protected RFIDResults GetReaderCaps(int readerhandle, ReaderCapabilities readerCaps) {
        List<String> lines = command("getcapabilities");
        RFIDResults result = result(lines);
        if (result != RFIDResults.RFID_API_SUCCESS)
            return result;
        HashMap<String, String> caps = new HashMap<>();
        // Fields from all data lines are merged into one map; a key repeated on a later line
        // overwrites the earlier value.
        for (String line : data(lines))
            caps.putAll(fields(line));
        readerCaps.m_sSerialNumber = caps.get("SerialNumber");
        readerCaps.m_sModelName = caps.get("ModelName");
        readerCaps.m_sFirwareVersion = caps.get("FirmwareVersion");
        // Missing counts default to 1 antenna and to 0 GPI and GPO ports.
        readerCaps.m_nNumAntennaSupported = Integer.parseInt(caps.getOrDefault("NumAntennas", "1"));
        readerCaps.m_nNumGPIPorts = Integer.parseInt(caps.getOrDefault("NumGPIs", "0"));
        readerCaps.m_nNumGPOPorts = Integer.parseInt(caps.getOrDefault("NumGPOs", "0"));
        String regions = caps.get("Regions");
        // The list is emptied even when no regions are reported. Each space-separated code serves
        // as both the code and the name.
        readerCaps.SupportedRegions.regions.clear();
        if (regions != null)
            for (String code : regions.split(" ")) {
                RegionInfo region = new RegionInfo();
                region.regionCode = code;
                region.name = code;
                readerCaps.SupportedRegions.regions.add(region);
            }
        String powers = caps.get("TransmitPowerLevels");
        // With no power levels reported, the capability's earlier array is left unchanged.
        if (powers != null) {
            String[] levels = powers.split(" ");
            readerCaps.m_TransmitPowerLevelValues = new int[levels.length];
            for (int i = 0; i < levels.length; i++)
                readerCaps.m_TransmitPowerLevelValues[i] = Integer.parseInt(levels[i]);
        }
        return result;
    }

    /**
     * Starts at 0 and is raised before use, so the first handle is 1 and 0 is never a handle.
     * WaitForEventNotification relies on this to return 0 as "none".
     */
    private int nextEventHandle;

    @Override
    protected synchronized int CreateEventHandle() {
        return ++nextEventHandle;
    }

    /**
     * Handles are plain numbers with nothing behind them, so there is nothing to free.
     */
    @Override
    protected void CloseEventHandle(int p_hWaitEvent) {
    }

    @Override
    protected int RegisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, int Event) {
        // The handle given here is the one signal queues for this type.
        registeredEvents.put(packetType, Event);
        return RFIDResults.RFID_API_SUCCESS.getValue();
    }

    @Override
    protected int DeregisterEventNotification(int readerhandle, RFID_EVENT_TYPE packetType, Integer event) {
        // Removes the type whatever handle is given. Data already queued for the type stays.
        registeredEvents.remove(packetType);
        return RFIDResults.RFID_API_SUCCESS.getValue();
    }

    /**
     * Blocks until an event registered here is signalled. An interrupt ends the wait with 0, no
     * handle, and stays set for the caller's loop.
     */
    @Override
    protected int WaitForEventNotification() {
        try {
            // Each signal is taken once; signals raised before anyone waits stay queued until
            // taken.
            return signalQueue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    @Override
    protected RFIDResults GetEventData(int readerhandle, RFID_EVENT_TYPE eventType, Object eventData) {
        // Takes the oldest values of this type; with none queued, the call fails. The class of the
        // target object picks the fields to fill, for example TotalRounds 3, TotalTags 10 and
        // TotalTimeuS 5000 go to an OperationEndSummaryData. For a class not listed, the values
        // are still consumed and success is returned.
        String[] values = this.eventData.of(eventType).poll();
        if (values == null)
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        if (eventData instanceof IEvents.OperationEndSummaryData) {
            IEvents.OperationEndSummaryData data = (IEvents.OperationEndSummaryData) eventData;
            data.totalRounds = Integer.parseInt(values[0]);
            data.totalTags = Integer.parseInt(values[1]);
            data.totalTimeuS = Long.parseLong(values[2]);
        } else if (eventData instanceof IEvents.HandheldTriggerEventData) {
            ((IEvents.HandheldTriggerEventData) eventData).eventType = "0".equals(values[0])
                    ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED;
        } else if (eventData instanceof IEvents.BatteryData) {
            IEvents.BatteryData data = (IEvents.BatteryData) eventData;
            data.cause = values[0];
            data.level = Integer.parseInt(values[1]);
            // parseBoolean gives true only for "true" in any case, so "1" reads as false.
            data.charging = Boolean.parseBoolean(values[2]);
        } else if (eventData instanceof IEvents.BatchModeEventData) {
            ((IEvents.BatchModeEventData) eventData).repeatTrigger = Boolean.parseBoolean(values[0]);
        } else if (eventData instanceof IEvents.DisconnectionEventData) {
            ((IEvents.DisconnectionEventData) eventData).eventType = DISCONNECTION_EVENT_TYPE.CONNECTION_LOST;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected int AllocateTag(int readerhandle) {
        // Tags here are plain objects filled by copy, so one fixed index serves and deallocating
        // does nothing.
        return 1;
    }

    @Override
    protected RFIDResults DeallocateTag(int readerhandle, int tagIndex) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults GetReadTag(int readerhandle, TagData tagData, int sinceTime, boolean uptimeRequested) {
        // Takes the oldest queued tag and copies its fields into the caller's object.
        TagData tag = tagQueue.poll();
        if (tag == null)
            return RFIDResults.RFID_NO_READ_TAGS;
        copy(tag, tagData);
        return RFIDResults.RFID_API_SUCCESS;
    }

    static void copy(TagData from, TagData to) {
        to.setTagID(from.getTagID());
        to.setPC(from.getPC());
        to.setPeakRSSI(from.getPeakRSSI());
        to.setAntennaID(from.getAntennaID());
        to.setTagSeenCount(from.getTagSeenCount());
        to.setPhase(from.getPhase());
        to.setChannelIndex(from.getChannelIndex());
        to.setMemoryBank(from.getMemoryBank());
        to.setMemoryBankData(from.getMemoryBankData());
        to.setOpCode(from.getOpCode());
        to.setAccessOperationStatus(from.getOpStatus());
        to.setNumberOfWords(from.getNumberOfWords());
    }

    @Override
    protected TagData[] GetReadTags(int readerhandle, TAG_DATA[] tagDataStructs, int tagCount, boolean uptimeRequested) {
        List<TagData> tags = new ArrayList<>();
        // Takes at most tagCount tags in arrival order. tagDataStructs is not used, and an empty
        // queue or a count of 0 gives an empty array.
        tagQueue.drainTo(tags, tagCount);
        return tags.toArray(new TagData[0]);
    }

    @Override
    protected RFIDResults PurgeTags(int readerhandle) {
        // The local queue is emptied before the reader is asked, and stays empty even if the
        // command fails.
        tagQueue.clear();
        return run("purgetags");
    }

    /**
     * Starts a tag operation; its header, as the receiver reads it, routes the tag lines after it.
     */
    private RFIDResults startOperation(String line) {
        // Success means the reader sent an OK header. The receiver has already started routing the
        // tag lines that follow it.
        return run(line);
    }

    @Override
    protected RFIDResults PerformInventory(int readerhandle, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        // Only the local flag is checked here; a refusal from the reader also maps to
        // RFID_OPERATION_IN_PROGRESS through result. The filter, antenna and trigger arguments are
        // not sent.
        if (operationRunning)
            return RFIDResults.RFID_OPERATION_IN_PROGRESS;
        return startOperation("inventory");
    }

    @Override
    protected RFIDResults StopInventory(int readerhandle) {
        // All three stops send the same abort. operationRunning stays set until the reader's
        // StopOperation notification arrives.
        return run("abort");
    }

    @Override
    protected RFIDResults StopAccess(int readerhandle) {
        return run("abort");
    }

    @Override
    protected RFIDResults StopAccessSequence(int readerhandle) {
        return run("abort");
    }

    /**
     * Any other bank, including null, maps to EPC.
     */
    private static ENUM_MEMORY_BANK bank(MEMORY_BANK bank) {
        if (bank == MEMORY_BANK.MEMORY_BANK_TID)
            return ENUM_MEMORY_BANK.TID;
        if (bank == MEMORY_BANK.MEMORY_BANK_USER)
            return ENUM_MEMORY_BANK.USER;
        if (bank == MEMORY_BANK.MEMORY_BANK_RESERVED)
            return ENUM_MEMORY_BANK.RESV;
        return ENUM_MEMORY_BANK.EPC;
    }

    /**
     * Selects the tags the next access works on: the one with this EPC, or those matching the
     * filter's first pattern. Nothing to select clears an earlier select, leaving every tag in view.
     */
    RFIDResults select(String tagID, AccessFilter filter) {
        Param_SelectRecord record = new Param_SelectRecord();
        if (tagID != null && !tagID.isEmpty()) {
            record.setMaskBank(ENUM_MEMORY_BANK.EPC);
            // Bit 32 of the EPC bank is where the EPC starts, after the CRC and PC words in the
            // Gen2 layout. The match length is 4 bits per hex digit, so a 24-digit EPC matches 96
            // bits.
            record.setMaskStartPos((short) 32);
            record.setMatchPattern((byte[]) Util.ParseArrayFromString(tagID, "byteArray", "HEX"));
            record.setMatchLength((short) (tagID.length() * 4));
        } else if (filter != null && filter.TagPatternA.getTagPattern() != null) {
            TagPatternBase pattern = filter.TagPatternA;
            record.setMaskBank(bank(pattern.getMemoryBank()));
            record.setMaskStartPos((short) pattern.getBitOffset());
            record.setMatchPattern(pattern.getTagPattern());
            record.setMatchLength((short) pattern.getTagPatternBitCount());
        } else {
            // A command with no records clears the reader's select records.
            return run("setselectrecords");
        }
        record.setTarget(ENUM_TARGET.SL_FLAG);
        record.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);
        Command_SetSelectRecords select = new Command_SetSelectRecords();
        select.SelectRecord = new Param_SelectRecord[]{record};
        return run(select.ToString());
    }

    private static AccessOperationParams params(TagAccess.Sequence.Operation operation) {
        AccessOperationParams params = new AccessOperationParams();
        params.m_AccessOperationCode = operation.getAccessOperationCode();
        params.m_ReadAccessParams = operation.ReadAccessParams;
        // A block write carries its parameters in the write slot, so accessCommand builds both
        // kinds of write from m_WriteAccessParams.
        params.m_WriteAccessParams = params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE
                ? operation.BlockWriteAccessParams : operation.WriteAccessParams;
        params.m_LockAccessParams = operation.LockAccessParams;
        params.m_KillAccessParams = operation.KillAccessParams;
        params.m_BlockEraseAccessParams = operation.BlockEraseAccessParams;
        return params;
    }

    private static String accessCommand(AccessOperationParams params) {
        Param_AccessConfig accessConfig = new Param_AccessConfig();
        // Every access applies to the tags chosen by the preceding select.
        accessConfig.setDoSelect(true);
        if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
            TagAccess.ReadAccessParams read = params.m_ReadAccessParams;
            // "%02X" pads only to two digits, so a password of 0 is sent as "00" and 0x12345678 as
            // "12345678".
            return "read .memorybank " + bank(read.getMemoryBank()).getEnumValue() + " .offset " + read.getOffset()
                    + " .length " + read.getCount() + " .password " + String.format("%02X", read.getAccessPassword()) + accessConfig.ToString();
        } else if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE
                || params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
            TagAccess.WriteAccessParams write = params.m_WriteAccessParams;
            Command_Write command = new Command_Write();
            command.AccessConfig = accessConfig;
            command.setBank(bank(write.getMemoryBank()));
            command.setOffset((short) write.getOffset());
            command.setData((byte[]) Util.ParseArrayFromString(write.getStringWriteData(), "byteArray", "HEX"));
            command.setPassword(write.getAccessPassword());
            if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE)
                command.setDoBlockWrite(true);
            return command.ToString();
        } else if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
            TagAccess.BlockEraseAccessParams erase = params.m_BlockEraseAccessParams;
            return "blockerase .memorybank " + bank(erase.getMemoryBank()).getEnumValue() + " .offset " + erase.getOffset()
                    + " .length " + erase.getCount() + " .password " + String.format("%02X", erase.getAccessPassword()) + accessConfig.ToString();
        } else if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
            Command_Kill command = new Command_Kill();
            command.AccessConfig = accessConfig;
            command.setPassword(params.m_KillAccessParams.getKillPassword());
            return command.ToString();
        } else if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
            TagAccess.LockAccessParams lock = params.m_LockAccessParams;
            LOCK_PRIVILEGE[] privileges = lock.getLockPrivilege();
            Command_Lock command = new Command_Lock();
            command.AccessConfig = accessConfig;
            command.setPassword(lock.getAccessPassword());
            // Each lock privilege is looked up by that memory's index. A privilege with no
            // matching permission leaves that memory out of the command.
            ENUM_ACCESS_PERMISSIONS permission = permission(privileges[lock.getKillPasswordMemoryIndex()]);
            if (permission != null)
                command.setKillPwd(permission);
            if ((permission = permission(privileges[lock.getAccessPasswordMemoryIndex()])) != null)
                command.setAccessPwd(permission);
            if ((permission = permission(privileges[lock.getEPCMemoryIndex()])) != null)
                command.setEpcMem(permission);
            if ((permission = permission(privileges[lock.getTIDMemoryIndex()])) != null)
                command.setTidMem(permission);
            if ((permission = permission(privileges[lock.getUserMemoryIndex()])) != null)
                command.setUserMem(permission);
            return command.ToString();
        }
        // Codes with no branch, such as block permalock, give null, and the access is then
        // reported as unsupported.
        return null;
    }

    /**
     * The bank that a write, erase or lock works on (a lock's: the first memory it locks, else the
     * passwords' reserved bank, which kill works on too); a read's comes with its answer.
     */
    static MEMORY_BANK bankOf(AccessOperationParams params) {
        if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
            return params.m_BlockEraseAccessParams.getMemoryBank();
        // A lock reports the first of user, TID and EPC memory that it sets a permission for. For
        // example, a lock on EPC alone gives EPC, and a lock on the passwords alone falls through
        // to RESERVED.
        if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
            TagAccess.LockAccessParams lock = params.m_LockAccessParams;
            LOCK_PRIVILEGE[] privileges = lock.getLockPrivilege();
            if (permission(privileges[lock.getUserMemoryIndex()]) != null)
                return MEMORY_BANK.MEMORY_BANK_USER;
            if (permission(privileges[lock.getTIDMemoryIndex()]) != null)
                return MEMORY_BANK.MEMORY_BANK_TID;
            if (permission(privileges[lock.getEPCMemoryIndex()]) != null)
                return MEMORY_BANK.MEMORY_BANK_EPC;
        }
        if (params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK
                || params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL)
            return MEMORY_BANK.MEMORY_BANK_RESERVED;
        boolean write = params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE
                || params.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
        // Reads and any other code give null here.
        return write ? params.m_WriteAccessParams.getMemoryBank() : null;
    }

    private static ENUM_ACCESS_PERMISSIONS permission(LOCK_PRIVILEGE privilege) {
        if (privilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
            return ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE;
        if (privilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
            return ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE;
        if (privilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
            return ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE;
        if (privilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
            return ENUM_ACCESS_PERMISSIONS.ACCESSIBLE;
        // Privileges with no mapping give null, and the lock command then sets nothing for that
        // memory.
        return null;
    }

    /**
     * One access on the tag with this ID waits for its result; one without an ID (on the tags the
     * filter selects, or the stored sequence) reports its tags as reads, like an inventory.
     */
    @Override
    protected RFIDResults C1G2AccessOperation(int readerhandle, String tagID, AccessOperationParams accessOperationParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDataStruct, int sinceTime, boolean uptimeRequested, boolean useDefaultTrigger, boolean uptime) {
        if (operationRunning)
            return RFIDResults.RFID_OPERATION_IN_PROGRESS;
        // The select is sent first, and it stays in place even when the access below is then
        // refused as unsupported.
        RFIDResults result = select(tagID, accessFilter);
        if (result != RFIDResults.RFID_API_SUCCESS)
            return result;
        String line = accessLine(operations(accessOperationParams));
        if (line == null)
            return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        if (tagID == null || tagID.isEmpty())
            return startOperation(line);
        List<String> lines;
        // While this flag is set, the receiver leaves the header in responseQueue and does not
        // start an operation. Once that happens, the tag lines also stay there for awaitEnd, since
        // operationRunning remains false.
        awaitingAccess = true;
        try {
            lines = command(line);
            result = result(lines);
            if (result != RFIDResults.RFID_API_SUCCESS)
                return result;
        } finally {
            // Cleared in finally so that a failed or timed-out command does not leave later
            // headers misrouted. The header has already been taken by then.
            awaitingAccess = false;
        }
        // The header is the last line of the answer and gives the column layout for the tag line.
        METADATA_TagData metaData = METADATA_TagData.parse(lines.get(lines.size() - 1));
        lines = awaitEnd();
        List<String> tags = data(lines);
        if (tags.isEmpty())
            return RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
        // Only the first tag line is used. The ",," prefix that data removed is put back before
        // parsing.
        TagData tag = parseTag(",," + tags.get(0), metaData);
        if (tagData != null)
            copy(tag, tagData);
        // A failed operation is mapped by its op code. Codes missing from FAILURES, such as block
        // write, give the unknown error.
        if (tag.getOpStatus() != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
            return FAILURES.getOrDefault(tag.getOpCode(), RFIDResults.RFID_API_UNKNOWN_ERROR);
        return result;
    }

    /**
     * The operations of an access: the stored sequence's, or the one given.
     */
    List<AccessOperationParams> operations(AccessOperationParams accessOperationParams) {
        List<AccessOperationParams> operations = new ArrayList<>();
        // The stored sequence replaces the given operation whenever the sequence flag is set;
        // otherwise the given operation is used alone.
        if (accessOperationParams.isPerformingAccessSequence) {
            for (TagAccess.Sequence.Operation operation : sequence)
                operations.add(params(operation));
        } else {
            operations.add(accessOperationParams);
        }
        return operations;
    }

    /**
     * The access command line of the operations, joined by " ; "; null when one has none.
     */
    String accessLine(List<AccessOperationParams> operations) {
        StringBuilder line = new StringBuilder();
        for (AccessOperationParams params : operations) {
            String command = accessCommand(params);
            if (command == null)
                return null;
            // accessBank comes from the first operation only. For example, read then write gives
            // "read ... ; write ..." with the read's bank.
            if (line.length() == 0)
                accessBank = bankOf(params);
            line.append(line.length() == 0 ? "" : " ; ").append(command);
        }
        return line.toString();
    }

    static final HashMap<ACCESS_OPERATION_CODE, RFIDResults> FAILURES = new HashMap<>();

    static {
        FAILURES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ, RFIDResults.RFID_ACCESS_TAG_READ_FAILED);
        FAILURES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE, RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED);
        FAILURES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK, RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED);
        FAILURES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL, RFIDResults.RFID_ACCESS_TAG_KILL_FAILED);
        FAILURES.put(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE, RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED);
    }

    /**
     * The rest of an access answer: its tag lines up to the closing status line.
     */
    private List<String> awaitEnd() {
        // Collects lines until the closing "Command:" line, a 5 s gap, or an interrupt. The
        // closing status line is consumed but neither returned nor checked.
        List<String> lines = new ArrayList<>();
        try {
            while (true) {
                String reply = responseQueue.poll(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (reply == null || reply.startsWith("Command:"))
                    return lines;
                lines.add(reply);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return lines;
        }
    }

    @Override
    protected RFIDResults InitializeAccessSequence(int readerhandle) {
        sequence.clear();
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults DeinitializeAccessSequence(int readerhandle) {
        sequence.clear();
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults AddOperationToAccessSequence(int readerhandle, TagAccess.Sequence.Operation pOperation) {
        // A new index is one past the last operation's index, not the list size, so indices stay
        // unique after deletes. For example, with 0, 1 and 2, deleting 1 and adding one gives 3.
        // After a clear, numbering starts again at 0.
        pOperation.m_nOperationIndex = sequence.isEmpty() ? 0 : sequence.get(sequence.size() - 1).m_nOperationIndex + 1;
        sequence.add(pOperation);
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults DeleteOperationFromAccessSequence(int readerhandle, int accessSequenceOpID) {
        // An index of -1 removes every operation.
        if (accessSequenceOpID == -1)
            sequence.clear();
        else
            sequence.removeIf(operation -> operation.m_nOperationIndex == accessSequenceOpID);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * A get command's answer: the set command that would give the reader's current setting.
     */
    private String setting(String getCommand) {
        // Returns the first data line, or null on a timeout or when the answer has none. The
        // status is not checked.
        List<String> data = data(command(getCommand));
        return data.isEmpty() ? null : data.get(0);
    }

    @Override
    protected RFIDResults SetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        return run("setstarttrigger .triggertype " + startTrigger.getTriggerType().getValue()
                + " .timeout " + startTrigger.Handheld.getHandheldTriggerTimeout());
    }

    @Override
    protected RFIDResults GetStartTriggerSettings(int readerhandle, StartTrigger startTrigger) {
        String setting = setting("getstarttrigger");
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        // Splitting on " ." turns "setstarttrigger .triggertype 1 .timeout 0" into the command
        // word and "name value" parts, which are then looked up by name.
        String[] nodes = setting.split(" \\.");
        startTrigger.setTriggerType(START_TRIGGER_TYPE.GetStartTriggerTypeValue(
                Integer.parseInt(Util.GetNodeValue(nodes, "triggertype"))));
        startTrigger.Handheld.setHandheldTriggerTimeout(Integer.parseInt(Util.GetNodeValue(nodes, "timeout")));
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults SetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        return run("setstoptrigger .triggertype " + stopTrigger.getTriggerType().getValue()
                + " .duration " + stopTrigger.getDurationMilliSeconds() + " .tagcount " + stopTrigger.TagObservation.getN()
                + " .timeout " + stopTrigger.TagObservation.getTimeout());
    }

    @Override
    protected RFIDResults GetStopTriggerSettings(int readerhandle, StopTrigger stopTrigger) {
        String setting = setting("getstoptrigger");
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        String[] nodes = setting.split(" \\.");
        // The stop trigger type is looked up by ordinal, unlike the start trigger, so the reader's
        // number must equal the constant's position.
        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.values()[Integer.parseInt(Util.GetNodeValue(nodes, "triggertype"))]);
        stopTrigger.setDurationMilliSeconds(Integer.parseInt(Util.GetNodeValue(nodes, "duration")));
        stopTrigger.TagObservation.setN(Short.parseShort(Util.GetNodeValue(nodes, "tagcount")));
        stopTrigger.TagObservation.setTimeout(Integer.parseInt(Util.GetNodeValue(nodes, "timeout")));
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults SetTriggerMode(int readerhandle, ENUM_TRIGGER_MODE triggerMode) {
        // Locale.ENGLISH keeps the lower-casing the same whatever the default locale, for example
        // for "I" under a Turkish locale.
        return run("settriggermode .mode " + triggerMode.name().toLowerCase(Locale.ENGLISH));
    }

    @Override
    protected RFIDResults SetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        Command_SetRegulatory command = new Command_SetRegulatory();
        command.setregion(regulatoryConfig.getRegion());
        // Exactly one of the two hopping flags is set.
        if (regulatoryConfig.isHoppingon())
            command.sethoppingon(true);
        else
            command.sethoppingoff(true);
        if (regulatoryConfig.getEnabledchannels() != null)
            command.setenabledchannels(String.join(" ", regulatoryConfig.getEnabledchannels()));
        return run(command.ToString());
    }

    @Override
    protected RFIDResults GetRegulatoryConfig(int readerhandle, RegulatoryConfig regulatoryConfig) {
        String setting = setting("getregulatory");
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        Command_SetRegulatory command = new Command_SetRegulatory();
        // The setting line is parsed by the same command class that builds it in
        // SetRegulatoryConfig.
        command.FromString(setting);
        regulatoryConfig.setRegion(command.getregion());
        regulatoryConfig.setIsHoppingOn(command.gethoppingon());
        if (command.getenabledchannels() != null)
            regulatoryConfig.setEnabledChannels(command.getenabledchannels().split(" "));
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The region query "getregion .region EU" is answered with a data line
     * "RegionCode:EU,HoppingConfigurable:true,SupportedChannels:865700 866300" before its status.
     */
    @Override
    protected RFIDResults GetRegionInfo(int readerhandle, RegionInfo regionInfo) {
        List<String> lines = command("getregion .region " + regionInfo.regionCode);
        RFIDResults result = result(lines);
        if (result != RFIDResults.RFID_API_SUCCESS)
            return result;
        HashMap<String, String> region = fields(data(lines).get(0));
        regionInfo.hoppingConfigurable = Boolean.parseBoolean(region.get("HoppingConfigurable"));
        // Channels are separated by single spaces in the reply, so split gives one string per
        // channel.
        regionInfo.supportedChannels = region.get("SupportedChannels").split(" ");
        return result;
    }

    @Override
    protected RFIDResults SetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        // Power, sensitivity and frequency are sent as indices, not as values.
        return run("setantennaconfiguration .antennaid " + antennaID + " .power " + config.getTransmitPowerIndex()
                + " .receivesensitivity " + config.getReceiveSensitivityIndex() + " .frequency " + config.getTransmitFrequencyIndex());
    }

    @Override
    protected RFIDResults GetAntennaConfig(int readerhandle, short antennaID, Antennas.Config config) {
        String setting = setting("getantennaconfiguration .antennaid " + antennaID);
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        String[] nodes = setting.split(" \\.");
        config.setTransmitPowerIndex(Short.parseShort(Util.GetNodeValue(nodes, "power")));
        config.setReceiveSensitivityIndex(Short.parseShort(Util.GetNodeValue(nodes, "receivesensitivity")));
        config.setTransmitFrequencyIndex(Short.parseShort(Util.GetNodeValue(nodes, "frequency")));
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults SetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        Command_SetQueryParams command = new Command_SetQueryParams();
        // The session and inventory state are looked up by their numeric value as text, and the SL
        // flag by its name.
        command.setQuerySession(ENUM_SESSION.getEnum(String.valueOf(singulationControl.getSession().getValue())));
        command.setPopulation(singulationControl.getTagPopulation());
        command.setQueryTarget(ENUM_STATE.getEnum(String.valueOf(singulationControl.Action.getInventoryState().getValue())));
        command.setQuerySelect(ENUM_SL_FLAG.valueOf(singulationControl.Action.getSLFlag().toString()));
        return run(command.ToString());
    }

    @Override
    protected RFIDResults GetSingulationControl(int readerhandle, short antennaID, Antennas.SingulationControl singulationControl) {
        String setting = setting("getqueryparams");
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        Command_SetQueryParams command = new Command_SetQueryParams();
        command.FromString(setting);
        singulationControl.setSession(SESSION.GetSession(command.getQuerySession().getEnumValue()));
        singulationControl.setTagPopulation((short) command.getPopulation());
        singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(command.getQueryTarget().getEnumValue()));
        // The reader's select name is matched to an SL_FLAG by name; with no match, the flag is
        // left as it was.
        for (SL_FLAG flag : new SL_FLAG[]{SL_FLAG.SL_FLAG_ASSERTED, SL_FLAG.SL_FLAG_DEASSERTED, SL_FLAG.SL_ALL})
            if (flag.toString().equals(command.getQuerySelect().name()))
                singulationControl.Action.setSLFlag(flag);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The tag fields to report, as the reader's report configuration.
     */
    @Override
    protected RFIDResults SetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        List<TAG_FIELD> fields = Arrays.asList(tagStorageSettings.getTagFields());
        // ALL_TAG_FIELDS turns on every include flag, whatever else the list holds.
        boolean all = fields.contains(TAG_FIELD.ALL_TAG_FIELDS);
        Param_ReportConfig report = new Param_ReportConfig();
        report.setIncPC(all || fields.contains(TAG_FIELD.PC));
        report.setIncRSSI(all || fields.contains(TAG_FIELD.PEAK_RSSI));
        report.setIncTagSeenCount(all || fields.contains(TAG_FIELD.TAG_SEEN_COUNT));
        report.setIncPhase(all || fields.contains(TAG_FIELD.PHASE_INFO));
        report.setIncChannelIndex(all || fields.contains(TAG_FIELD.CHANNEL_INDEX));
        report.setIncFirstSeenTime(all || fields.contains(TAG_FIELD.FIRST_SEEN_TIME_STAMP));
        report.setIncLastSeenTime(all || fields.contains(TAG_FIELD.LAST_SEEN_TIME_STAMP));
        Command_SetReportConfig command = new Command_SetReportConfig();
        command.ReportConfig = report;
        return run(command.ToString());
    }

    @Override
    protected RFIDResults GetTagStorageSettings(int readerhandle, TagStorageSettings tagStorageSettings) {
        String setting = setting("getreportconfig");
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        Command_SetReportConfig command = new Command_SetReportConfig();
        command.FromString(setting);
        Param_ReportConfig report = command.ReportConfig;
        // Only PC, RSSI, seen count, phase and channel index are read back; the seen-time flags
        // are not.
        List<TAG_FIELD> fields = new ArrayList<>();
        if (report.getIncPC())
            fields.add(TAG_FIELD.PC);
        if (report.getIncRSSI())
            fields.add(TAG_FIELD.PEAK_RSSI);
        if (report.getIncTagSeenCount())
            fields.add(TAG_FIELD.TAG_SEEN_COUNT);
        if (report.getIncPhase())
            fields.add(TAG_FIELD.PHASE_INFO);
        if (report.getIncChannelIndex())
            fields.add(TAG_FIELD.CHANNEL_INDEX);
        tagStorageSettings.setTagFields(fields.toArray(new TAG_FIELD[0]));
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults SetAttribute(int readerhandle, SetAttribute setAttribute) {
        return run("setattr .attnum " + setAttribute.getAttnum() + " .atttype " + setAttribute.getAtttype()
                + " .attvalue " + setAttribute.getAttvalue());
    }

    @Override
    protected RFIDResults GetAttribute(int readerhandle, int attribute, AttributeInfo attributeInfo) {
        String setting = setting("getattr .attnum " + attribute);
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        String[] nodes = setting.split(" \\.");
        // The attribute number comes from the argument, not from the reply.
        attributeInfo.setAttNum(attribute);
        attributeInfo.setType(Util.GetNodeValue(nodes, "atttype"));
        attributeInfo.setValue(Util.GetNodeValue(nodes, "attvalue"));
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults GetGPIState(int readerhandle, int portNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] portState) {
        String setting = setting("getgpi .port " + portNumber);
        if (setting == null)
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        String[] nodes = setting.split(" \\.");
        // Only "1" counts as enabled and as a high state; any other value means disabled or low.
        gpiEnabled[0] = "1".equals(Util.GetNodeValue(nodes, "enabled"));
        portState[0] = "1".equals(Util.GetNodeValue(nodes, "state")) ? GPI_PORT_STATE.GPI_PORT_STATE_HIGH : GPI_PORT_STATE.GPI_PORT_STATE_LOW;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults EnableGPIPort(int readerhandle, int portNumber, boolean enable) {
        return run("setgpi .port " + portNumber + " .enabled " + (enable ? 1 : 0));
    }

    /**
     * Clears the select records, which are this protocol's pre-filters.
     */
    @Override
    protected int DeletePreFilter(int readerhandle, short antennaID, int filterIndex) {
        // Clears every select record, whatever antenna and index are given.
        return run("setselectrecords").getValue();
    }

    @Override
    protected RFIDResults GetLastErrorInfo(int readerhandle, ERROR_INFO errorInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected String GetErrorDescription(RFIDResults result) {
        return result.toString();
    }
}
