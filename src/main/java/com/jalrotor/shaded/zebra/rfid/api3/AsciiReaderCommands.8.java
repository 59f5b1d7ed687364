package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BrandCheck;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ChangeConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Inventory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_LocateTag;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_authenticate;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

// Sends ASCII protocol commands to the reader and maps the replies onto the API's settings objects.
class AsciiReaderCommands extends RfidReaderBase {
    /**
     * Static, so every instance shares this 10-slot queue.
     */
    protected static BlockingQueue<ResponseMsg> accessQueue = new ArrayBlockingQueue<>(10);
    /**
     * Static and shared by all instances. Unboxed wherever it is tested.
     */
    private static Boolean CONNECTED = Boolean.FALSE;
    /**
     * Static, so this select setting applies to the inventory of every instance.
     */
    private static boolean INVENTORY_DO_SELECT = false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private static final int MAX_OPERATIONS_COUNT = 10;
    private ErrorInfo eventHandler;
    /**
     * Milliseconds, passed to startOperation when executeOperation recovers from a failed access.
     */
    private int timeoutMillis = 5000;
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Holds up to 120000 replies. ArrayBlockingQueue allocates its backing array at that size up
     * front, and put blocks once the queue is full.
     */
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<>(120000);
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();
    private Integer pendingIndex = null;
    private int activeAntenna = 1;
    private Object eventLock = new Object();
    private ReaderSession session;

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
     * Despite its name, this asks for the CURRENT start trigger config and copies the reply into
     * the caller's StartTrigger. The object is filled only on success. A reply with neither the
     * handheld flag nor the ignore-handheld flag set leaves it untouched.
     */
    @Override
    public RFIDResults setStartTrigger(int i, StartTrigger startTrigger) {
        RFIDResults response;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "GetStartTriggerSettings");
        // Every locked method has this shape. A busy reader returns RFID_API_LOCK_ACQUIRE_FAILURE
        // with nothing sent, and on every other path the finally block releases the lock.
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        Command_SetStartTrigger command = null;
        try {
            // The query goes out before the command object exists. The getters below read the
            // reply from the object given to executeCommand.
            this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
            command = new Command_SetStartTrigger();
            response = this.executeCommand("SetStartTrigger", command);
            if (response == results) {
                if (command.getStartOnHandHeldTrigger()) {
                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
                    // Trigger-type value 0 maps to pressed and 1 maps to released. Any other value
                    // keeps the handheld event the caller already had.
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
     * This mirrors setStartTrigger. It asks for the CURRENT stop trigger and writes the reply into
     * the caller's StopTrigger, only on success.
     */
    @Override
    public RFIDResults setStopTrigger(int i, StopTrigger stopTrigger) {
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
                if (command.getStopOnHandHeldTrigger()) {
                    stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
                    if (command.getTriggerType().getEnumValue() == 0) {
                        stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                    } else if (command.getTriggerType().getEnumValue() == 1) {
                        stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
                    }
                    stopTrigger.Handheld.setHandheldTriggerTimeout((int)command.getStopTimeout());
                } else if (command.getIgnoreHandHeldTrigger()) {
                    // The checks run in this order, so a reply with several stop conditions
                    // enabled is reported as the first one found: inventory count, then tag count,
                    // then access count, then timeout. If none is enabled, the trigger is reported
                    // as immediate.
                    if (command.getEnableStopOnInventoryCount()) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                        // Narrowing to short keeps only the low 16 bits. A count of 40000 arrives
                        // here as -25536.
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
     * Nothing reaches the reader here; the operation is only queued for the access sequence. At
     * most MAX_OPERATIONS_COUNT (10) are held. The 11th call returns
     * RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and leaves the list unchanged. Duplicates are accepted,
     * and this method never removes entries.
     */
    @Override
    protected RFIDResults executeTagAccess(int i, TagAccess.Sequence.Operation operation) {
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
     * Takes the oldest buffered tag response and fills tagData from it. An empty queue returns
     * RFID_NO_READ_TAGS. No lock is taken, so this can run while another command holds the reader.
     */
    @Override
    public RFIDResults writeTag(int i, TagData tagData, int count, boolean flag) {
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

    @Override
    public RFIDResults setTagStorageSettings(int i, TagStorageSettings tagStorageSettings) {
        logger.log(Level.INFO, "SetTagStorageSettings");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        try {
            // The report config is sent first, and executeCommand gets no command object, so only
            // the reply's status comes back.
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

    @Override
    protected RFIDResults performAccess(int i, TagAccessParams tagAccessParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        logger.log(Level.INFO, "G2V2AuthenticateOperation");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in G2V2AuthenticateOperation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        logError(results, "");
        try {
            logError(results, "");
            // The filter goes out first. Authenticate is sent only if the filter succeeded;
            // otherwise the filter's result is returned unchanged.
            if (accessFilter != null) {
                results = this.sendAccessFilter(accessFilter);
            }
            if (results == RFIDResults.RFID_API_SUCCESS) {
                Command_authenticate command = new Command_authenticate();
                // authenticateParams must be set on tagAccessParams. Each of its fields is copied
                // onto the command as is.
                command.setMsgData(tagAccessParams.authenticateParams.getMsgData());
                command.setMsgLen(tagAccessParams.authenticateParams.getMsgLen());
                command.setcsi(tagAccessParams.authenticateParams.getCS());
                command.setExcrespLen(tagAccessParams.authenticateParams.getExcrespLen());
                command.setIncrespLen(tagAccessParams.authenticateParams.getIncrespLen());
                command.setRespLength(tagAccessParams.authenticateParams.getRespLen());
                command.setSentResp(tagAccessParams.authenticateParams.getSentResp());
                command.setStoreResp(tagAccessParams.authenticateParams.getStoreResp());
                // A criteria index is set only when a filter was sent. Without a filter, the
                // command keeps its default index.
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
     * INVENTORY_DO_SELECT. The active antenna is reset to 1 before sending.
     */
    @Override
    protected RFIDResults configureTrigger(int i, FilterPatternHolder filterPatternHolder, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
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
            if (INVENTORY_DO_SELECT) {
                param_accessConfig.setDoSelect(true);
            } else {
                param_accessConfig.setDoSelect(false);
            }
            command.AccessConfig = param_accessConfig;
            this.sendCommand(command);
            return this.executeCommand("Inventory", (Command) null);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "IO Error occurred in sending inventory command", ex);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending inventory command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            this.clearBusy();
        }
    }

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
            // Only SAVE_CONFIG and FACTORY_RESET set a mode. Any other ConfigBlock still sends
            // ChangeConfig, with the mode left unset. A null configAction throws
            // NullPointerException from the switch; it is not caught here, but the finally block
            // still releases the lock.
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
     * Copies the last error into the caller's ErrorInfo field by field, so the caller never holds
     * a reference to eventHandler itself. errorInfo.time must be non-null. Returns
     * RFID_API_UNKNOWN_ERROR while eventHandler is null. No lock is taken.
     */
    @Override
    public RFIDResults applyOptions(int i, ErrorInfo errorInfo) {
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
     * Runs a brand check.
     */
    @Override
    protected RFIDResults setReaderProperty(int i, String brandId, int epcLength) {
        logger.log(Level.INFO, "PerformBrandCheck");
        if (!this.tryAcquire()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in PerformBrandCheck");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            this.activeAntenna = 1;
            // brandId is hex text, so "1A2B" becomes 6699. Null, non-hex text, or a value above
            // 7FFFFFFF throws NumberFormatException. That returns RFID_API_PARAM_ERROR before
            // anything is sent.
            int brandIdValue = Integer.parseInt(brandId, 16);
            Command_BrandCheck command = new Command_BrandCheck();
            command.setbrandid(brandIdValue);
            // epcLength is narrowed to short; only its low 16 bits reach the command.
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
     * Only one of these opcode helpers can match, since opCode has a single value. The helpers run
     * only when the filter step succeeded and accessSpec is non-null, and each one receives the
     * result so far.
     */
    @Override
    protected RFIDResults executeOperation(int i, String accessPassword, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int count, boolean flag, boolean flag2, boolean flag3) {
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
            if (accessOperationResult == RFIDResults.RFID_API_SUCCESS && accessSpec != null) {
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                    accessOperationResult = this.accessRead(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                    accessOperationResult = this.writeAccess(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                    accessOperationResult = this.accessLock(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                    accessOperationResult = this.accessKill(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                    accessOperationResult = this.executeBlockErase(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                    accessOperationResult = this.c1g2BlockWrite(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
                if (accessSpec.opCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                    accessOperationResult = this.c1g2BlockPermalock(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult, flag2, flag3);
                }
            }
            // The access sequence runs after any single operation, and its result replaces the
            // earlier one.
            if (accessSpec.enabled) {
                accessOperationResult = this.executeAccessSequence(i, accessPassword, accessSpec, accessFilter, antennaInfo, triggerInfo, tagData, accessRequest, count, flag, accessOperationResult);
            }
            // CONNECTED is cleared before startOperation. A repeated DPO or unknown error
            // therefore does not start the operation again while the flag stays false.
            if ((accessOperationResult == RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR || accessOperationResult == RFIDResults.RFID_API_UNKNOWN_ERROR) && CONNECTED) {
                CONNECTED = Boolean.FALSE;
                this.startOperation(true, this.timeoutMillis);
            }
            logger.log(Level.INFO, "C1G2AccessOperation accessOperationResult : " + accessOperationResult);
        } finally {
            this.clearBusy();
        }
        return accessOperationResult;
    }

    /**
     * Starts locating the tag with this EPC.
     */
    @Override
    public RFIDResults writeAntennaTag(int antenna, String epc,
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
            // epc and the optional epcMask are hex text parsed into byte arrays. A null mask
            // leaves the command's mask unset.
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
}
