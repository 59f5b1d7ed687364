/*
 * Runs a background loop that takes inventory packets from the shared QueuingPackets, switches on
 * each packet's type, and turns them into status events, tag reports and access results. Tag
 * report packets are parsed by handleTagInfoPkt into a TagData that the loop keeps as the current
 * tag. The access result packets that follow are applied to that tag by handleAccessInfopkt, so a
 * tag packet must arrive before its access results. Results go to tagQueue or accessInfoQueue, and
 * event data goes to one queue per kind. The public getters check the queue size and return null
 * when it is empty, except getAcccessInfoTag, which waits up to ten seconds. The success and
 * failure counters are static, so every instance adds to the same pair.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE;
import com.zebra.rfid.api3.common.AntennaEventData;
import com.zebra.rfid.api3.common.AntennaInfo;
import com.zebra.rfid.api3.common.DISCONNECTION_EVENT_DATA;
import com.zebra.rfid.api3.common.DISCONNECTION_EVENT_TYPE;
import com.zebra.rfid.api3.common.DisconnectionEventData;
import com.zebra.rfid.api3.common.GPIEventData;
import com.zebra.rfid.api3.common.ReadEventData;
import com.zebra.rfid.api3.common.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.common.TEMPERATURE_SOURCE;
import com.zebra.rfid.api3.common.TemperatureAlarmData;
import com.zebra.rfid.api3.communication.ICommunication;
import com.zebra.rfid.api3.eventHandling.StatusEvents;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Implements Runnable so the packet loop can run on its own thread; run only calls
 * backgroundWorkerForInventory and returns when that loop ends.
 */
