package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ChangeConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetTags;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Log;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_PurgeTags;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Reset;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetRegulatory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_abort;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_crypto;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_readbuffer;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_untraceable;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_UntraceableConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Sends reader operations as ASCII protocol commands. Most methods follow one pattern: take the
 * busy lock with tryAcquire, send the command, wait for the reply with executeCommand, and release
 * the lock with clearBusy in finally. If the lock cannot be taken, they return
 * RFID_API_LOCK_ACQUIRE_FAILURE without sending anything.
 */
class AsciiReaderCommands extends RfidReaderBase {

    /** Static reference to the SDK logger */
    public static final com.jalrotor.shaded.zebra.rfid.api3.RFIDLogger logger = RFIDReader.LOGGER;

    private ErrorInfo eventHandler;
    private int defaultAccessTimeout = 6000;
    private int timeoutMillis = 5000;
    /**
     * Message and event queues are unbounded. The response queue has a fixed capacity of 120000
     * entries.
     */
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue();
    private BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue(120000);
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList();
    private Integer batchCount = null;
    private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
    private ResponseHandler commandChannel;

    /**
     * getReaderFlag maps its option string onto these constants with valueOf, so a caller's string
     * must match a constant name exactly, including case.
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

    @Override
    protected RFIDResults lockTag(int antennaID, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo txLevel) {
        logger.log(Level.INFO, "G2V2CryptoOperation");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.logError(results, "");
                // The filter goes to the reader first. If sending it fails, the crypto command is
                // skipped and the filter's result is returned.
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
                    // Criteria index 1 links this command to the access filter sent just above. It
                    // is set only when a filter was sent.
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

    @Override
    public RFIDResults getAntennaRfConfig(int antennaID, short index, Antennas.Config config, Antennas.AntennaRfConfig antRFCfg, Antennas.RFMode RfMode) {
        logger.log(Level.INFO, "SetAntennaConfig");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            int maxPower = 0;
            // If the capability map has no MAX_POWER entry, maxPower stays 0, and any transmit
            // power index above 0 is rejected below.
            if (ResponseHandler.capabilityMap.containsKey("MAX_POWER")) {
                maxPower = Integer.parseInt(ResponseHandler.capabilityMap.get("MAX_POWER"));
            }

            try {
                RFIDResults results2 = results;
                // Reads the reader's current antenna configuration into setantennaconfig first.
                // Fields not set below then go back to the reader with their current values.
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration setantennaconfig = new Command_SetAntennaConfiguration();
                results = this.executeCommand("SetAntennaConfiguration", setantennaconfig);
                // results2 holds RFID_API_SUCCESS here, so any other result from the read ends the
                // call before anything is written.
                if (results != results2) {
                    return results;
                }

                // Only one source is applied, in this order: config, then antRFCfg, then RfMode.
                // If all three are null, the configuration just read is sent back unchanged.
                if (config != null) {
                    // The check is on the index, not on the converted power level. For example,
                    // with MAX_POWER "270", index 270 is accepted and 271 returns
                    // RFID_API_PARAM_OUT_OF_RANGE. In that case nothing is sent and finally still
                    // releases the lock.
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

    @Override
    public RFIDResults getAntennaSingulation(int antennaID, short antennaConfigIndex, Antennas.SingulationControl singulationControl) {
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

    @Override
    public RFIDResults getReaderInfo(String comParams) {
        logger.log(Level.INFO, "ReConnect");
        // Clears queued messages, events and responses and leaves batch mode before connecting.
        // Anything left over from the previous connection cannot then be read as a reply in the
        // new one.
        this.eventQueue.clear();
        this.messageQueue.clear();
        this.responseQueue.clear();
        ResponseHandler.batchMode = false;
        RFIDResults results = this.connectReader(comParams);
        RFIDResults results2;
        // If connectReader fails, the lock is never taken and its result is returned as is.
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
                // setregulatory is read after this call, and its region decides the outcome.
                results = this.executeCommand("SetRegulatory", setregulatory);
                // A region of "NA", in any case, returns RFID_READER_REGION_NOT_CONFIGURED even
                // though the command succeeded. finally still releases the lock.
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

    @Override
    public RFIDResults getReaderFlag(String option, boolean state) {
        String value = null;
        Command_Log commadLog;
        try {
            // Only IOException is caught. An unknown option name makes valueOf throw
            // IllegalArgumentException, and a null one throws NullPointerException; both reach the
            // caller.
            LoggerState ls = LoggerState.valueOf(option);
            commadLog = new Command_Log();
            short target;
            switch (ls) {
                case REALTIMELOGGER_STATE:
                    commadLog.setOption((short)1);
                    target = 0;
                    commadLog.setChoice((short)2);
                    // With state false, target stays 0. With state true, it becomes 2.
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
                    // For the event log, state true sets target 3 instead of 2.
                    if (state) {
                        target = 3;
                    }

                    commadLog.setTarget(target);
                    value = null;
                    break;
                case NGEPACKETLOGSTATE:
                    // This option is sent as a raw text line, ending in a newline, rather than as
                    // a Command_Log.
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

            // A non-null value means a raw line was prepared. Otherwise the Command_Log built
            // above is sent.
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

    @Override
    public RFIDResults clearTags(int antennaID) {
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

    @Override
    public RFIDResults resetValue(int antennaID, int resetInvAfterTagOpComplete) {
        this.timeoutMillis = resetInvAfterTagOpComplete;
        // The access timeout stays 500 ms above the given value. For example, 3000 gives
        // timeoutMillis 3000 and defaultAccessTimeout 3500. The field defaults, 5000 and 6000, are
        // 1000 apart. The value is not checked, so zero or negative numbers are stored as given.
        this.defaultAccessTimeout = resetInvAfterTagOpComplete + 500;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults killTag(int antennaID, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo txLevel) {
        logger.log(Level.INFO, "G2V2ReadBufferOperation");
        if (this.tryAcquire()) {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            this.logError(results, "");
            try {
                this.logError(results, "");
                if (filter != null) {
                    results = this.sendAccessFilter(filter);
                }

                // The read-buffer command is sent only if the filter step succeeded, or if no
                // filter was given.
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Command_readbuffer commandreadbuffer = new Command_readbuffer();
                    commandreadbuffer.setPassword(access.readBufferParams.getPassword());
                    commandreadbuffer.setbitcount(access.readBufferParams.getBitCount());
                    commandreadbuffer.setwordptr(access.readBufferParams.getWordPtr());
                    // Index 1 refers to the filter sent earlier in this call.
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

    @Override
    public RFIDResults startReading(int singulationCycles) {
        logger.log(Level.INFO, "PurgeTags");
        if (this.tryAcquire()) {
            try {
                // Clears old responses before the purge, so executeCommand does not take an
                // earlier reply as the answer to PurgeTags.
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

    @Override
    public RFIDResults setDelay(int delay, int numCycles) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults writeTagAccess(int antennaID, TagAccessParams access, AccessFilter filter, TagData tag, AntennaInfo txLevel) {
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
                    // At most one TID flag is set, chosen by getTid(). Any other value leaves all
                    // three false.
                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.SHOW_TID) {
                        untparam.setshowtid(true);
                    }

                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_SOME_TID) {
                        untparam.sethidesometid(true);
                    }

                    if (access.untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_ALL_TID) {
                        untparam.sethidealltid(true);
                    }

                    // Likewise, at most one range flag is set. Other range values leave both
                    // false.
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
                    // Index 1 ties the untraceable command to the filter sent above.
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

    @Override
    public RFIDResults stopReading(int cancelPendingOp) {
        logger.log(Level.INFO, "Reset " + cancelPendingOp);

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

    @Override
    public RFIDResults getVersion(int antennaID) {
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

    @Override
    protected RFIDResults getReaderName(int antennaID) {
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

    @Override
    protected RFIDResults getSerial(int antennaID) {
        logger.log(Level.INFO, "StopAccessSequence");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                // Pending access-sequence operations are dropped before the abort is sent. This
                // happens even if sending the abort then fails.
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
    protected RFIDResults getModel(int cancelPendingOp) {
        logger.log(Level.INFO, "StopInventory");
        if (this.tryAcquire()) {
            this.logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_abort commandabort = new Command_abort();
                this.sendCommand(commandabort);
                // Batch mode is cleared only after the abort was written without an IOException.
                // If the send fails, batch mode stays as it was.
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

    @Override
    public RFIDResults getPower(int antennaID) {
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
        // Because of type erasure, this cast is not checked at run time, so a checked exception is
        // thrown without being declared. The RuntimeException return type only lets callers write
        // "throw rethrow$(e)"; the method never returns.
        throw (T) thrown;
    }
}
