package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIProcessor;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetCapabilities;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetRegion;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAttr;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetRegulatory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_AttributeInfo;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_RegulatoryConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Reader commands over the ASCII protocol. Each public command takes the busy lock with tryAcquire
 * and releases it with clearBusy on every path after acquiring. If the lock cannot be taken, it
 * returns RFID_API_LOCK_ACQUIRE_FAILURE without sending anything. An IOException while sending
 * becomes RFID_COMM_SEND_ERROR.
 */
class AsciiReaderCommands extends RfidReaderBase
{
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    // pending handheld trigger event code, consumed by notifyEvent
    private Integer batchCount = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
    private POWER_EVENT powerEvent = null;
    private BATTERY_EVENT batteryEvent = null;
    // pending temperature alarm, consumed by notifyEvent
    private ReaderStateTracker temperatureAlarmEvent = null;
    private Object eventLock = new Object();
    private boolean abortFlag = false;
    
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
                // A null command means the response is stored in responseHandler and read from
                // there below.
                results = this.executeCommand("GetAttrInfo", (Command) null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    final Response_AttributeInfo response = this.responseHandler.attributeInfo;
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
    
    @Override
    public RFIDResults setKeyLayout(final int handle, final ENUM_KEYLAYOUT_TYPE keyLayoutType) {
        AsciiReaderCommands.logger.log(Level.INFO, "SetKeyLayoutType");
        if (this.tryAcquire()) {
            try {
                final Command_SetAttr command_SetAttr = new Command_SetAttr();
                command_SetAttr.setattnum(2269);
                // The enum value is sent as a decimal string, so a value of 3 becomes "3". It is
                // written as type "B" at offset 0 of attribute 2269.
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
    
    @Override
    public RFIDResults setAntennaConfig(final int handle, Antennas.AntennaRfConfig antennaRfConfig, final Antennas.SingulationControl singulationControl, final TagStorageSettings tagStorageSettings, final boolean includeSelectRecords, final boolean enableDynamicPower, final SetAttribute[] array) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (this.tryAcquire()) {
            final Command_SetAntennaConfiguration command_SetAntennaConfiguration = new Command_SetAntennaConfiguration();
            if (antennaRfConfig != null) {
                command_SetAntennaConfiguration.setPower(this.getPowerLevel(antennaRfConfig.getTransmitPowerIndex()));
                // The Tari value is truncated to int, so any fraction is dropped.
                command_SetAntennaConfiguration.setTari((int) antennaRfConfig.getTari());
                // The index is narrowed to short. For example, 40000 becomes -25536, so indexes
                // above 32767 wrap.
                command_SetAntennaConfiguration.setLinkProfileIndex((short) (int) antennaRfConfig.getrfModeTableIndex());
            }
            final Command_SetSelectRecords command_SetSelectRecords = new Command_SetSelectRecords();
            command_SetSelectRecords.SelectRecord = new Param_SelectRecord[1];
            final Command_SetDynamicPower command_SetDynamicPower = new Command_SetDynamicPower();
            // Exactly one of enable or disable is set on a new command, so the reader gets an
            // explicit state either way.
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
            // sb only collects the command text so its length can be logged. It is not sent.
            final StringBuilder sb = new StringBuilder();
            try {
                if (antennaRfConfig != null) {
                    this.sendCommand(command_SetAntennaConfiguration);
                    sb.append(ASCIIProcessor.getCommandString(command_SetAntennaConfiguration));
                }
                if (singulationControl != null) {
                    this.sendCommand(this.buildQueryParams(singulationControl));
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
                    // stepResult starts as SUCCESS, since results is still SUCCESS here. When a
                    // later optional step is skipped, stepResult keeps the previous step's value.
                    // Re-testing it is harmless: a failure was already copied into results, and
                    // results only changes while it is still SUCCESS.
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
                    // One SetAttr response is collected per array element, matching the one
                    // Command_SetAttr sent per element above. The element itself is not needed
                    // here.
                    for (final SetAttribute setAttribute2 : array) {
                        final RFIDResults attributeResult = this.executeCommand("SetAttr", (Command) null);
                        if (attributeResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                            results = attributeResult;
                        }
                    }
                }
            }
            catch (IOException ex) {
                // There is no finally here, so both the catch and the normal exit release the lock
                // themselves. A new return path must do the same.
                this.clearBusy();
                AsciiReaderCommands.logger.log(Level.WARNING, "IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command", ex);
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            this.clearBusy();
            return results;
        }
        // Unlike the other commands, a lock failure here is returned without logError.
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }
    
    @Override
    public RFIDResults setPowerOptimization(final int handle, final DYNAMIC_POWER_OPTIMIZATION optimization) {
        AsciiReaderCommands.logger.log(Level.INFO, "SetDPOState");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                // The dynamic-power command is first sent as a typed query for the CURRENT
                // configuration. executeCommand then fills command_SetDynamicPower with the
                // reader's present state, so the flags below are changed on top of what the reader
                // reports.
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                final Command_SetDynamicPower command_SetDynamicPower = new Command_SetDynamicPower();
                results = this.executeCommand("SetDynamicPower", command_SetDynamicPower);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // Both flags are set explicitly so a flag read back from the reader cannot
                    // stay true alongside the new one. Any other optimization value leaves the
                    // read-back state unchanged, and that state is sent back as is.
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
    
    @Override
    public RFIDResults setTriggerMode(final int handle, final ENUM_TRIGGER_MODE triggerMode) {
        if (this.responseHandler.capabilityMap.containsKey("MODEL_NAME") && this.responseHandler.capabilityMap.get("MODEL_NAME").contains("RFD8500")) {
            final SetAttribute setAttribute = new SetAttribute();
            setAttribute.setAttnum(1664);
            setAttribute.setAtttype("B");
            String attvalue;
            // Attribute 1664 is set to "1" for BARCODE_MODE and to "0" for any other mode,
            // including null.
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
    
    @Override
    protected RFIDResults notifyEvent(final int handle, final RFID_EVENT_TYPE eventType, final Object eventData) {
        RFIDResults results = RFIDResults.RFID_API_UNKNOWN_ERROR;
        synchronized (this.eventLock) {
            if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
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
    protected RFIDResults applyCapabilities(final int handle, final ReaderCapabilities readerCapabilities) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetReaderCaps");
        if (this.tryAcquire()) {
            RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
            this.logError(rfidResults, "");
            try {
                // Each response-handler collection is cleared just before the command that refills
                // it, so entries from an earlier call cannot mix in. Only the regions response is
                // collected here; getLinkProfilesCaps is called below only when that succeeds.
                this.responseHandler.regionNames.clear();
                this.sendCommand(new Command_GetAllSupportedRegions());
                this.responseHandler.capabilityMap.clear();
                this.sendCommand(new Command_GetCapabilities());
                this.responseHandler.supportedLinkProfiles.clear();
                this.sendCommand(new Command_GetSupportedLinkprofiles());
                rfidResults = this.executeCommand("GetAllSupportedRegions", (Command) null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    readerCapabilities.SupportedRegions.regions = new ArrayList<RegionInfo>();
                    // Copying into a TreeMap lists regions sorted by region code, whatever order
                    // the handler stored them in.
                    for (final Map.Entry<String, String> entry : new TreeMap<String, String>(this.responseHandler.regionNames).entrySet()) {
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
                    rfidResults = this.getLinkProfilesCaps(readerCapabilities, true);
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
    
    @Override
    public RFIDResults setRegion(final int handle, final RegionInfo regionInfo) {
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
                    final Response_RegulatoryConfig regulatoryConfig = this.responseHandler.regulatoryConfig;
                    regionInfo.hoppingConfigurable = regulatoryConfig.HoppingConfigurable;
                    // The channel list is split on single spaces after trimming. "1 2 3" gives
                    // ["1","2","3"], an empty string gives [""], and double spaces give empty
                    // elements.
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
    public RFIDResults setRegulatoryConfig(final int handle, final RegulatoryConfig regulatoryConfig) {
        AsciiReaderCommands.logger.log(Level.INFO, "GetRegulatoryConfig");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
                final Command_SetRegulatory command_SetRegulatory = new Command_SetRegulatory();
                results = this.executeCommand("SetRegulatory", command_SetRegulatory);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    regulatoryConfig.setRegion(command_SetRegulatory.getregion());
                    // For region "NA", compared without case, only the region is copied, and
                    // hopping and enabled channels keep their previous values. Channels are split
                    // on single spaces like the supported channels in setRegion.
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
    
    private enum LoggerState
    {
        REALTIMELOGGER_STATE, 
        DEBUGLOGGER_STATE, 
        BUFFEREDLOGS_STATE, 
        NGEERRORLOGSTATE, 
        NGEEVENTLOGSTATE, 
        NGEPACKETLOGSTATE, 
        INTERNALRAMLOGSTATE, 
        INTERNALFLASHLOGSTATE;
    }
}