public class InventoryOperations implements Runnable
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(InventoryOperations.class.getSimpleName());
    /**
     * Listener hub taken from the NGEApi passed to the constructor; every status and read
     * notification in this class goes through it.
     */
    public com.zebra.rfid.api3.eventHandling.Events events;
    public ICommunication iCommunication;
    QueuingPackets queuingPackets;
    /**
     * Ordered list of access operations for the current sequence. When it has entries, byte 0 of
     * an access packet is a 1-based index into it, and that entry's op type picks the handling. It
     * is cleared when an operation-end summary arrives while an access operation runs.
     */
    public List<AccessOperations> AccessOptInfo;
    /**
     * Holds the tag limit read on every tag packet: the buffer warning and buffer full checks
     * compare tagQueue's size against its max tag count.
     */
    public TagStorageSettings tagStorageSettings = new TagStorageSettings();
    /**
     * Loop condition of the worker; once it is false the loop exits at its next check and run
     * returns.
     */
    private boolean continuePrinting = true;
    /**
     * When true, handleTagInfoPkt still parses each tag but neither counts nor queues it.
     * SetTagStorageSettings writes its discard option into tagStorageSettings, not into this
     * field.
     */
    public boolean discardTagsOnInventoryStop = false;
    /**
     * Written by the pause, resume, stop and restart methods; all of them except pause pair the
     * change with a notifyAll on waitObject.
     */
    private volatile boolean isPaused = false;
    private Object waitObject = new Object();
    /**
     * Unbounded queue of tag reports and access results handed to the caller. Its size limit is
     * applied by hand in handleTagInfoPkt, which removes the oldest entry once maxTagCount is
     * reached.
     */
    private BlockingQueue<TagData> tagQueue;
    /**
     * Receives access results in the AccessOperationType path while getIsAccessOperation() is
     * true; getAcccessInfoTag waits on it.
     */
    private BlockingQueue<TagData> accessInfoQueue;
    /**
     * Only read by the read branch of the AccessOperationType path, where it makes a good result
     * be stored on the first such packet, without the packet count check.
     */
    public boolean IsPostFilterEnabled;
    public boolean IsAccessOperation;
    /**
     * Number of access packets seen since the last tag packet. handleTagInfoPkt resets it to 0,
     * handleAccessInfopkt increments it first thing, and the AccessOperationType path reports a
     * success only when it equals ExpectedAccessPackets.
     */
    private int numOfAccessPktReveiced;
    /**
     * Count of access packets a tag should produce before its result is reported in the
     * AccessOperationType path; an operation-end summary outside a temperature call sets it back
     * to 0.
     */
    public int ExpectedAccessPackets;
    public int NumberOfAccessInfoPackets;
    /**
     * Op type switched on when AccessOptInfo is empty; the case labels in handleAccessInfopkt are
     * 1 (read), 11 (write), 3, 4, 5 to 7, 8 and 65.
     */
    public int AccessOperationType;
    /**
     * Cleared at the start of each access packet and set when that packet's result is stored or
     * queued, so it describes only the latest access packet.
     */
    public boolean IsAccessOperationtagEnqueued;
    /**
     * Copied into the result's memory bank data offset by the read case of the AccessOperationType
     * path.
     */
    public int MemoryBankOffSet;
    /**
     * Memory bank value passed to MEMORY_BANK.GetMemoryBankValue for results in the
     * AccessOperationType path and for op 8 results in the AccessOptInfo path.
     */
    public int SelectedMemoryBankAccessOperation;
    public short ConfigWord;
    /**
     * Static, so every instance and every caller of the setters share one success count;
     * handleAccessInfopkt adds one for each success it reports.
     */
    public static int SuccessCount;
    /**
     * Static like SuccessCount and shared the same way; handleAccessInfopkt adds one for each
     * failure it counts.
     */
    public static int FailureCount;

    public boolean getIsGpiStart() {
        return IsGpiStart;
    }

    public void setIsGpiStart(boolean gpiStart) {
        IsGpiStart = gpiStart;
    }

    /**
     * When true, an operation-end summary that ends an access operation leaves NGEApi.DisableOlios
     * uncalled.
     */
    public boolean IsGpiStart;

    /**
     * Event data queues, one per kind, filled by the worker loop next to the matching
     * events.notifyStatusEvent call and drained one item at a time by the getters near the end of
     * the class.
     */
    public BlockingQueue<AntennaEventData> AntennaEventDataQueue;
    public BlockingQueue<GPIEventData> GPIEventDataQueue;
    public BlockingQueue<TemperatureAlarmData>  TemperatureEventDataQueue;
    public BlockingQueue<DisconnectionEventData>  DisconnectEventDataQueue;
    public BlockingQueue<OPERATION_END_SUMMARY>  OperationEndSummaryEventDataQueue;

    /**
     * Gate for queuing plain tag reports: handleTagInfoPkt counts tags without it but adds them to
     * tagQueue only when it is true.
     */
    public boolean IsInventoryOperation;
    /**
     * Picks the op code for op 65 results in the AccessOperationType path: the QT read code when
     * true, the QT write code when false.
     */
    public boolean ImpinjQTRead;

    /**
     * Incremented for every tag that is not discarded, whether or not it is then queued.
     */
    int tagCount = 0;
    ConcurrentLinkedQueue commandDataQueue = new ConcurrentLinkedQueue<>();
    private String TAG = "InventoryOperations";

    /**
     * Creates all queues empty and takes the event hub from nGEApi, so nGEApi must already have
     * its events set. The NGEApi reference is kept for the connection check, the temperature-call
     * flag and the event queue that the loop uses.
     */
    public InventoryOperations(QueuingPackets queuingPackets, NGEApi nGEApi)
    {
        tagQueue = new LinkedBlockingQueue<>();
        accessInfoQueue = new LinkedBlockingQueue<>();
        this.queuingPackets = queuingPackets;

        AntennaEventDataQueue = new LinkedBlockingQueue<>();
        GPIEventDataQueue = new LinkedBlockingQueue<>();
        TemperatureEventDataQueue = new LinkedBlockingQueue<>();
        DisconnectEventDataQueue = new LinkedBlockingQueue<>();
        OperationEndSummaryEventDataQueue = new LinkedBlockingQueue<>();

        this.events = nGEApi.events;
        AccessOptInfo = new ArrayList<AccessOperations>();
        NGEApi = nGEApi;

        systemtime = new SYSTEMTIME();
    }

    boolean isStartEventSent = false;
    SYSTEMTIME systemtime;

    @Override
    public void run()
    {
        backgroundWorkerForInventory();
    }

    public boolean isPostFilterEnabled() {
        return IsPostFilterEnabled;
    }

    public void setPostFilterEnabled(boolean postFilterEnabled) {
        IsPostFilterEnabled = postFilterEnabled;
    }

    public short getConfigWord() {
        return ConfigWord;
    }

    /**
     * Stores configWord despite its name; the overload without an argument returns it.
     */
    public void getConfigWord(short configWord) {
        this.ConfigWord = configWord;
    }

    public int getMemoryBankOffSet() {
        return MemoryBankOffSet;
    }

    public void setMemoryBankOffSet(int memoryBankOffSet) {
        MemoryBankOffSet = memoryBankOffSet;
    }

    public boolean getContinuePrinting() {
        return continuePrinting;
    }

    public void setContinuePrinting(boolean continuePrinting) {
        this.continuePrinting = continuePrinting;
    }

    public int getExpectedAccessPackets() {
        return ExpectedAccessPackets;
    }

    public void setExpectedAccessPackets(int expectedAccessPackets) {
        ExpectedAccessPackets = expectedAccessPackets;
    }
    public void setDiscardTagsOnInventoryStop (boolean discardTagsOnInventoryStop)
    {
        this.discardTagsOnInventoryStop = discardTagsOnInventoryStop;
    }
    public boolean getDiscardTagsOnInventoryStop ()
    {
        return discardTagsOnInventoryStop;
    }
    public int getNumberOfAccessInfoPackets() {
        return NumberOfAccessInfoPackets;
    }

    public void setNumberOfAccessInfoPackets(int numberOfAccessInfoPackets) {
        NumberOfAccessInfoPackets = numberOfAccessInfoPackets;
    }

    public boolean getIsAccessOperation() {
        return IsAccessOperation;
    }

    public void setIsAccessOperation(boolean isAccessOperation) {
        IsAccessOperation = isAccessOperation;
    }
    
    public TagStorageSettings getTagStorageSettings()
    {
    	return tagStorageSettings;
    }
    
    /**
     * Replaces the settings object; handleTagInfoPkt reads the max tag count from whichever object
     * is set when each tag arrives.
     */
    public void setTagStorageSettings(TagStorageSettings tagStorageSet)
    {
    	this.tagStorageSettings=tagStorageSet;
    }
    

    public boolean getIsAccessOperationtagEnqueued() {
        return IsAccessOperationtagEnqueued;
    }

    public void setIsAccessOperationtagEnqueued(boolean isAccessOperationtagEnqueued) {
        IsAccessOperationtagEnqueued = isAccessOperationtagEnqueued;
    }


    public int getAccessOperationType() {
        return AccessOperationType;
    }

    public void setAccessOperationType(int accessOperationType) {
        AccessOperationType = accessOperationType;
    }

    public int getSelectedMemoryBankAccessOperation() {
        return SelectedMemoryBankAccessOperation;
    }

    public void setSelectedMemoryBankAccessOperation(int selectedMemoryBankAccessOperation) {
        SelectedMemoryBankAccessOperation = selectedMemoryBankAccessOperation;
    }

    /**
     * Instance accessors for the static counters, so a value set through one instance is seen
     * through all of them.
     */
    public int getSuccessCount()
    {
        return SuccessCount;
    }

    public void setSuccessCount(int successCount) {
        SuccessCount = successCount;
    }

    public int getFailureCount() {
        return FailureCount;
    }

    public void setFailureCount(int failureCount) {
        FailureCount = failureCount;
    }

    /**
     * Kept from the constructor; the loop reads its connection flag, its temperature-call flag and
     * its event queue through it, and calls DisableOlios on it.
     */
    private NGEApi NGEApi;

    /**
     * Writes both values into the current tagStorageSettings object. The discard flag set here
     * belongs to that object; handleTagInfoPkt checks this class's own discardTagsOnInventoryStop
     * field, which only setDiscardTagsOnInventoryStop changes.
     */
    public void SetTagStorageSettings(int maxTagCount, boolean discardTagsOnInventoryStop)
    {
        tagStorageSettings.setMaxTagCount(maxTagCount);
        tagStorageSettings.discardTagsOnInventoryStop(discardTagsOnInventoryStop);
    }

    public boolean isInventoryOperation() {
        return IsInventoryOperation;
    }

    public void setInventoryOperation(boolean inventoryOperation) {

        IsInventoryOperation = inventoryOperation;
    }

    /**
     * Sets the pause flag and wakes every thread waiting on waitObject. It leaves continuePrinting
     * alone, so this call by itself does not end the worker loop.
     */
    public void stopInventory()
    {
        isPaused = true;
        synchronized (waitObject)
        {
            waitObject.notifyAll();
        }
    }

    /**
     * Sets continuePrinting and clears the pause flag before the notify, so a thread woken from
     * waitObject already sees both new values.
     */
    public void restartInventory()
    {
        continuePrinting = true;
        isPaused = false;
        synchronized (waitObject)
        {
            waitObject.notifyAll();
        }
    }

    /**
     * Only sets the flag; unlike the other three state methods it does not notify waitObject.
     */
    public void pauseInventory() {
        LOGGER.log(Level.INFO, "paused inventory");
        isPaused = true;
    }

    /**
     * Clears the flag before notifying so a thread woken from waitObject sees the unpaused state.
     */
    public void resumeInventory() {
        isPaused = false;
        LOGGER.log(Level.INFO, "resumed Inventory");
        synchronized (waitObject) {
            waitObject.notifyAll();
        }
    }

    int gg = 0;

    /**
     * Loops while continuePrinting holds. Each pass checks the host connection, takes the next
     * packet from queuingPackets and, when one is present, dispatches on its type; a null packet
     * just starts the next pass. oldTag lives across passes so that access packets can update the
     * tag report that came before them.
     */
    private void backgroundWorkerForInventory() {
        TagData oldTag = null;
        while (continuePrinting) {
            // Handle an unexpected disconnect while the reader is running
            if(NGEApi.mSerialHostConnected == false)
            {
                // A lost host connection ends the loop for good: a disconnection status event is
                // sent, the reader-initiated disconnection data is queued for
                // GetDisconnectEventData, and the method returns even if continuePrinting is still
                // true.
                LOGGER.log(Level.INFO, "Disconnecting: Calling Disconnect event");
                StatusEventData disconnectionEventData = new StatusEventData();
                disconnectionEventData.setStatusEventType(STATUS_EVENT_TYPE.DISCONNECTION_EVENT);
                events.notifyStatusEvent(disconnectionEventData);
                LOGGER.log(Level.INFO, "Disconnecting: Creating disconnect event data");
                DISCONNECTION_EVENT_DATA data = new DISCONNECTION_EVENT_DATA();
                data.eventInfo = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
                disconnectionEventData.disconnectionEventData.setDisconnectionEvent(data);
                // The data object held inside the status event is what gets queued, so
                // GetDisconnectEventData hands out the same instance the listeners received.
                DisconnectEventDataQueue.add(disconnectionEventData.disconnectionEventData);

                LOGGER.log(Level.INFO, "Disconnect event data queue enqueued with size: " + DisconnectEventDataQueue.size());
                return ;
            }
                // Whether this call waits for a packet is up to QueuingPackets; this loop treats
                // null as no packet and tries again on the next pass.
                NGE_packet_s inventoryDataPkt = queuingPackets.getInventoryDataQueuePacket();
                if (inventoryDataPkt != null) {
                    // Antenna Events
                    if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x381))) {

                        // Type 0x381 reports an antenna as disconnected and 0x391 below reports it
                        // as connected; both notify listeners and queue the same AntennaEventData
                        // instance for GetAntennaEventData.
                        short antennaID = 0;

                        // Antenna ID is bytes 0 and 1 read most significant first, so a payload
                        // starting 0x00, 0x03 gives antenna 3.
                        antennaID =(short)((short)(inventoryDataPkt.payload[0] <<8) |
                                inventoryDataPkt.payload[1]) ;

                        StatusEventData antennaEvent = new StatusEventData();
                        antennaEvent.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
                        antennaEvent.AntennaEventData.SetAntennaEventData(antennaID , ANTENNA_EVENT_TYPE.ANTENNA_DISCONNECTED);
                        events.notifyStatusEvent(antennaEvent);
                        AntennaEventDataQueue.add(antennaEvent.AntennaEventData);
                    }

                    else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x391))) {

                        short antennaID = 0;

                        antennaID = (short) ((short) (inventoryDataPkt.payload[0] << 8) |
                                inventoryDataPkt.payload[1]);

                        StatusEventData antennaEvent = new StatusEventData();
                        antennaEvent.setStatusEventType(STATUS_EVENT_TYPE.ANTENNA_EVENT);
                        antennaEvent.AntennaEventData.SetAntennaEventData(antennaID , ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
                        events.notifyStatusEvent(antennaEvent);
                        AntennaEventDataQueue.add(antennaEvent.AntennaEventData);
                    }

                    // Temperature Events starts
                    else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x386))) {

                        // The six types 0x382 to 0x387 map to a source and level: 0x385, 0x386 and
                        // 0x387 give PA high, critical and low, and 0x382, 0x383 and 0x384 give
                        // ambient high, critical and low. Each one notifies listeners and then
                        // queues the alarm data.
                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.PA);
                        tempData.setAlarmLevel(ALARM_LEVEL.CRITICAL);
                        // Byte 0 becomes the current temperature as it is, so a value of 0x2D is
                        // stored as 45.
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempEvent.temperatureAlarmData);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x387))) {

                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.PA);
                        tempData.setAlarmLevel(ALARM_LEVEL.LOW);
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempData);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x385))) {

                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.PA);
                        tempData.setAlarmLevel(ALARM_LEVEL.HIGH);
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempData);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x382))) {

                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                        tempData.setAlarmLevel(ALARM_LEVEL.HIGH);
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempData);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x383))) {

                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                        tempData.setAlarmLevel(ALARM_LEVEL.CRITICAL);
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempData);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x384))) {

                        StatusEventData tempEvent = new StatusEventData();
                        tempEvent.setStatusEventType(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                        TemperatureAlarmData tempData = new TemperatureAlarmData();
                        tempData.setSourceName(TEMPERATURE_SOURCE.AMBIENT);
                        tempData.setAlarmLevel(ALARM_LEVEL.LOW);
                        tempData.setCurrentTemperature((short) (inventoryDataPkt.payload[0]));
                        tempEvent.temperatureAlarmData = tempData;
                        events.notifyStatusEvent(tempEvent);
                        TemperatureEventDataQueue.add(tempData);
                    }// Temperature Events End here
                    else if (inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x30e)) {
                        // Reads four 16-bit fields, most significant byte first, at offsets 0, 2,
                        // 4 and 6 into a local AntennaInfo.
                        AntennaInfo antennaInfo = new AntennaInfo();
                        antennaInfo.olioIdx = nGEUtilreadIn16BitValue(inventoryDataPkt.payload, 0);
                        antennaInfo.phyRxAnt = nGEUtilreadIn16BitValue(inventoryDataPkt.payload, 2);
                        antennaInfo.phyTxAnt = nGEUtilreadIn16BitValue(inventoryDataPkt.payload, 4);
                        antennaInfo.timeStamp = nGEUtilreadIn16BitValue(inventoryDataPkt.payload, 6);

                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x309))) {
                        // Inventory begin (0x309) and end (0x30a) packets are only logged.
                        LOGGER.log(Level.INFO, "INVENTORY_BEGIN: ");
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 5)) ||
                            (inventoryDataPkt.type == (Packets.BIN_PROT_REV | 7)) ||
                            (inventoryDataPkt.type == (Packets.BIN_PROT_REV | 8)) ||
                            (inventoryDataPkt.type == (Packets.BIN_PROT_REV | 6))) {
                        // the last tag is kept for the access info packets that follow it
                        oldTag = new TagData();
                        // Because a new TagData is made for every report, results applied later
                        // can only reach the latest tag. The -1 command status is not read by
                        // handleTagInfoPkt.
                        handleTagInfoPkt(inventoryDataPkt, oldTag, -1);
                    } else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x30a))) {
                        LOGGER.log(Level.INFO, "INVENTORY_END: ");
                    }
                    else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x291)))
                    {
                        StatusEvents statusEvents = new StatusEvents(this);

                        StatusEventData  summaryEventData = new StatusEventData();
                        summaryEventData.setStatusEventType(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                        // Operation-end summary: total time from 8 bytes at offset 0, total tags
                        // from 4 bytes at offset 8 and rounds from 2 bytes at offset 12, all most
                        // significant byte first. The summary is sent to listeners and queued for
                        // GetOperationEndSummaryData.
                        OPERATION_END_SUMMARY opEndSummaryData = new OPERATION_END_SUMMARY();
                        int totalTimeuS = nGEUtilreadIn64BitValue(inventoryDataPkt.payload, 0);
                        opEndSummaryData.setTotalTimeuS(totalTimeuS);
                        opEndSummaryData.setTotalTags(nGEUtilreadIn32BitValue(inventoryDataPkt.payload, 8));
                        opEndSummaryData.setTotalRounds(nGEUtilreadIn16BitValue(inventoryDataPkt.payload, 12));
                        summaryEventData.operationEndSummary = opEndSummaryData;
                        events.notifyStatusEvent(summaryEventData);
                        statusEvents.setStatusEventData(new StatusEventData());
                        OperationEndSummaryEventDataQueue.add(opEndSummaryData);
                        int stop_trigger = inventoryDataPkt.payload[15];
                        // Outside a temperature call the summary also closes the access
                        // bookkeeping: ExpectedAccessPackets goes to 0 and, if an access operation
                        // was running, its flag and AccessOptInfo are cleared. In both branches an
                        // INVENTORY_SMART_RESUME_EVENT goes on NGEApi's event queue.
                        if (NGEApi.isTemperatureCall == false) {
                            ExpectedAccessPackets = 0;
                            if (IsAccessOperation) {
                                LOGGER.log(Level.INFO, "IS ACCESS OP");
                                IsAccessOperation = false;
                                AccessOptInfo.clear();
                                StatusEvents statusEvents1 = new StatusEvents(this);

                                new StatusEventData().setStatusEventType(STATUS_EVENT_TYPE.ACCESS_STOP_EVENT);
                                statusEvents1.setStatusEventData(new StatusEventData());
                                NGEEvents eventQueue = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_SMART_RESUME_EVENT, statusEvents1);
                                NGEApi.getEventsQueue().add(eventQueue);

                                // Olios are disabled after an access operation unless the run was
                                // started by GPI.
                                if (!IsGpiStart) {
                                    NGEApi.DisableOlios();
                                }
                            } else {
                                StatusEvents statusEvents1 = new StatusEvents(this);

                                new StatusEventData().setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
                                statusEvents1.setStatusEventData(new StatusEventData());
                                NGEEvents eventQueue = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_SMART_RESUME_EVENT, statusEvents1);
                                NGEApi.getEventsQueue().add(eventQueue);
                            }
                        }
                    } else if (inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x30c)) {
                        handleAccessInfopkt(inventoryDataPkt, oldTag, -1);
                    }
                    else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x308))) {
                        StatusEvents statusEvents = new StatusEvents(this);

                        // GPI packet: byte 0 and whether byte 1 equals 1 are passed to
                        // SetGPIEventData. The data is queued for GetgpiEventData and a GPI_EVENT
                        // goes on NGEApi's queue; when byte 1 is 1 an INVENTORY_START_EVENT
                        // carrying a start status event is queued after it.
                        StatusEventData GpiEventData = new StatusEventData();
                        GpiEventData.setStatusEventType(STATUS_EVENT_TYPE.GPI_EVENT);
                        GpiEventData.GPIEventData.SetGPIEventData((short) (inventoryDataPkt.payload[0]), (inventoryDataPkt.payload[1] == 1));
                        statusEvents.setStatusEventData(new StatusEventData());
                        GPIEventDataQueue.add(GpiEventData.GPIEventData);
                        NGEEvents gpiNgeEvent = new NGEEvents(NGE_EVENT_TYPE.GPI_EVENT, statusEvents);
                        NGEApi.getEventsQueue().add(gpiNgeEvent);

                        if (inventoryDataPkt.payload[1] == 1) {
                            StatusEventData event = new StatusEventData();
                            event.setStatusEventType(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                            StatusEvents statusEvent = new StatusEvents(this);
                            statusEvent.setStatusEventData(event);
                            NGEEvents ngeEvent = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, statusEvent);
                            NGEApi.getEventsQueue().add(ngeEvent);
                        }

                    }
                else if ((inventoryDataPkt.type == (Packets.BIN_PROT_REV | 0x10))) {
                    // Type 0x10 packets are only decoded by NGEFrameViewer and written to the
                    // Android debug log.
                    Log.d( "RE40 ASCII Logs","< " +NGEFrameViewer.decodeNgePacket(inventoryDataPkt));
                }
            }
    }
}

