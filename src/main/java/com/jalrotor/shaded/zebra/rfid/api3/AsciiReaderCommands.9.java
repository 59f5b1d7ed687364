package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetVersion;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_PurgeTags;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_setuniquereport;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Each reader operation follows one pattern. It takes the busy lock with tryAcquire, sends a
 * command and waits for the matching reply through executeCommand. clearBusy in finally releases
 * the lock on every path, including an IOException. If the lock is not free, nothing is sent and
 * RFID_API_LOCK_ACQUIRE_FAILURE is returned.
 */
class AsciiReaderCommands extends RfidReaderBase {
    private ResponseHandler commandChannel;
    /**
     * These flags are static, so every instance in the process shares them. openReader resets all
     * of them.
     */
    protected static boolean inventoryActive = false;
    protected static boolean accessActive = false;
    protected static boolean accessActive2 = false;
    protected static boolean batchActive = false;
    protected static boolean accessActive3 = false;
    protected static boolean blockEraseActive = false;
    private static Boolean connectionStatus = false;
    private static boolean doSelect = false;
    protected static boolean abortRequested=false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;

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

    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue();
    /**
     * The response queue is bounded at 120000 entries, while the message and event queues are
     * unbounded.
     */
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg>(120000);
    private Integer batchCount = null;

