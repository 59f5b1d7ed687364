/*
 * Consumes raw reply strings from an input queue on its own thread, parses each into a message
 * using the latest metadata, and routes the result. Commands and status replies go to the message
 * queue, and tag data goes to one of three queues chosen by static flags in AsciiReaderCommands.
 * Notifications become an event type followed by its values on the event queue. Version, region,
 * link profile, capability, regulatory and attribute replies are cached in static fields shared by
 * every instance. The lastStatus and metaData fields carry state from one reply to the next, so
 * replies must be handled in arrival order.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIProcessor;
import com.jalrotor.shaded.zebra.ASCII_SDK.AcessOperation;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetRegulatory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.MetaData;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_BatchModeEvent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_BatteryEvent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_OperEndSummary;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_PowerEvent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_StartOperation;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_StopOperation;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_TemperatureEvent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Notification_TriggerEvent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_ReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.RESPONSE_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_AttributeInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_Capabilities;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_Status;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_SupportedRegions;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagData;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagProximityPercent;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

class ResponseHandler implements Runnable {
    /**
     * Status built from the last metadata line whose response type was neither tag data nor
     * proximity; a later empty reply replays it, and then it is cleared.
     */
    private Response_Status lastStatus;
    /**
     * Replaced by every metadata reply and passed into each later parse, so one metadata line
     * affects how the following replies are read.
     */
    private MetaData metaData;
    /**
     * Two static pre-filter slots, shared by all instances; a select-records command empties both.
     */
    private static PreFilters[] preFilters = new PreFilters[2];
    private BlockingQueue<String> inputQueue;
    /**
     * These static caches are filled from replies and shared across instances: single-valued ones
     * are replaced by each new reply, the maps keep the last value per key, and the link profile
     * list only grows.
     */
    static Response_RegulatoryConfig regulatoryConfig;
    static Response_AttributeInfo attributeInfo;
    static ArrayList <Response_SupportedLinkProfiles> supportedLinkProfiles = new ArrayList<Response_SupportedLinkProfiles>();
    static HashMap<String, String> regionNames = new HashMap<String, String>();
    static HashMap<String, String> deviceVersions = new HashMap<String, String>();
    static HashMap<String, String> capabilityMap = new HashMap<String, String>();
    /**
     * Set true by a batch mode notification; nothing in this class sets it back to false.
     */
    static Boolean batchMode = false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    BlockingQueue<IMsg> messageQueue;
    /**
     * Receives an event type followed by a fixed number of value entries, so a reader must take
     * the type first and then exactly that many values.
     */
    BlockingQueue<Object> eventQueue;
    /**
     * Receives tag data and proximity replies when no inventory or access flag diverts them.
     */
    BlockingQueue<ResponseMsg> responseQueue;

    public ResponseHandler(BlockingQueue<String> q, BlockingQueue<IMsg> messageQueue, BlockingQueue<Object> eventQueue, BlockingQueue<ResponseMsg> responseQueue) {
        this.inputQueue = q;
        this.messageQueue = messageQueue;
        this.eventQueue = eventQueue;
        this.responseQueue = responseQueue;
        // The worker starts inside the constructor, so replies on the input queue are consumed as
        // soon as the object exists; no reference to the thread is kept.
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Turns a notification into an event type followed by its payload values, each put separately
     * on the event queue. The number of values depends on the type: none for start and stop, one
     * for trigger and batch mode, three for end summary, temperature and battery, four for power.
     * For example, a trigger notification adds two entries: HANDHELD_TRIGGER_EVENT, then its
     * TriggerValue. Other notification types add nothing.
     */
    private void handleNotification(Notification notification) {
        if(notification instanceof Notification_StartOperation) {
            logger.log(Level.INFO, "Notification_StartOperation");
            try {
                eventQueue.put(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_StopOperation) {
            logger.log(Level.INFO, "Notification_StopOperation");
            try {
                eventQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_TriggerEvent) {
            logger.log(Level.INFO, "Notification_TriggerEvent " + ((Notification_TriggerEvent) notification).TriggerValue);

            try {
                eventQueue.put(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                eventQueue.put(((Notification_TriggerEvent) notification).TriggerValue);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_OperEndSummary) {
            logger.log(Level.INFO, "Notification_OperEndSummary TotalRounds: " + ((Notification_OperEndSummary)notification).TotalRounds);
            logger.log(Level.INFO, "Notification_OperEndSummary TotalTags: " + ((Notification_OperEndSummary)notification).TotalTags);
            logger.log(Level.INFO, "Notification_OperEndSummary TotalTimeuS: " + ((Notification_OperEndSummary)notification).TotalTimeuS);
            try {
                eventQueue.put(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                eventQueue.put(((Notification_OperEndSummary)notification).TotalRounds);
                eventQueue.put(((Notification_OperEndSummary)notification).TotalTags);
                eventQueue.put(((Notification_OperEndSummary)notification).TotalTimeuS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_BatchModeEvent) {
            // The flag is set before anything is queued, so it stays true even if queuing is
            // interrupted.
            batchMode = true;
            logger.log(Level.INFO, "Notification_BatchModeEvent" + ((Notification_BatchModeEvent) notification).Repeat);
            try {
                eventQueue.put(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
                eventQueue.put(((Notification_BatchModeEvent) notification).Repeat);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_PowerEvent) {
            logger.log(Level.INFO, "Notification_PowerEvent Cause " + ((Notification_PowerEvent)notification).Cause);
            logger.log(Level.INFO, "Notification_PowerEvent Voltage " + ((Notification_PowerEvent)notification).Voltage);
            logger.log(Level.INFO, "Notification_PowerEvent Current " + ((Notification_PowerEvent)notification).Current);
            logger.log(Level.INFO, "Notification_PowerEvent Power " + ((Notification_PowerEvent)notification).Power);
            try {
                eventQueue.put(RFID_EVENT_TYPE.POWER_EVENT);
                eventQueue.put(((Notification_PowerEvent) notification).Cause);
                eventQueue.put(((Notification_PowerEvent) notification).Voltage);
                eventQueue.put(((Notification_PowerEvent) notification).Current);
                eventQueue.put(((Notification_PowerEvent) notification).Power);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_TemperatureEvent) {
            logger.log(Level.INFO, "Notification_TemperatureEvent Cause " + ((Notification_TemperatureEvent)notification).Cause);
            logger.log(Level.INFO, "Notification_TemperatureEvent STM32Temp " + ((Notification_TemperatureEvent)notification).STM32Temp);
            logger.log(Level.INFO, "Notification_TemperatureEvent RadioPATemp " + ((Notification_TemperatureEvent)notification).RadioPATemp);
            try {
                eventQueue.put(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                eventQueue.put(((Notification_TemperatureEvent) notification).Cause);
                eventQueue.put(((Notification_TemperatureEvent) notification).STM32Temp);
                eventQueue.put(((Notification_TemperatureEvent) notification).RadioPATemp);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(notification instanceof Notification_BatteryEvent) {
            try {
                eventQueue.put(RFID_EVENT_TYPE.BATTERY_EVENT);
                eventQueue.put(((Notification_BatteryEvent) notification).Cause);
                eventQueue.put(((Notification_BatteryEvent) notification).Level);
                eventQueue.put(((Notification_BatteryEvent) notification).Charging);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else {
            return;
        }
    }

    /**
     * Keeps only the latest attribute reply, replacing any earlier one.
     */
    private void setAttributeInfo(Response_AttributeInfo aInfo) {
        attributeInfo = aInfo;
    }

    /**
     * Stores each capability by name; a repeated name overwrites the earlier value.
     */
    private void handleCapabilities(Response_Capabilities cap){
        capabilityMap.put(cap.Name, cap.Value);
    }

    /**
     * Keeps only the latest regulatory reply.
     */
    private void setRegulatoryConfig(Response_RegulatoryConfig config) {
        regulatoryConfig = config;
    }

    /**
     * Routes one tag reply by static flags, checked in order. An active inventory sends it to the
     * access queue even when access flags are also set. Otherwise any active access, batch, block
     * erase or abort flag sends it to the secondary response queue. Only when no flag is set does
     * it reach this handler's response queue.
     */
    private void handleTagData(Response_TagData tagData) {
        AcessOperation[] operations = tagData.tagAcessOprations;
        // The LED blinks when the operation list is null or the first operation succeeded.
        // Only the status of the first operation is checked.
        if (operations == null || ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(operations[0].operationStatus) == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
            AsciiReaderCommands.ledBlink();
        }
        try {
            boolean isAccessOperInProgress = AsciiReaderCommands.accessActive || AsciiReaderCommands.accessActive2 || AsciiReaderCommands.batchActive || AsciiReaderCommands.accessActive3 || AsciiReaderCommands.blockEraseActive || AsciiReaderCommands.abortRequested;
            if (AsciiReaderCommands.inventoryActive) {
                AsciiReaderCommands.accessQueue.put(tagData);
            } else if (isAccessOperInProgress) {
                AsciiReaderCommands.responseQueue2.put(tagData);
            } else {
                responseQueue.put(tagData);
                // The event is added only if none is already waiting, so a burst of tags yields
                // one pending event: three tags queued before the consumer reacts leave three tag
                // entries but one TAG_READ_EVENT.
                if (!eventQueue.contains(RFID_EVENT_TYPE.TAG_READ_EVENT))
                    eventQueue.put(RFID_EVENT_TYPE.TAG_READ_EVENT);
            }
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "ASCIIHelper: Interrupted Exception occurred in handleTagData", e);
            e.printStackTrace();
        }
    }

    /**
     * Proximity replies always go to the response queue and always add a TAG_READ_EVENT, without
     * the duplicate check used for tag data.
     */
    private void handleTagProximityPercent(Response_TagProximityPercent tagData) {
        try {
            responseQueue.put(tagData);
            eventQueue.put(RFID_EVENT_TYPE.TAG_READ_EVENT);
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "ASCIIHelper: PERInterrupted Exception occurred in handleLocateTagResponse", e);
            e.printStackTrace();
        }
    }

    /**
     * Keyed by device; a later reply for the same device replaces its version.
     */
    private void handleVersionInfo(Response_VersionInfo message) {
        deviceVersions.put(message.Device, message.Version);
    }

    /**
     * Common sink for commands and status replies. It logs the message and blocks until the
     * message queue accepts it; if interrupted, the message is dropped after logging.
     */
    private void handleResponseData(IMsg message) {
        logger.log(Level.INFO, "ASCIIHelper: responseDataReceived = " + message.toString());
        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "Interrupted Exception occurred in responseDataReceived", e);
            e.printStackTrace();
        }
    }

    /**
     * Maps region code to name; the cast relies on the caller having dispatched on
     * SUPPORTEDREGIONS.
     */
    private void handleSupportedRegions(ResponseMsg msg) {
        Response_SupportedRegions message = (Response_SupportedRegions) msg;
        regionNames.put(message.RegionCode, message.Name);
    }

    /**
     * Parses and dispatches one reply string and always returns null; its only effects are on the
     * queues, the static caches and the stored state. A parse exception or a null message drops
     * the reply, and only the null case is logged.
     */
    public Object getReplyDetails(String reply) {
        IMsg msg = null;
        logger.log(Level.INFO, "ASCIIHelper: GetReplyDetails =" + reply + "lastResponse = " + lastStatus);
        // An empty reply with a stored status replays that status through handleResponse and then
        // clears it; an empty reply with no stored status is parsed like any other string.
        if(reply.isEmpty() && lastStatus != null) {
            handleResponse(lastStatus);
        }  else {
            try {
                msg = ASCIIProcessor.getReplyMsg(reply, metaData);
            } catch (RuntimeException re) {
                return null;
            }

            if (msg == null) {
                logger.log(Level.INFO, "ASCIIHelper: GetReplyDetails null " + reply + " meta " + metaData);
                return null;
            }
            logger.log(Level.INFO, "GetReplyDetails " + reply + " msg.getMsgType " + msg.getMsgType());

            switch (msg.getMsgType()) {
                case COMMAND:
                    // handle command
                    handleCommand(msg);
                    return null;
                // A metadata line both replaces metaData and builds a status from the same text.
                // For tag data or proximity responses the status is forwarded at once and cleared
                // below. For any other response type the method returns early and keeps the status
                // until an empty reply arrives. For example, metadata announcing TAGDATA reaches
                // the message queue immediately, while metadata announcing VERSIONINFO waits.
                case METADATA:
                    metaData = (MetaData) msg;
                    lastStatus = Response_Status.FromString(reply);
                    if (metaData.getResponseType() == RESPONSE_TYPE.TAGDATA || metaData.getResponseType() == RESPONSE_TYPE.TAGPROXIMITYPERCENT)
                        handleStatus(lastStatus);
                    else
                        return null;
                    break;
                case RESPONSE_MSG:
                    // handle response
                    handleResponse((ResponseMsg) msg);
                    return null;
                case NOTIFICATION:
                    // handle Notification
                    handleNotification((Notification) msg);
                    return null;
                default:
                    return null;
            }
        }
        // Reached only after an empty-reply replay or a forwarded tag metadata status, so a stored
        // status is used at most once.
        lastStatus = null;
        return null;
    }
    /**
     * Whatever the command type, it ends up on the message queue through handleResponseData after
     * its branch runs.
     */
    public void handleCommand(IMsg msg){
        if(msg instanceof Command_SetAntennaConfiguration) {
            Command_SetAntennaConfiguration antennaConf =  (Command_SetAntennaConfiguration) msg;
            antennaConf.getLinkProfileIndex();
            antennaConf.getPower();
        } else if(msg instanceof Command_SetQueryParams) {
            Command_SetQueryParams queryParams = (Command_SetQueryParams) msg;
            queryParams.getQuerySession().getEnumValue();
            queryParams.getPopulation();
            queryParams.getQueryTarget().getEnumValue();
            queryParams.getQuerySelect().getEnumValue();
        } else if(msg instanceof Command_SetStartTrigger || msg instanceof Command_SetStopTrigger) {
            // trigger commands need no extra handling
        } else if(msg instanceof Command_SetReportConfig) {
            Param_ReportConfig reportConfig = ((Command_SetReportConfig)msg).ReportConfig;
        } else if(msg instanceof Command_SetRegulatory) {
            Command_SetRegulatory regulatory = (Command_SetRegulatory) msg;
            regulatory.getregion();
            regulatory.getenabledchannels();
        }else if(msg instanceof Command_SetSelectRecords) {
            // A select-records command resets both static pre-filter slots before looking at its
            // records; the index check skips records beyond the first two.
            preFilters[0] = null;
            preFilters[1] = null;
            Command_SetSelectRecords recordMsg = (Command_SetSelectRecords) msg;
            if (recordMsg.SelectRecord != null) {
                for (int i = 0; i < recordMsg.SelectRecord.length; i++) {
                    Param_SelectRecord selectRecords = recordMsg.SelectRecord[i];
                    if (i < preFilters.length && (selectRecords.getMatchPattern() == null || selectRecords.getMatchPattern().length == 0)) {
                        preFilters[i] = null;
                    }
                }
            }
        }
        handleResponseData(msg);
    }
    /**
     * Dispatches a parsed response by its type and ignores types without a case. Only status
     * replies reach the message queue, and only tag data and proximity replies reach the other
     * queues; the rest update static caches.
     */
    public void handleResponse(ResponseMsg response) {
        logger.log(Level.INFO, "ASCIIHelper: HandleResponseMessages + " + response.getResponseType());
        switch (response.getResponseType()) {
            case STATUS:
                handleStatus((Response_Status) response);
                break;
            case TAGDATA:
                handleTagData((Response_TagData) response);
                break;
            case REGULATORYCONFIG:
                setRegulatoryConfig((Response_RegulatoryConfig) response);
                break;
            case VERSIONINFO:
                handleVersionInfo((Response_VersionInfo) response);
                break;
            case TAGPROXIMITYPERCENT:
                handleTagProximityPercent((Response_TagProximityPercent) response);
                break;
                case SUPPORTEDREGIONS:
                    handleSupportedRegions(response);
                    break;
                case SUPPORTEDLINKPROFILES:
                    handleSupportedLinkProfiles(response);
                    break;
            case CAPABILITIES:
                handleCapabilities((Response_Capabilities) response);
                    break;
            case ATTRIBUTEINFO:
                setAttributeInfo((Response_AttributeInfo)response);
                    break;
        }


    }
    /**
     * Status replies are forwarded unchanged to the message queue.
     */
    public void handleStatus(Response_Status response) {
        handleResponseData(response);
    }
    /**
     * Appends every link profile reply; the list is never cleared here, so repeated queries add
     * duplicate entries.
     */
    public void handleSupportedLinkProfiles(ResponseMsg response) {
        Response_SupportedLinkProfiles message = (Response_SupportedLinkProfiles) response;
        supportedLinkProfiles.add(message);
    }

    /**
     * Runs on the thread started by the constructor and takes one reply at a time, so replies are
     * handled strictly in order.
     */
    @Override
    public void run() {
        while (true) {
            String reply = null;
            try {
                reply = inputQueue.take();
                getReplyDetails(reply);
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "Interrupted Exception occurred in ASCII Helper receive thread", e);
                e.printStackTrace();
            } catch (NullPointerException npe) {
                logger.log(Level.WARNING, "NullPointerException Exception occurred in ASCII Helper receive thread", npe);
                npe.printStackTrace();
            }
        }
    }
}