/**
 * Parses one tag report into tagData, applies the buffer limits and, when allowed, queues it. The
 * payload starts with the tag ID in one of two forms and continues with typed attributes.
 * Resetting the access packet counter and the failure flag here starts a fresh access result count
 * for this tag. commandStatus is not read.
 */
private void handleTagInfoPkt(NGE_packet_s inventoryDataPkt, TagData tagData, int commandStatus) {
    numOfAccessPktReveiced = 0;
    isFailuerAccessPktQueueed = false;
    // A plain report starts with empty bank data and the EPC bank; access results for the tag
    // overwrite these later.
    tagData.setMemoryBankData("");
    tagData.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);

    int dataIndex = 0;
    String strTagID = "";

    // First form: byte 0 equal to 141 and at least 13 bytes. Bytes 1 to 12 become a 24-character
    // hex ID, e.g. 0x30, 0x08, ... gives "3008..."; dataIndex then points at byte 13. A shorter
    // packet with byte 0 equal to 141 falls through to the second check.
    if (hasPayload(inventoryDataPkt, 0, 13) && inventoryDataPkt.payload[0] == 141) {
        for (int i = 0; i < 12; ++i)
            strTagID += String.format("%02X", inventoryDataPkt.payload[++dataIndex]);
        tagData.setTagID(strTagID);
        dataIndex++;
    }
    else if (hasPayload(inventoryDataPkt, 0, 6) && inventoryDataPkt.payload[1] == 241)
    {
        // Second form: byte 1 equal to 241, the ID length in bytes at 2-3 and in bits at 4-5, each
        // a signed 16-bit big-endian value. A byte of 0x80 or more at index 2 or 4 makes that
        // length negative, and the packet is dropped below.
        short uii_len = (short) (inventoryDataPkt.payload[2] << 8 | inventoryDataPkt.payload[3]);
        short uii_bitlen = (short) (inventoryDataPkt.payload[4] << 8 | inventoryDataPkt.payload[5]);

        // Bytes needed: uii_len when the bit length is a multiple of 8, otherwise the bit length
        // rounded up to bytes, e.g. 12 bits needs (12 + 7) / 8 = 2. If those bytes do not fit
        // after offset 6, the method returns with nothing queued or counted.
        int uiiBytes = (uii_bitlen % 8 == 0) ? uii_len : (uii_bitlen + 7) / 8;
        if (uii_len < 0 || uii_bitlen < 0 || !hasPayload(inventoryDataPkt, 6, uiiBytes))
            return;

        // Whole bytes become two hex digits each, e.g. uii_len 2 with bytes 0xA5, 0xF0 gives
        // "A5F0".
        if (uii_bitlen % 8 == 0) {
            for (int i = 0; i < uii_len; ++i) {

                strTagID += String.format("%02X", inventoryDataPkt.payload[6 + i]);
            }
            tagData.setTagID(strTagID);
        }
        else {
            // Other bit lengths are written bit by bit, most significant bit of each byte first,
            // after a "0b" prefix that toUpperCase turns into "0B". With 12 bits over 0xA5, 0xF0
            // the ID is "0B101001011111".
            strTagID = "0b";
            byte t;
            for (int j = 0; j < uii_bitlen; j++) {
                t = (byte) (0x80 >> j % 8);
                if ((t & inventoryDataPkt.payload[6 + j / 8]) == 0)
                    strTagID += "0";
                else
                    strTagID += "1";
            }
            tagData.setTagID(strTagID.toUpperCase());

        }

        // Attributes start right after uii_len ID bytes counted from offset 6, in both the byte
        // and the bit case. If neither form matched, dataIndex stays 0 and the tag ID is left
        // unset.
        dataIndex = uii_len + 6;
    }

    // Each report gets a new SeenTime; access result copies made from this tag share that object.
    tagData.SeenTime = new SeenTime();

    LOGGER.log(Level.INFO, " THE TAG ID IS: " + tagData.getTagID());

    // Attribute list: one type byte followed by its value bytes
    attributes:
    while (dataIndex < inventoryDataPkt.length && dataIndex < inventoryDataPkt.payload.length) {
        // The loop stops at the packet's declared length or the array's end, whichever comes
        // first. A type code not listed below consumes only its type byte. A value that does not
        // fit breaks out of the whole loop, and the tag still goes on to the buffer checks and
        // queueing with what was parsed.
        switch (inventoryDataPkt.payload[dataIndex++]) {
            case 3:
                // Code 3 carries a 2-byte value, or 4 bytes when its second byte is 0x12. In the
                // 4-byte form the last byte becomes the brand value and m_brandIDStatus is set,
                // which changes how the tag is queued below.
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                if (inventoryDataPkt.payload[dataIndex + 1] == 0x12) {
                    if (!hasPayload(inventoryDataPkt, dataIndex, 4))
                        break attributes;
                    tagData.m_brandIDStatus = true;
                    tagData.setM_brandValid((short) inventoryDataPkt.payload[dataIndex + 3]);
                    dataIndex += 4;
                } else {
                    dataIndex += 2;
                }
                break;

            case 129:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                // Two bytes, most significant first: the left dataIndex++ is evaluated before the
                // right one, so 0x00, 0x02 gives antenna 2.
                tagData.setAntennaID((short) ((short) ((inventoryDataPkt.payload[dataIndex++]) * (256)) + (short) (inventoryDataPkt.payload[dataIndex++])));
                break;

            case 131:
            case 133:
                // These codes are skipped by a fixed size without being read; if a skip runs past
                // the end, the loop condition ends parsing.
                dataIndex += 8;
                break;

            case 134:
                if (!hasPayload(inventoryDataPkt, dataIndex, 1))
                    break attributes;
                // The (byte) cast sign-extends, so 0xC4 (196) is stored as -60.
                tagData.setPeakRSSI(((short) (byte) inventoryDataPkt.payload[dataIndex++]));
                break;

            case 135:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                tagData.setChannelIndex(((short) ((short) ((inventoryDataPkt.payload[dataIndex++]) * (256)) + (short) (inventoryDataPkt.payload[dataIndex++]))));
                break;

            case 136:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                tagData.setTagSeenCount(((short) ((short) ((inventoryDataPkt.payload[dataIndex++]) * (256)) + (short) (inventoryDataPkt.payload[dataIndex++]))));
                break;

            case 137:
                dataIndex += 4;
                break;

            case 138:
                dataIndex += 2;
                break;

            case 139:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                tagData.setCRC(((short) ((short) ((inventoryDataPkt.payload[dataIndex++]) * (256)) + (short) (inventoryDataPkt.payload[dataIndex++]))));
                break;

            case 140:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                // The PC word is built as an int, turned into its decimal string and parsed back,
                // e.g. 0x30, 0x00 gives 12288; the short cast keeps the low 16 bits.
                String s = String.valueOf(inventoryDataPkt.payload[dataIndex] * 256 + inventoryDataPkt.payload[dataIndex + 1]);
                dataIndex += 2;
                tagData.setPC((short) Integer.parseInt(s));
                break;

            case 142:
                dataIndex += 2;
                break;

            case 144:
                dataIndex += 4;
                break;

            case 147:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                // Same 16-bit big-endian layout as the PC word, cast straight to short.
                tagData.setXPCW1((short) (inventoryDataPkt.payload[dataIndex] * 256 + inventoryDataPkt.payload[dataIndex + 1]));
                dataIndex += 2;
                break;

            case 148:
                dataIndex += 2;
                break;

            case 255:
                if (!hasPayload(inventoryDataPkt, dataIndex, 2))
                    break attributes;
                // Phase: the two bytes form a signed 16-bit value that is scaled by the constant
                // and cut to a short, e.g. 0x10, 0x00 is 4096, which scales to about 22.5 and is
                // stored as 22.
                tagData.setM_PhaseInfo((short) (((short) (inventoryDataPkt.payload[dataIndex + 1] |
                        (short) (inventoryDataPkt.payload[dataIndex] << 8))) * 0.005493331705679495));
                dataIndex += 2;
                break;
        }
    }
    //Check if queue size is greater than 90% of the max size
    if (tagQueue != null && tagQueue.size() >= (tagStorageSettings.getMaxTagCount() * 90 / 100) && tagQueue.size() < tagStorageSettings.getMaxTagCount()) {
        // The warning fires for sizes from 90 percent of the limit, rounded down, up to one below
        // it: with a limit of 15 that is 13 and 14, with 1000 it is 900 to 999. It is checked
        // before this tag is added, so it repeats for each tag that arrives in that range.
        StatusEventData event = new StatusEventData();
        event.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT);
        events.notifyStatusEvent(event);
    }
    if (tagQueue != null && tagQueue.size() >= tagStorageSettings.getMaxTagCount()) {

        // At or over the limit a full event is sent and the oldest entry is taken off and dropped,
        // so the queue does not grow past the limit when this tag is added.
        StatusEventData event = new StatusEventData();
        event.setStatusEventType(STATUS_EVENT_TYPE.BUFFER_FULL_EVENT);
        events.notifyStatusEvent(event);

        TagData tag = new TagData();
        try {
            tag = tagQueue.take();
        } catch (InterruptedException e) {
        }
    }


    // Discarded tags skip the counter and the queue, but they were still parsed and still
    // triggered the buffer checks above.
    if (!discardTagsOnInventoryStop)
    {
        tagCount += 1;
        if (IsInventoryOperation) {
            // A tag with a brand attribute is queued, with an LED blink and a beep, only when its
            // brand value is above zero; a tag without that attribute is queued by the second
            // check. Each queued tag also sends a read notification.
            if (tagData.getM_brandValid() > 0) {
                API3TransportWrapper.LedBlink(20, 100, 0xFF00ff00, 1);
                API3TransportWrapper.beep(20, 100, 1);

                tagQueue.add(tagData);

                ReadEventData event = new ReadEventData();
                events.notifyReadEvent();
            }

            if (tagData.m_brandIDStatus == false) {
                API3TransportWrapper.LedBlink(20, 100, 0xFF00ff00, 1);
                API3TransportWrapper.beep(20, 100, 1);

                tagQueue.add(tagData);
                ReadEventData event = new ReadEventData();
                events.notifyReadEvent();
            }
        }
    }

}