    // CallerInfo   GetDeviceVersionInfo
    @Override
    public RFIDResults setOptions(int port, HashMap<String,String> options) {
        logger.log(Level.INFO, "GetDeviceVersionInfo");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                Command_GetVersion getVersion = new Command_GetVersion();
                // The static version map is cleared before sending, so only entries from this
                // reply reach options.
                ResponseHandler.deviceVersions.clear();
                sendCommand(getVersion);
                Status = executeCommand("GetVersion", null);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    // The loop works on a sorted copy, so entries are written in key order and the
                    // shared static map is not iterated directly.
                    Map<String,String> map = new TreeMap<>(ResponseHandler.deviceVersions);
                    for (Map.Entry<String, String> version : map.entrySet()) {
                        // A key reported by the device replaces the caller's value. Keys the
                        // device does not report are left in options. On failure, options is not
                        // changed.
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
    public RFIDResults setLogLevel(int port, Level logLevel) {
        // No busy lock is taken. The logger and all three handler settings get the same level, so
        // records below it are dropped at each stage.
        logger.setLevel(logLevel);
        RFIDReader.memoryHandler.setPushLevel(logLevel);
        RFIDReader.memoryHandler.setLevel(logLevel);
        RFIDReader.streamHandler.setLevel(logLevel);
        return RFIDResults.RFID_API_SUCCESS;
    }

    // CallerInfo   GetAntennaConfig
    @Override
    public RFIDResults setAntennaRfConfig(int port, short id, Antennas.Config config, Antennas.AntennaRfConfig antennarfConfig, Antennas.RFMode rfModeinfo) {
        logger.log(Level.INFO, "GetAntennaConfig");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                // Asks for the current settings. The reply comes back as a command of the same
                // type, which executeCommand copies into the object created next.
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration antennaConfig = new Command_SetAntennaConfiguration();
                Status = executeCommand("SetAntennaConfiguration", antennaConfig);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    // Turns the reported power into an index over the capability range. Starting
                    // at MIN_POWER, the value grows by POWER_STEPS until it equals the reported
                    // power. Example: min 100, max 300, step 10 and reported power 150 give index
                    // 5. If no value matches, the index stays 0.
                    short power_level = 0;
                    int minPower = 0;
                    // A missing capability key leaves the bound at 0. A non-numeric value makes
                    // parseInt throw NumberFormatException, which is not caught here, though
                    // finally still releases the busy lock.
                    if(ResponseHandler.capabilityMap.containsKey("MIN_POWER"))
                        minPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MIN_POWER"));
                    int maxPower = 0;
                    if(ResponseHandler.capabilityMap.containsKey("MAX_POWER"))
                        maxPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER"));
                    int powerStep = 0;
                    if(ResponseHandler.capabilityMap.containsKey("POWER_STEPS"))
                        powerStep = Integer.parseInt(ResponseHandler.capabilityMap.get("POWER_STEPS"));
                    int powerValue = minPower;
                    // The bound counts raw units from min to max, not steps, so the loop may run
                    // past MAX_POWER before it gives up. With all three capabilities absent it
                    // runs once, and matches only a power of 0.
                    for (int index = 0; index < (maxPower - minPower + 1); index++) {
                        if (powerValue == antennaConfig.getPower()) {
                            power_level = (short) index;
                            break;
                        }
                        powerValue = powerValue + powerStep;
                    }
                    // Only the first non-null target is filled, with config taking precedence over
                    // antennarfConfig, and antennarfConfig over rfModeinfo.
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
    public RFIDResults setAntennaSingulation(int port, short id, Antennas.SingulationControl singulationControl) {
        logger.log(Level.INFO, "GetSingulationControl");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                Command_SetQueryParams queryParams = new Command_SetQueryParams();
                Status = executeCommand("SetQueryParams", queryParams);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    // singulationControl is dereferenced, so it must not be null. It is filled
                    // only on success.
                    singulationControl.setTagPopulation((short) queryParams.getPopulation());
                    singulationControl.setSession(SESSION.GetSession(queryParams.getQuerySession().getEnumValue()));
                    singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(queryParams.getQueryTarget().getEnumValue()));
                    // Select values 0 and 1 both map to SL_ALL. Any other value leaves the SL flag
                    // as it was.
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
    public RFIDResults setEnabled (int port, boolean value) {
        logger.log(Level.INFO, "SetUniqueTagReport");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                // Disabling also purges tags, but only after the disable succeeds. The purge
                // result then becomes the returned status.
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
    protected RFIDResults setFlags(int port, boolean flashOptions, boolean operationOptions, boolean faultOptions) {
        logger.log(Level.INFO, "GetDeviceStatus");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (flashOptions)
                    getDeviceInfo.setbattery(flashOptions);
                if (operationOptions)
                    getDeviceInfo.setpower(operationOptions);
                if (faultOptions)
                    getDeviceInfo.settemperature(faultOptions);
                // No reply is read here. RFID_API_SUCCESS means only that GetDeviceInfo was sent.
                // Each option is set only when its flag is true.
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
    public RFIDResults setPowerOptimizations(int port, DYNAMIC_POWER_OPTIMIZATION[] state) {
        logger.log(Level.INFO, "GetDPOState");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                Command_SetDynamicPower DPO = new Command_SetDynamicPower();
                Status = executeCommand("SetDynamicPower", DPO);
                if (Status == RFIDResults.RFID_API_SUCCESS) {
                    // state needs at least one element. If the reply sets neither enable nor
                    // disable, state[0] keeps its earlier value.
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
    public RFIDResults setUniqueTagReport(int port, UNIQUE_TAG_REPORT_SETTING[] state) {
        logger.log(Level.INFO, "GetUniqueTagReport");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETUNIQUEREPORT, CONFIG_TYPE.CURRENT);
                Command_setuniquereport UniqueTag = new Command_setuniquereport();
                Status = executeCommand("setuniquereport", UniqueTag);
                // state needs at least one element. state[0] is left unchanged when the reply sets
                // neither flag or the command fails.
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
    public RFIDResults setStorageSettings(TagStorageSettings storageSettings) {
        logger.log(Level.INFO, "GetTagStorageSettings");
        if(tryAcquire()) {
            RFIDResults Status = RFIDResults.RFID_API_SUCCESS;
            logError(Status, "");
            try {
                sendTypedCommand(COMMAND_TYPE.COMMAND_SETREPORTCONFIG, CONFIG_TYPE.CURRENT);
                Command_SetReportConfig reportConfig = new Command_SetReportConfig();
                Status = executeCommand("SetReportConfig", reportConfig);
                // Fields are added in a fixed order. If no report option is on, an empty array is
                // stored. On failure, storageSettings is not touched.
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
                    storageSettings.setTagFields((TAG_FIELD[]) fields.toArray(new TAG_FIELD[fields.size()]));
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
    public RFIDResults applySettings(PasswordHolder sVersion) {
        logger.log(Level.INFO, "GetDllVersionInfo "+sVersion);
        // Fills in the SDK version only. No reader I/O happens and no lock is taken.
        sVersion.text = SdkVersion.VERSION;
        return RFIDResults.RFID_API_SUCCESS;
    }

    // CallerInfo   Connect
    @Override
    public RFIDResults openReader(String configString) {
        logger.log(Level.INFO, "Connect");
        // Queues, capability data, batch mode and the static flags are reset before connecting, so
        // no state from an earlier session carries into the new one.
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
        // The busy lock is released before connecting, so a lock left held by an earlier session
        // cannot block this one.
        clearBusy();
        return connectReader(configString);
    }
    
    /**
     * Waits for the reply to cmdToExecute and maps it to a result. A null from pollResponse means
     * no reply arrived, which gives RFID_API_COMMAND_TIMEOUT. A Response_Status is judged only
     * when its command name matches cmdToExecute, ignoring case and surrounding spaces. A Command
     * reply is copied into cmd when the command types match.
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
            if(!cmdToExecute.equalsIgnoreCase(((Response_Status)res).command.trim())){
                logger.log(Level.INFO, "RFIDPROTOAscii: Command mismatch "+cmdToExecute+" size "+messageQueue.size()+ " status command "+ ((Response_Status)res).command.trim());
            }
            // Status text is matched without regard to case, so "ok" also succeeds. The abort,
            // Inventory and Connect cases compare cmdToExecute with equals, so they apply only to
            // exactly that spelling. Any status text not listed here becomes
            // RFID_API_UNKNOWN_ERROR, and the text is logged.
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
                logger.log(Level.WARNING, "GetStatus "+cmdToExecute+" RFID_COMM_NO_CONNECTION ");
                RFIDResults status = RFIDResults.RFID_COMM_NO_CONNECTION;
                logError(status, "Reader disconnected");
                return status;
            }
        }
        else if(res instanceof Command)
        {
            // With a null cmd, any Command reply counts as success and its type is not checked.
            if(cmd != null) {
                 if(cmd.getCommandType() == ((Command)res).getCommandType()) {
                     // A SetSelectRecords response without a select record is not copied into the command.
                     if(!cmdToExecute.equals("SetSelectRecords") || ((Command_SetSelectRecords)res).SelectRecord != null)
                        cmd.FromString(((Command)res).ToString());
                     return RFIDResults.RFID_API_SUCCESS;
                 }
                 else{
                     logger.log(Level.WARNING, "GetStatus " + cmdToExecute + " RFID_API_UNKNOWN_ERROR " + ((Command)res).ToString());
                     RFIDResults status = RFIDResults.RFID_API_UNKNOWN_ERROR;
                     logError(status, ((Response_Status)res).Status);
                     messageQueue.clear();
                     return status;
                 }
            }
            else
                return RFIDResults.RFID_API_SUCCESS;
        }
        // Reached for a mismatched status that is not a disconnection, or for a reply that is
        // neither a status nor a Command. The message queue is emptied here, so queued messages
        // are dropped before the next command.
        if  (res instanceof Response_Status)
            logger.log(Level.INFO, "RFID_API_UNKNOWN_ERROR "+cmdToExecute+" res "+((Response_Status)res).Status+" size "+messageQueue.size());
        RFIDResults status = RFIDResults.RFID_API_UNKNOWN_ERROR;
        logError(status, "Unknown error");
        logger.log(Level.WARNING, "GetStatus "+cmdToExecute+" RFID_API_UNKNOWN_ERROR "+cmd);
        messageQueue.clear();
        return status;
    }
}