/**
 * Set per access packet in the AccessOptInfo path and cleared once the result is used, so each
 * packet's result is counted and queued at most once.
 */
boolean QueueAccessTag = false;
/**
 * Reset by each tag report. In the AccessOperationType path it lets only the first failed access
 * packet after a tag be reported.
 */
boolean isFailuerAccessPktQueueed = false;
/**
 * Applies one access result packet to prevTagData, the last tag report. Byte 0 is the op index and
 * byte 1 the result, 0 meaning success; byte 2 or 3 may refine an error. When AccessOptInfo has
 * entries the op type comes from the indexed entry; otherwise it comes from AccessOperationType
 * and success waits for ExpectedAccessPackets packets. Results are counted in SuccessCount and
 * FailureCount and queued either as copies or as prevTagData itself.
 */
private void handleAccessInfopkt(NGE_packet_s inventoryDataPkt, TagData prevTagData, int commandStatus)
{

    numOfAccessPktReveiced++;
    IsAccessOperationtagEnqueued = false;
    // A packet shorter than 2 bytes is dropped after it has been counted.
    if (!hasPayload(inventoryDataPkt, 0, 2))
        return;
    if (AccessOptInfo != null && AccessOptInfo.size() != 0 )
    {
        // Byte 0 is a 1-based index, e.g. 2 selects the second entry; 0 or a value past the list
        // size leaves the packet unhandled.
        int iopIndex = inventoryDataPkt.payload[0];
        if (iopIndex > 0 && iopIndex <= AccessOptInfo.size()){

            // The loop passes -1, and iopIndex is at least 1 here, so QueueAccessTag comes out
            // true for every in-range packet.
            if(commandStatus != iopIndex)
                QueueAccessTag = true;
            else
                QueueAccessTag = false;

            // Where a case sets a memory bank, it takes it from the indexed entry's struct for
            // that operation.
            switch (AccessOptInfo.get(iopIndex - 1).AccessOpType) {
                case 1: {
                    // Read: on success, bytes 2 to the end become hex bank data, e.g. 1, 0, 0x12,
                    // 0x34 gives "1234", and a copy of the tag is queued and counted. On failure
                    // the status and raw code are stored on prevTagData and a failure is counted,
                    // but nothing is queued. Only this case checks prevTagData for null.
                    if (prevTagData != null) {
                        if (inventoryDataPkt.payload[1] == 0) {
                            String strData = "";
                            for (int i = 2; i < inventoryDataPkt.payload.length; i++) {
                                if (inventoryDataPkt.payload.length > 0)
                                    strData += String.format("%02X", inventoryDataPkt.payload[i]);
                            }
                            prevTagData.setMemoryBankData(strData);
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).ReadStruct.membank));
                            prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                            if (QueueAccessTag) {
                                TagData tagData = GetTagDataForAccessOperation(prevTagData);
                                tagQueue.add(tagData);
                                QueueAccessTag = false;
                                IsAccessOperationtagEnqueued = true;
                                ReadEventData event = new ReadEventData();
                                events.notifyReadEvent();
                                SuccessCount = SuccessCount + 1;
                            }
                        }
                        else {
                            // Byte 2 refines error code 0x01 in GetAccessStatus; a 2-byte packet
                            // passes 0, which GetAccessStatus maps to the undefined error for that
                            // code.
                            if (inventoryDataPkt.payload.length > 2) {
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(1, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2])));
                            }
                            else {
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(1, inventoryDataPkt.payload[1], 0)));
                            }
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).ReadStruct.membank));
                            if (QueueAccessTag) {
                                QueueAccessTag = false;
                                FailureCount = FailureCount + 1;
                            }
                        }
                        IsAccessOperationtagEnqueued = true;
                    }
                }
                break;
                case 11: {
                    // Write: same shape as the read case without bank data; a success gets the
                    // WRITE op code and its bank from multiWordWriteStruct before a copy is
                    // queued.
                    if (inventoryDataPkt.payload[1] == 0) {
                        LOGGER.log(Level.INFO,"Write op 11");
                        if (QueueAccessTag) {
                            LOGGER.log(Level.INFO,"Write op 12");
                            QueueAccessTag = false;
                            SuccessCount = SuccessCount+1;
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).multiWordWriteStruct.membank));
                            prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
                            LOGGER.log(Level.INFO,"Write op 13");
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);

                            tagQueue.add(tagData);
                            LOGGER.log(Level.INFO,"Write op 14");
                            ReadEventData event = new ReadEventData();
                            events.notifyReadEvent();

                            IsAccessOperationtagEnqueued = true;
                            LOGGER.log(Level.INFO,"Write op 15");
                        }
                    }
                    else {
                        LOGGER.log(Level.INFO,"Write op - 1");
                        if (inventoryDataPkt.payload.length > 2) {
                            LOGGER.log(Level.INFO,"Write op 2");
                            RADIO_STATUS radioStatus = GetAccessStatus(11, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            LOGGER.log(Level.INFO,"Write op 3, tag is: "+prevTagData.getTagID());
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                            LOGGER.log(Level.INFO,"Write op 4");
                        }
                        else {
                            LOGGER.log(Level.INFO,"Write op 5");
                            RADIO_STATUS radioStatus = GetAccessStatus(11, inventoryDataPkt.payload[1], 0);
                            LOGGER.log(Level.INFO,"Write op 6 tag is: "+prevTagData.getTagID());
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                        }

                        LOGGER.log(Level.INFO,"Write op 7");
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];

                        LOGGER.log(Level.INFO,"Write op 8");
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).multiWordWriteStruct.membank));
                        LOGGER.log(Level.INFO,"Write op 9");
                        if (QueueAccessTag) {
                            LOGGER.log(Level.INFO,"Write op 10");
                            QueueAccessTag = false;
                            FailureCount = FailureCount + 1;
                        }
                    }
                }
                break;
                case 3:
                    // On failure the status and code are stored and a failure is counted whether
                    // or not QueueAccessTag is set; a success queues a copy with the KILL op code
                    // and sends a read notification.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(3, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2])));
                        }
                        else {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(3, inventoryDataPkt.payload[1], 0)));
                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        FailureCount = FailureCount + 1;
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        ReadEventData event = new ReadEventData();
                        events.notifyReadEvent();
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 4:
                    // Same handling as op 3, with the LOCK op code on success.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(4, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2])));
                        }
                        else {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(4, inventoryDataPkt.payload[1], 0)));
                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        FailureCount = FailureCount + 1;
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK);
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        ReadEventData event = new ReadEventData();
                        events.notifyReadEvent();
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 5:
                    // Same failure handling as ops 3 and 4; a success is queued as a copy without
                    // a read notification.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(5, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2])));
                        }
                        else {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(5, inventoryDataPkt.payload[1], 0)));
                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        FailureCount = FailureCount + 1;
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 6:
                    // Block write: a failure stores the status in both status fields, and counts
                    // it and stores the code only while QueueAccessTag is set. A success takes its
                    // bank from blockWriteStruct, gets a success status and is queued as a copy
                    // without a read notification.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            RADIO_STATUS radioStatus = GetAccessStatus(6, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                            prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                        }
                        else {
                            RADIO_STATUS radioStatus = GetAccessStatus(6, inventoryDataPkt.payload[1], 0);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                            prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                        }
                        if (QueueAccessTag) {
                            FailureCount = FailureCount + 1;
                            QueueAccessTag = false;
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        }
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).blockWriteStruct.membank));
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);
                        prevTagData.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 7:
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            // GetAccessStatus reads iOp only to tell op 5 apart, so passing 8 here
                            // yields the same status that 7 would.
                            RADIO_STATUS radioStatus = GetAccessStatus(8, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                        }
                        else {
                            RADIO_STATUS radioStatus = GetAccessStatus(8, inventoryDataPkt.payload[1], 0);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                        }

                        // Block erase stores its bank from blockEraseStruct on failure too; a
                        // success sets the BLOCK_ERASE op code and queues a copy.
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).blockEraseStruct.membank));
                        if (QueueAccessTag) {
                            FailureCount = FailureCount + 1;
                            QueueAccessTag = false;
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        }
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount+1;
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(AccessOptInfo.get(iopIndex - 1).blockEraseStruct.membank));
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE);

                        TagData tagData = GetTagDataForAccessOperation(prevTagData);

                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 8:
                    // A success queues prevTagData itself, not a copy, with its bank from
                    // SelectedMemoryBankAccessOperation, so later changes to the same tag show in
                    // the queued entry.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            RADIO_STATUS radioStatus = GetAccessStatus(8, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                        }
                        else {
                            RADIO_STATUS radioStatus = GetAccessStatus(8, inventoryDataPkt.payload[1], 0);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                        }
                        if (QueueAccessTag) {
                            FailureCount = FailureCount + 1;
                            QueueAccessTag = false;
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        }
                    }
                    else if (QueueAccessTag) {
                        QueueAccessTag = false;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        tagQueue.add(prevTagData);
                        IsAccessOperationtagEnqueued = true;
                    }
                    break;
                case 50:
                case 51:
                    // Ops 50 and 51 queue prevTagData itself after every packet, success or
                    // failure, counting one or the other; the failure status is looked up as op 51
                    // for both.
                    if (inventoryDataPkt.payload[1] != 0) {
                        if (inventoryDataPkt.payload.length > 2) {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(51, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2])));
                        }
                        else {
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(GetAccessStatus(51, inventoryDataPkt.payload[1], 0)));
                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                        FailureCount = FailureCount + 1;
                    }
                    else {
                        SuccessCount = SuccessCount + 1;
                    }
                    tagQueue.add(prevTagData);
                    IsAccessOperationtagEnqueued = true;
                    break;
                case 49:
                case 65:
                        // A success stores tag control data from bytes 2 and 3 when the packet has
                        // them, picks the QT read op code when the entry's readWrite is 0 and the
                        // write code otherwise, and queues a copy with a read notification.
                        if (inventoryDataPkt.payload[1] == 0) {

                            if (inventoryDataPkt.payload.length >= 4)
                            {
                                // The two bytes are wrapped in an order chosen by the host byte
                                // order and read by a ByteBuffer, which is big-endian by default.
                                // With bytes 2 and 3 equal to 0x01 and 0x02, a little-endian host
                                // stores 0x0201 and a big-endian host 0x0102.
                                if(isLittleEndian()) {
                                prevTagData.setTagControlData(ByteBuffer.wrap(new byte[]{(byte) inventoryDataPkt.payload[3], (byte) inventoryDataPkt.payload[2]}).getShort());
                                } else{
                                    prevTagData.setTagControlData(ByteBuffer.wrap(new byte[]{(byte) inventoryDataPkt.payload[2], (byte) inventoryDataPkt.payload[3]}).getShort());
                                }

                            }

                            if (AccessOptInfo.get(iopIndex - 1).ImpinjQTStruct.readWrite == 0)
                                prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ);
                            else
                                prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);

                            prevTagData.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);

                            SuccessCount += 1;
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);

                            tagQueue.add(tagData);
                            IsAccessOperationtagEnqueued = true;
                            ReadEventData event = new ReadEventData();
                            events.notifyReadEvent();

                        } else {
                            if (inventoryDataPkt.payload.length > 2) {
                                RADIO_STATUS radioStatus = null;
                                radioStatus = GetAccessStatus(65, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));

                            } else {
                                RADIO_STATUS radioStatus = null;
                                radioStatus = GetAccessStatus(65, inventoryDataPkt.payload[1], 0);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                            }

                            if (QueueAccessTag) {
                                QueueAccessTag = false;
                                prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                                FailureCount = FailureCount + 1;
                            }
                        }
                    break;
            }
        }

    }
    else
    {
        // Without AccessOptInfo, a packet whose byte 0 is 0 is ignored; otherwise
        // AccessOperationType picks the case. Except for a read with the post filter on, success
        // is reported only on the packet whose count equals ExpectedAccessPackets: with 2
        // expected, the first packet does nothing and the second reports.
        if (inventoryDataPkt.payload[0] != 0)
        {

            switch (AccessOperationType)
            {
                case 1:
                {
                    if (prevTagData != null)
                    {

                        // The read starts out marked as an unknown-cause error in both status
                        // fields; only a success or a first failure below overwrites it.
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                        prevTagData.setAccessOperationStatus(prevTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR);
                        // With the post filter on, only a good result is handled. It is queued
                        // with its memory bank data and a success status. Any other result
                        // leaves the tag unqueued.
                        if (IsPostFilterEnabled)
                        {
                            if (inventoryDataPkt.payload[1] == 0)
                            {
                                String strData = "";
                                for (int i = 2; i < inventoryDataPkt.payload.length; i++)
                                    strData += String.format("%02X", inventoryDataPkt.payload[i]);
                                prevTagData.setMemoryBankData(strData);
                                prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                prevTagData.setAccessOperationStatus(prevTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                // While an access operation runs, results go to accessInfoQueue
                                // for getAcccessInfoTag with a beep and an LED blink; otherwise
                                // they go to tagQueue with a read notification. The later cases
                                // follow the same split where they test getIsAccessOperation.
                                if (getIsAccessOperation() == false) {
                                    tagQueue.add(prevTagData);
                                    ReadEventData evt = new ReadEventData();
                                    events.notifyReadEvent();
                                }
                                else{
                                  API3TransportWrapper.beep(100, 100, 1);
                                  API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                    accessInfoQueue.add(prevTagData);
                                }
                            }
                        }
                        else
                        {
                            if (inventoryDataPkt.payload[1] == 0)
                            {
                                // Packets before the last expected one are not stored at all; only
                                // the final packet's bytes become the bank data.
                                if (numOfAccessPktReveiced == ExpectedAccessPackets)
                                {

                                        // Bank data is bytes 2 to the end, copied into a separate
                                        // array and written as two hex digits each; a 2-byte
                                        // packet gives an empty string.
                                        int len = inventoryDataPkt.payload.length - 2 ;
                                        int [] strTag = new int[len];
                                        String strData = "";
                                        System.arraycopy(inventoryDataPkt.payload, 2, strTag, 0, len);

                                        for (int i = 0; i < len; i++)
                                            strData += String.format("%02X", strTag[i]);

                                    prevTagData.setMemoryBankData(strData);
                                    prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));

                                    prevTagData.setAccessOperationStatus( prevTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                    prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);

                                    prevTagData.setM_nMemoryBankDataOffset(MemoryBankOffSet);
                                    // Resetting the counter lets a further run of
                                    // ExpectedAccessPackets packets for the same tag report again.
                                    numOfAccessPktReveiced = 0;
                                    if (getIsAccessOperation() == false) {
                                        API3TransportWrapper.beep(100, 100, 1);
                                        API3TransportWrapper.LedBlink(100, 100, 0xFF00ff00, 1);
                                        tagQueue.add(prevTagData);
                                        ReadEventData evt = new ReadEventData();
                                        events.notifyReadEvent();
                                    }
                                    else{
                                        API3TransportWrapper.beep(100, 100, 1);
                                        API3TransportWrapper.LedBlink(100, 100, 0xFF00ff00, 1);
                                        accessInfoQueue.add(prevTagData);
                                    }
                                    IsAccessOperationtagEnqueued = true;
                                    SuccessCount = SuccessCount+1;
                                }
                            }
                            else
                            {
                                // A failure is handled only for the first failed packet after the
                                // tag; the flag set at the end blocks the rest until the next tag
                                // report resets it. Unlike the success path, it does not depend on
                                // the packet count.
                                if (isFailuerAccessPktQueueed == false)
                                {
                                    // An exception while looking up the status is swallowed,
                                    // leaving the unknown-cause status set above, and the tag is
                                    // still stored and queued.
                                    try
                                    {
                                        // Unlike the AccessOptInfo path, the byte that refines
                                        // error code 0x01 is taken from byte 3 here, and only when
                                        // the packet has more than 3 bytes.
                                        if (inventoryDataPkt.payload.length > 3) {
                                            RADIO_STATUS radioStatus = GetAccessStatus(1, inventoryDataPkt.payload[1], inventoryDataPkt.payload[3]);
                                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                            prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                                            prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                                        }
                                        else {
                                            RADIO_STATUS radioStatus = GetAccessStatus(1, inventoryDataPkt.payload[1], 0);
                                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                            prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                                            prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                    prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                                    prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                    prevTagData.setM_nMemoryBankDataOffset(MemoryBankOffSet);
                                    numOfAccessPktReveiced = 0;
                                    if (getIsAccessOperation() == false) {
                                        API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                        tagQueue.add(prevTagData);
                                        ReadEventData evt = new ReadEventData();
                                        events.notifyReadEvent();
                                    }
                                    else{
                                        API3TransportWrapper.beep(100, 100, 1);
                                        API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                        accessInfoQueue.add(prevTagData);
                                    }
                                    IsAccessOperationtagEnqueued = true;
                                    isFailuerAccessPktQueueed = true;
                                }
                             }
                        }

                }
                    break;
                }
                case 11:
                {

                    // Write: success follows the count rule. Outside an access operation a copy
                    // goes to tagQueue; during one, prevTagData itself goes to accessInfoQueue. A
                    // first failure is stored, counted and queued the same two ways.
                    if (inventoryDataPkt.payload[1] == 0)
                    {
                        if (numOfAccessPktReveiced == ExpectedAccessPackets)
                        {

                                prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                                prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
                                prevTagData.setAccessOperationStatus(prevTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                                numOfAccessPktReveiced = 0;
                            SuccessCount = SuccessCount+1;
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);
                                LOGGER.log(Level.INFO,"Write op 14 tag: "+tagData.getTagID());
                                if (getIsAccessOperation() == false) {
                                    tagQueue.add(tagData);

                                    IsAccessOperationtagEnqueued = true;
                                    LOGGER.log(Level.INFO,"Write op 15");
                                    ReadEventData evt = new ReadEventData();
                                    events.notifyReadEvent();
                                }
                                else {
                                    API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, 0xFF00ff00, 1);
                                    accessInfoQueue.add(prevTagData);
                                }
                        }
                    }
                    else
                    {
                        if (isFailuerAccessPktQueueed == false)
                        {
                            if (inventoryDataPkt.payload.length > 3)
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(11, inventoryDataPkt.payload[1], inventoryDataPkt.payload[3]);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            else
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(11, inventoryDataPkt.payload[1], 0);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }

                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];

                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                            prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);

                            isFailuerAccessPktQueueed = true;
                            FailureCount = FailureCount + 1;
                            LOGGER.log(Level.INFO,"Write op 8, tag is: "+prevTagData.getTagID());
                            if (getIsAccessOperation() == false) {
                                tagQueue.add(prevTagData);
                                ReadEventData evt = new ReadEventData();
                                events.notifyReadEvent();
                            }
                            else{
                                API3TransportWrapper.beep(100, 100, 1);
                                    API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                    accessInfoQueue.add(prevTagData);
                            }
                            IsAccessOperationtagEnqueued = true;
                        }
                    }
                }
                break;

                case 3:
                {
                    // Op 3 sets the KILL op code before branching, so both outcomes carry it. A
                    // failure refines code 0x01 with byte 2, not byte 3. A success result is built
                    // by parseLockresponse, which sets success because byte 1 is 0 on that branch.
                    prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
                    if (inventoryDataPkt.payload[1] != 0)
                    {
                        if (isFailuerAccessPktQueueed == false)
                        {
                            if (inventoryDataPkt.payload.length > 2)
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(3, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            else
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(3, inventoryDataPkt.payload[1], 0);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                            isFailuerAccessPktQueueed = true;
                            FailureCount = FailureCount + 1;
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);
                            if (getIsAccessOperation() == false) {
                                tagQueue.add(tagData);
                                IsAccessOperationtagEnqueued = true;
                                ReadEventData evt = new ReadEventData();
                                events.notifyReadEvent();
                            }
                            else {
                                API3TransportWrapper.beep(100, 100, 1);
                                API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                accessInfoQueue.add(tagData);
                            }
                        }
                    }
                    else if (numOfAccessPktReveiced == ExpectedAccessPackets)
                    {
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        numOfAccessPktReveiced = 0;
                        SuccessCount = SuccessCount + 1;
                        TagData tagData = parseLockresponse(inventoryDataPkt, prevTagData);
                        if (getIsAccessOperation() == false) {
                            tagQueue.add(tagData);
                            IsAccessOperationtagEnqueued = true;
                            ReadEventData evt = new ReadEventData();
                            events.notifyReadEvent();
                        }
                        else {
                            API3TransportWrapper.beep(100, 100, 1);
                            API3TransportWrapper.LedBlink(100, 100, 0xFF00ff00, 1);
                            accessInfoQueue.add(tagData);
                        }
                    }
                    break;
                }

                case 4:
                {
                    // Op 4 matches op 3 with the LOCK op code, except that a failure records
                    // MEMORY_BANK_ALL as its bank and a success does not reset the packet counter.
                    prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK);
                    if (inventoryDataPkt.payload[1] != 0)
                    {
                        if (isFailuerAccessPktQueueed == false)
                        {
                            if (inventoryDataPkt.payload.length > 2)
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(4, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            else
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(4, inventoryDataPkt.payload[1], 0);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_ALL.ordinal));
                            FailureCount = FailureCount + 1;
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);
                            if (getIsAccessOperation() == false) {
                                tagQueue.add(tagData);
                                IsAccessOperationtagEnqueued = true;
                                ReadEventData evt = new ReadEventData();
                                events.notifyReadEvent();
                            }
                            else {
                                API3TransportWrapper.beep(100, 100, 1);
                                API3TransportWrapper.LedBlink(100, 100, 0xFFFF0000, 1);
                                accessInfoQueue.add(tagData);
                            }
                            isFailuerAccessPktQueueed = true;
                        }
                    }
                    else if (numOfAccessPktReveiced == ExpectedAccessPackets)
                    {
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        SuccessCount = SuccessCount + 1;
                        TagData tagData = parseLockresponse(inventoryDataPkt, prevTagData);
                        if (getIsAccessOperation() == false) {
                            tagQueue.add(tagData);
                            IsAccessOperationtagEnqueued = true;
                            ReadEventData evt = new ReadEventData();
                            events.notifyReadEvent();
                        }
                        else {
                            API3TransportWrapper.beep(100, 100, 1);
                            API3TransportWrapper.LedBlink(100, 100, 0xFF00ff00, 1);
                            accessInfoQueue.add(tagData);
                        }
                    }
                    break;
                }

                case 5:
                case 6:
                case 7:
                {
                    // Ops 5, 6 and 7 all record BLOCK_WRITE and always go to tagQueue with a read
                    // notification, whatever getIsAccessOperation returns; error code 0x01 is
                    // refined from byte 3, with status looked up as op 6.
                    prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);
                    if (inventoryDataPkt.payload[1] != 0)
                    {
                        if (isFailuerAccessPktQueueed == false)
                        {
                            if (inventoryDataPkt.payload.length > 3)
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(6, inventoryDataPkt.payload[1], inventoryDataPkt.payload[3]);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            else
                            {
                                RADIO_STATUS radioStatus = GetAccessStatus(6, inventoryDataPkt.payload[1], 0);
                                prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));
                                prevTagData.m_eOpStatus = ConvertRadioAccessStatusToAPIAccessStatus(radioStatus);
                            }
                            prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];
                            prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                            isFailuerAccessPktQueueed = true;
                            FailureCount = FailureCount + 1;
                            TagData tagData = GetTagDataForAccessOperation(prevTagData);
                            tagQueue.add(tagData);
                            IsAccessOperationtagEnqueued = true;
                            ReadEventData evt = new ReadEventData();
                            events.notifyReadEvent();
                        }
                    }
                    else if (numOfAccessPktReveiced == ExpectedAccessPackets)
                    {
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        numOfAccessPktReveiced = 0;
                        SuccessCount = SuccessCount + 1;
                        prevTagData.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                        ReadEventData evt = new ReadEventData();
                        events.notifyReadEvent();
                    }
                    break;
                }

                case 8:
            {
                // Block permalock: a success stores bytes 2 onward as hex bank data when the
                // packet has more than 2 bytes; the failure status is looked up as op 7.
                if (inventoryDataPkt.payload[1] == 0)
                {
                    if (numOfAccessPktReveiced == ExpectedAccessPackets)
                    {
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
                        numOfAccessPktReveiced = 0;
                        if (inventoryDataPkt.payload.length > 2)
                        {
                            String strData = "";
                            for (int i = 2; i < inventoryDataPkt.payload.length; i++)
                            {
                                if (inventoryDataPkt.payload.length > 0)
                                    strData += String.format("%02X", inventoryDataPkt.payload[i]);
                            }
                            prevTagData.setMemoryBankData(strData);
                        }
                        SuccessCount = SuccessCount+1;
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                        ReadEventData evt = new ReadEventData();
                        events.notifyReadEvent();
                    }
                }
                else
                {
                    if (isFailuerAccessPktQueueed == false)
                    {
                        if (inventoryDataPkt.payload.length > 2)
                        {
                            RADIO_STATUS radioStatus = GetAccessStatus(7, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));

                        }
                        else
                        {
                            RADIO_STATUS radioStatus = GetAccessStatus(7, inventoryDataPkt.payload[1], 0);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));

                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];

                        prevTagData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
                        prevTagData.setMemoryBank(MEMORY_BANK.GetMemoryBankValue(SelectedMemoryBankAccessOperation));
                        isFailuerAccessPktQueueed = true;
                        FailureCount = FailureCount+1;
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;

                        ReadEventData evt = new ReadEventData();
                        events.notifyReadEvent();

                    }
                }
                break;
            }
                case 65:
                // QT result: control data comes from bytes 2 and 3 in host byte order, as in the
                // AccessOptInfo path, and the QT read flag on this class chooses between the QT
                // read and write op codes for both outcomes.
                if (inventoryDataPkt.payload[1] == 0)
                {
                    if (numOfAccessPktReveiced == ExpectedAccessPackets)
                    {
                        if (inventoryDataPkt.payload.length >= 4)
                        {
                            if(isLittleEndian()) {
                            prevTagData.setTagControlData(ByteBuffer.wrap(new byte[]{(byte) inventoryDataPkt.payload[3], (byte) inventoryDataPkt.payload[2]}).getShort());
                            } else {
                                prevTagData.setTagControlData(ByteBuffer.wrap(new byte[]{(byte) inventoryDataPkt.payload[2], (byte) inventoryDataPkt.payload[3]}).getShort());
                            }
                        }
                        prevTagData.setOpCode(ImpinjQTRead == true ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ : ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
                        prevTagData.setAccessOperationStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                        numOfAccessPktReveiced = 0;

                        SuccessCount = SuccessCount + 1;
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);
                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                        ReadEventData event = new ReadEventData();
                        events.notifyReadEvent();
                    }
                }
                else
                {
                    if (isFailuerAccessPktQueueed == false) {
                        if (inventoryDataPkt.payload.length > 2) {
                            RADIO_STATUS radioStatus = GetAccessStatus(7, inventoryDataPkt.payload[1], inventoryDataPkt.payload[2]);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));

                        } else {
                            RADIO_STATUS radioStatus = GetAccessStatus(7, inventoryDataPkt.payload[1], 0);
                            prevTagData.setAccessOperationStatus(ConvertRadioAccessStatusToAPIAccessStatus(radioStatus));

                        }
                        prevTagData.AccessOptErrorCode = inventoryDataPkt.payload[1];

                        prevTagData.setOpCode(ImpinjQTRead == true ? ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ : ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
                        isFailuerAccessPktQueueed = true;
                        FailureCount += 1;
                        TagData tagData = GetTagDataForAccessOperation(prevTagData);

                        tagQueue.add(tagData);
                        IsAccessOperationtagEnqueued = true;
                        ReadEventData event = new ReadEventData();
                        events.notifyReadEvent();
                    }
                }
                break;
            }

        }
    }
}

/**
 * Copies prevTagData and sets both status fields from byte 1: 0 gives success, anything else an
 * unknown-cause error. Both callers reach it only when byte 1 is 0, so there the result is always
 * a success.
 */
private TagData parseLockresponse(NGE_packet_s inventoryDataPkt, TagData prevTagData)
{
    TagData tagData = GetTagDataForAccessOperation(prevTagData);

    if (inventoryDataPkt.payload[1] == 0)
    {
        tagData.setAccessOperationStatus(tagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
    }
    else
    {
        tagData.setAccessOperationStatus(tagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR);
    }

    return tagData;
}

/**
 * Maps a radio status to the API's access status. Only the eight listed values have their own
 * match; the rest, such as the CRC error, fall to the non-specific reader error. A null
 * radioStatus would make the switch throw NullPointerException, but GetAccessStatus never returns
 * null.
 */
private ACCESS_OPERATION_STATUS ConvertRadioAccessStatusToAPIAccessStatus(RADIO_STATUS radioStatus) {
    ACCESS_OPERATION_STATUS access_status = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
    switch (radioStatus) {
        case RADIO_STATUS_SUCCESS:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
            break;
        case TAG_ACCESS_NO_RESPONSE_ERROR:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG;
            break;
        case TAG_ACCESS_UNDEFINED_ERROR:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR;
            break;
        case TAG_ACCESS_MEMORY_OVERRUN_ERROR:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR;
            break;
        case TAG_ACCESS_MEMORY_LOCKED_ERROR:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR;
            break;
        case TAG_ACCESS_INSUFFICIENT_ERROR:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER;
            break;
        case TAG_ACCESS_PASSWORD_ERROR:
            // A password error comes from GetAccessStatus only for op 5 and surfaces as the zero
            // kill password status.
            access_status = ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR;
            break;
        case TAG_ACCESS_RAGULATORY_TIMEOUT_ERROR:
            access_status = ACCESS_OPERATION_STATUS.TAG_ACCESS_REGULATORY_TIMEOUT_ERROR;
            break;
        default:
            access_status = ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR;
            break;
    }
    return access_status;
}

private boolean isLittleEndian()
{
    System.getProperty("os.name").toLowerCase();
    // True for any native byte order other than big-endian.
    return !ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN);
}

/**
 * True when count elements starting at offset lie inside payload, e.g. offset 6 and count 3 need
 * at least 9 elements; a negative offset or count gives false. It checks the array's length, not
 * the packet's declared length.
 */
private static boolean hasPayload(NGE_packet_s pkt, int offset, int count)
{
    return offset >= 0 && count >= 0 && offset + count <= pkt.payload.length;
}

/**
 * Builds a new TagData with the tag and access fields of prevTagData, so the queued copy does not
 * change when later packets update prevTagData. The SeenTime object itself is shared, not
 * duplicated. Returns null for a null input.
 */
public TagData GetTagDataForAccessOperation(TagData prevTagData) {
    if (prevTagData != null) {
        TagData tagData = new TagData();
        tagData.setOpCode(prevTagData.getOpCode());
        tagData.AccessOptErrorCode = prevTagData.AccessOptErrorCode;
        tagData.setAccessOperationStatus(prevTagData.getAccessOperationStatus());
        tagData.m_eOpStatus = prevTagData.getAccessOperationStatus();
        tagData.setChannelIndex(prevTagData.getChannelIndex());
        tagData.setCRC(prevTagData.getCRC());
        tagData.setMemoryBank(prevTagData.getMemoryBank());
        tagData.setMemoryBankData(prevTagData.getMemoryBankData());
        tagData.setM_nMemoryBankDataOffset(prevTagData.getM_nMemoryBankDataOffset());
        tagData.setAccessOperationStatus(prevTagData.getAccessOperationStatus());
        tagData.setAntennaID(prevTagData.getAntennaID());
        tagData.setPC(prevTagData.getPC());
        tagData.setPeakRSSI(prevTagData.getPeakRSSI());
        tagData.setM_PhaseInfo(prevTagData.getM_PhaseInfo());
        tagData.setTagID(prevTagData.getTagID());
        tagData.setTagEventTimeStamp(prevTagData.getTagEventTimeStamp());
        tagData.setTagSeenCount(prevTagData.getTagSeenCount());
        tagData.setXPCW1(prevTagData.getXPCW1());
        tagData.SeenTime = prevTagData.SeenTime;
        tagData.setTagSeenCount(prevTagData.getTagSeenCount());
        tagData.setUISeenTime(prevTagData.SeenTime);
        tagData.setTagControlData(prevTagData.getTagControlData());
        return tagData;
    }
    return null;
}

/**
 * Turns a result byte into a RADIO_STATUS. A code equal to the success value returns success at
 * once. Code 0x01 is refined by msg, and codes 0x02 and 0x82 depend on iOp: op 5 gives a password
 * error, any other op no response. Unlisted codes give the unknown-cause error. Example: op 1 with
 * code 0x01 and msg 0x04 gives the memory locked error, which
 * ConvertRadioAccessStatusToAPIAccessStatus turns into ACCESS_TAG_MEMORY_LOCKED_ERROR.
 */
RADIO_STATUS GetAccessStatus(int iOp, int errorCode, int msg) {
    RADIO_STATUS radioStatus = RADIO_STATUS.RADIO_STATUS_SUCCESS;
    if (errorCode == RADIO_STATUS.RADIO_STATUS_SUCCESS.getVal()) {
        return radioStatus;
    }

    switch (errorCode) {
        case 0x40:
            radioStatus = RADIO_STATUS.TAG_ACCESS_IN_PROCESS;
            break;
        case 0xFC:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_STORED;
            break;
        case 0x82:
            if (iOp == 5)
                radioStatus = RADIO_STATUS.TAG_ACCESS_PASSWORD_ERROR;
            else
                radioStatus = RADIO_STATUS.TAG_ACCESS_NO_RESPONSE_ERROR;
            break;
        case 0x83:
            radioStatus = RADIO_STATUS.TAG_ACCESS_CRC_ERROR;
            break;
        case 0x01:
            // tag reply error, detailed by msg
            switch (msg) {
                case 0x00:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
                    break;
                case 0x0B:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_INSUFFICIENT_ERROR;
                    break;
                case 0x0F:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
                    break;
                case 0x03:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_MEMORY_OVERRUN_ERROR;
                    break;
                case 0x04:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_MEMORY_LOCKED_ERROR;
                    break;
                default:
                    radioStatus = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
                    break;
            }
            break;
        case 0x02:
            if (iOp == 5)
                radioStatus = RADIO_STATUS.TAG_ACCESS_PASSWORD_ERROR;
            else
                radioStatus = RADIO_STATUS.TAG_ACCESS_NO_RESPONSE_ERROR;
            break;
        case 0x03:
            radioStatus = RADIO_STATUS.TAG_ACCESS_CRC_ERROR;
            break;
        case 0x04:
            radioStatus = RADIO_STATUS.TAG_ACCESS_READLENGTH_ERROR;
            break;
        case 0x05:
            radioStatus = RADIO_STATUS.TAG_ACCESS_NOMATCHING_ERROR;
            break;
        case 0x06:
            radioStatus = RADIO_STATUS.TAG_ACCESS_UNDEFINED_ERROR;
            break;
        case 0x07:
            radioStatus = RADIO_STATUS.TAG_ACCESS_BARKER_ERROR;
            break;
        case 0x08:
            radioStatus = RADIO_STATUS.TAG_ACCESS_LENGTH_BIT_PARITY_ERROR;
            break;
        case 0x21:
            radioStatus = RADIO_STATUS.TAG_ACCESS_OLIO_TIMEOUT_ERROR;
            break;
        case 0x22:
            radioStatus = RADIO_STATUS.TAG_ACCESS_RADIO_DWELL_TIMEOUT_ERROR;
            break;
        case 0x23:
            radioStatus = RADIO_STATUS.TAG_ACCESS_IO_STOP_ERROR;
            break;
        case 0x24:
            radioStatus = RADIO_STATUS.TAG_ACCESS_STOP_REQUEST_ERROR;
            break;
        case 0x25:
            radioStatus = RADIO_STATUS.TAG_ACCESS_UNKNOWN_CAUSE_ERROR;
            break;
        case 0x48:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_STORED;
            break;
        case 0x49:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_STORED_LENGTH;
            break;
        case 0x4A:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_SEND;
            break;
        case 0x4B:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_SUCCESS_SEND_LENGTH;
            break;
        case 0x4D:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_STORED_LENGTH;
            break;
        case 0x4E:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_SEND;
            break;
        case 0x4F:
            radioStatus = RADIO_STATUS.TAG_ACCESS_FINAL_ERROR_SEND_LENGTH;
            break;
        default:
            radioStatus = RADIO_STATUS.TAG_ACCESS_UNKNOWN_CAUSE_ERROR;
            break;
    }

    return radioStatus;
}

/**
 * Reads two elements from offSet, most significant first, into a short: 0x01, 0x2C gives 300. The
 * compound shift narrows to 16 bits at each step, so 0xFF, 0xFF gives -1.
 */
public short nGEUtilreadIn16BitValue(int[] dataIn, int offSet) {
    short value = 0;
    for (int i = 0; i < 2; i++) {
        value <<= 8;
        value += dataIn[i + offSet];
    }
    return value;
}

/**
 * Reads four elements, most significant first: 0, 0, 0x01, 0x00 gives 256. A first element of 0x80
 * or more gives a negative int.
 */
public int nGEUtilreadIn32BitValue(int[] dataIn, int offSet) {
    int value = 0;
    for (int i = 0; i < 4; i++) {
        value <<= 8;
        value += dataIn[i + offSet];
    }
    return value;
}

/**
 * Runs the same loop over eight elements into an int accumulator; each shift pushes earlier bytes
 * out of its 32 bits, so only the last four elements remain in the result.
 */
public int nGEUtilreadIn64BitValue(int[] dataIn, int offSet) {
    int value = 0;
    for (int i = 0; i < 8; i++) {
        value <<= 8;
        value += dataIn[i + offSet];
    }
    return value;
}

/**
 * Clears tagQueue together with the inventory and command packet queues, so packets not yet parsed
 * cannot refill it. When tagQueue is already empty nothing is cleared, the packet queues included.
 */
public void PurgeQueue() {
    if (tagQueue.isEmpty() == false) {
        tagQueue.clear();
        queuingPackets.clearInventoryQueue();

        queuingPackets.clearCommandQueue();
    }
}

/**
 * Takes up to readCount tags, oldest first. A readCount of 0 returns an empty list, and a negative
 * one drains the queue, since the loop stops only when readTags equals readCount or the queue is
 * empty. If a take is interrupted, the empty TagData created just before it is added in its place.
 */
public List<TagData> GetTagData(int readCount) {
    TagData tagData = null;
    List<TagData> tagList = new ArrayList<>();
    if (tagQueue == null && tagQueue.size() == 0) {
        return null;
    }

    int readTags = 0;
    while (tagQueue.size() > 0 && readCount != readTags) {

        tagData = new TagData();
        try {
            tagData = tagQueue.take();
        } catch (InterruptedException e) {
            LOGGER.log(Level.WARNING, "Tag Queue interrupted");
        }
        tagList.add(tagData);
        readTags++;
    }
    return tagList;
}

/**
 * Returns the oldest tag, or null when the queue is empty or null or the take is interrupted. It
 * does not wait for a tag.
 */
public TagData GetTagData() {
    TagData tagData = null;

    if (tagQueue == null) {
        LOGGER.log(Level.WARNING, "Tag Queue is null");
        return tagData;
    }

    // take is reached only after size is above zero, so with a single consumer it does not wait.
    if (tagQueue.size() > 0) {
        LOGGER.log(Level.INFO, "Tag Queue size: " + tagQueue.size());
        try {
            tagData = tagQueue.take();
        } catch (InterruptedException e) {
        }
    } else {
        tagData = null;
    }
    return tagData;
}

/**
 * Each event getter follows the same rule: take the oldest item when the queue has one, otherwise
 * return null without waiting; an interrupted take also yields null.
 */
public GPIEventData GetgpiEventData() {
    GPIEventData gpiEventData = null;

    try {
        if (GPIEventDataQueue != null && GPIEventDataQueue.size() > 0) {
            gpiEventData = GPIEventDataQueue.take();
        } else {
            gpiEventData = null;
        }
    } catch (InterruptedException e) {
    }
    return gpiEventData;
}

/**
 * Oldest antenna data queued from the 0x381 and 0x391 packets, or null.
 */
public AntennaEventData GetAntennaEventData() {
    AntennaEventData antennaEvent = null;
    try {
        if (AntennaEventDataQueue != null && AntennaEventDataQueue.size() > 0) {
            antennaEvent = AntennaEventDataQueue.take();
        } else {
            antennaEvent = null;
        }
    } catch (InterruptedException e) {
    }
    return antennaEvent;
}

/**
 * Oldest alarm queued from the six temperature packet types, or null.
 */
public TemperatureAlarmData GetTemperatureAlarmData() {
    TemperatureAlarmData temperatureAlarmData = null;
    try {
        if (TemperatureEventDataQueue != null && TemperatureEventDataQueue.size() > 0) {
            temperatureAlarmData = TemperatureEventDataQueue.take();
        } else {
            temperatureAlarmData = null;
        }
    } catch (InterruptedException e) {
    }
    return temperatureAlarmData;
}

/**
 * Oldest operation-end summary queued by the loop, or null.
 */
public OPERATION_END_SUMMARY GetOperationEndSummaryData() {
    OPERATION_END_SUMMARY operationEndSummaryData = null;
    try {
        if (OperationEndSummaryEventDataQueue != null && OperationEndSummaryEventDataQueue.size() > 0) {
            operationEndSummaryData = OperationEndSummaryEventDataQueue.take();
        } else {
            operationEndSummaryData = null;
        }
    } catch (InterruptedException e) {
    }
    return operationEndSummaryData;
}

/**
 * Oldest disconnection data, or null; the loop queues one just before it returns on a lost host
 * connection.
 */
public DisconnectionEventData GetDisconnectEventData() {
    DisconnectionEventData disconnectionEventData = null;
    try {
        if (DisconnectEventDataQueue != null && DisconnectEventDataQueue.size() > 0) {
            disconnectionEventData = DisconnectEventDataQueue.take();
        } else {
            disconnectionEventData = null;
        }

    } catch (InterruptedException e) {
    }
    return disconnectionEventData;
}

/**
 * Waits up to 10 seconds for the next access result in accessInfoQueue and returns null if none
 * arrives in that time.
 */
public TagData getAcccessInfoTag() {
    try {
        accessInfoQueue.size();
        return accessInfoQueue.poll(10000, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
        ACCESS_OPERATION_STATUS status = ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG;
        throw null;
    }
}

/**
 * Drops any results still waiting, so the next getAcccessInfoTag waits for a new one.
 */
public void clearAccessInfo() {
    accessInfoQueue.clear();
}

}
