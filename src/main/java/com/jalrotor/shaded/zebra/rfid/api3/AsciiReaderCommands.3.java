package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIProcessor;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetCapabilities;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Lock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_ACTION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_DEVIDE_RATIO;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_FORWARD_LINK_MODULATION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MODULATION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SESSION;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_SPECTRAL_MASK_INDICATOR;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_STATE;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TARGET;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_SupportedLinkProfiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

/**
 * Builds ASCII protocol commands for the reader and pairs each command sent with one
 * executeCommand call that reports its result.
 */
class AsciiReaderCommands extends RfidReaderBase {

    public static final RFIDLogger logger = RFIDReader.LOGGER;
    /**
     * Static, so it is shared by every instance. The enabling branch of setAccessPrefilter sets it
     * to true, and the disabling branch sets it to false when there are no saved select records to
     * restore.
     */
    private static boolean doSelect = false;
    /**
     * Filled by the enabling branch of setAccessPrefilter and re-sent by the disabling branch,
     * which dereferences it without a null check.
     */
    private Command_SetSelectRecords selectRecords;
    private Command_SetQueryParams queryParams;
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();
    private BATCH_MODE_EVENT batchModeEvent = null;
    private int activeAntenna = 1;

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
     * With skipRequest set, no commands are sent and the capability map and profile list are not
     * cleared. Only the executeCommand steps run.
     */
    private RFIDResults getLinkProfilesCaps(ReaderCapabilities capabilities, boolean skipRequest) {
        logger.log(Level.INFO, "getLinkProfilesCaps");
        if (!skipRequest) {
            try {
                // Cleared before the request so that keys from an earlier reply cannot fill fields
                // this reply leaves out.
                ResponseData.capabilityMap.clear();
                this.sendCommand(new Command_GetCapabilities());
            } catch (IOException e) {
                logger.log(Level.WARNING, "IO Error occurred in sending GetCapabilities command", e);
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
        }

        RFIDResults results = this.executeCommand("GetCapabilities", (Command) null);

        // Every key is optional, and a missing key leaves the capability field as it was. The
        // numeric keys go through Integer.parseInt, which throws NumberFormatException on
        // non-numeric text; nothing here catches it.
        if (results == RFIDResults.RFID_API_SUCCESS) {
            if (ResponseData.capabilityMap.containsKey("SERIAL_NUMBER")) {
                capabilities.B = ResponseData.capabilityMap.get("SERIAL_NUMBER");
            }

            if (ResponseData.capabilityMap.containsKey("MODEL_NAME")) {
                capabilities.c = ResponseData.capabilityMap.get("MODEL_NAME");
            }

            if (ResponseData.capabilityMap.containsKey("MANUFACTURER_NAME")) {
                capabilities.C = ResponseData.capabilityMap.get("MANUFACTURER_NAME");
            }

            if (ResponseData.capabilityMap.containsKey("MANUFACTURING_DATE")) {
                capabilities.D = ResponseData.capabilityMap.get("MANUFACTURING_DATE");
            }

            if (ResponseData.capabilityMap.containsKey("SCANNER_NAME")) {
                capabilities.E = ResponseData.capabilityMap.get("SCANNER_NAME");
            }

            if (ResponseData.capabilityMap.containsKey("ASCII_VERSION")) {
                capabilities.F = ResponseData.capabilityMap.get("ASCII_VERSION");
            }

            if (ResponseData.capabilityMap.containsKey("SELECT_FILTERS")) {
                capabilities.t = Integer.parseInt(ResponseData.capabilityMap.get("SELECT_FILTERS"));
            }

            // A missing MIN_POWER, MAX_POWER or POWER_STEPS counts as 0. With all three missing,
            // the table holds a single entry of 0.
            int power = 0;
            if (ResponseData.capabilityMap.containsKey("MIN_POWER")) {
                power = Integer.parseInt(ResponseData.capabilityMap.get("MIN_POWER"));
            }

            int maxPower = 0;
            if (ResponseData.capabilityMap.containsKey("MAX_POWER")) {
                maxPower = Integer.parseInt(ResponseData.capabilityMap.get("MAX_POWER"));
            }

            int powerStep = 0;
            if (ResponseData.capabilityMap.containsKey("POWER_STEPS")) {
                powerStep = Integer.parseInt(ResponseData.capabilityMap.get("POWER_STEPS"));
            }

            // The length is the span from MIN_POWER to MAX_POWER plus one. If MAX_POWER is less
            // than MIN_POWER - 1, the length is negative and NegativeArraySizeException is thrown.
            // For example, min 0, max 300 and step 1 give 301 entries, 0 through 300.
            capabilities.w = new int[maxPower - power + 1];
            int index = 0;

            // Each pass fills one power entry. The pass after the last entry reads the remaining
            // keys and the link profiles, then leaves through the break. Nothing in between can
            // end the loop early.
            while (true) {
                if (index >= capabilities.w.length) {
                    if (ResponseData.capabilityMap.containsKey("AIR_PROTOCOL_VERSION")) {
                        capabilities.G = ResponseData.capabilityMap.get("AIR_PROTOCOL_VERSION");
                    }

                    if (ResponseData.capabilityMap.containsKey("MAX_ACCESS_SEQUENCE")) {
                        capabilities.s = Integer.parseInt(ResponseData.capabilityMap.get("MAX_ACCESS_SEQUENCE"));
                    }

                    if (ResponseData.capabilityMap.containsKey("BD_ADDRESS")) {
                        capabilities.H = ResponseData.capabilityMap.get("BD_ADDRESS");
                    }

                    if (!skipRequest) {
                        try {
                            ResponseData.supportedLinkProfiles.clear();
                            this.sendCommand(new Command_GetSupportedLinkprofiles());
                        } catch (IOException e) {
                            logger.log(Level.WARNING, "IO Error occurred in sending GetSupportedLinkprofiles command", e);
                            return RFIDResults.RFID_COMM_SEND_ERROR;
                        }
                    }

                    // Runs even if the GetSupportedLinkprofiles request was skipped. Its result
                    // replaces the GetCapabilities result as the return value.
                    results = this.executeCommand("GetSupportedLinkprofiles", (Command) null);
                    if (results == RFIDResults.RFID_API_SUCCESS) {
                        // Cleared only after a successful reply, so a failed reply keeps the
                        // previous table. All profiles go into one RFModeTable.
                        capabilities.RFModes.a.clear();
                        RFModeTable table = new RFModeTable();
                        Iterator<Response_SupportedLinkProfiles> profileIterator = ResponseData.supportedLinkProfiles.iterator();

                        while (profileIterator.hasNext()) {
                            Response_SupportedLinkProfiles profile = profileIterator.next();
                            RFModeTableEntry entry = new RFModeTableEntry();
                            entry.b = profile.BDR;
                            entry.k = profile.EPCHAGTCConformance;
                            entry.g = profile.MinTari;
                            entry.h = profile.MaxTari;
                            entry.i = profile.StepTari;
                            entry.f = profile.PIE;
                            entry.a = profile.RFModeIndex;
                            // A modulation, divide ratio, forward link modulation or spectral mask
                            // value with no match here leaves that entry field unset.
                            if (profile.M == ENUM_MODULATION.MV_2) {
                                entry.c = MODULATION.MV_2;
                            } else if (profile.M == ENUM_MODULATION.MV_4) {
                                entry.c = MODULATION.MV_4;
                            } else if (profile.M == ENUM_MODULATION.MV_8) {
                                entry.c = MODULATION.MV_8;
                            } else if (profile.M == ENUM_MODULATION.MV_FM0) {
                                entry.c = MODULATION.MV_FM0;
                            }

                            if (profile.DivideRatio == ENUM_DEVIDE_RATIO.DR_8) {
                                entry.d = DIVIDE_RATIO.DR_8;
                            } else if (profile.DivideRatio == ENUM_DEVIDE_RATIO.DR_64_3) {
                                entry.d = DIVIDE_RATIO.DR_64_3;
                            }

                            if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.DSB_ASK) {
                                entry.e = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK;
                            } else if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.PR_ASK) {
                                entry.e = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK;
                            } else if (profile.FLM == ENUM_FORWARD_LINK_MODULATION.SSB_ASK) {
                                entry.e = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK;
                            }

                            if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_DI) {
                                entry.j = SPECTRAL_MASK_INDICATOR.SMI_DI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_MI) {
                                entry.j = SPECTRAL_MASK_INDICATOR.SMI_MI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_SI) {
                                entry.j = SPECTRAL_MASK_INDICATOR.SMI_SI;
                            } else if (profile.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN) {
                                entry.j = SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN;
                            }

                            table.b.add(entry);
                        }

                        capabilities.RFModes.a.add(table);
                    }
                    break;
                }

                // power levels from the minimum upwards in steps of POWER_STEPS
                capabilities.w[index] = power;
                power += powerStep;
                ++index;
            }
        }

        logger.log(Level.INFO, "getLinkProfilesCaps results : " + results);
        return results;
    }

    /**
     * pattern is a hex string. Turning enable off restores the select records and query parameters
     * saved when it was turned on, so an enable must come first.
     */
    private RFIDResults setAccessPrefilter(String pattern, boolean enable, boolean useTidBank) {
        logger.log(Level.INFO, "setAccessPrefilter");
        // A bit offset. In the Gen2 EPC bank, the EPC starts after the 16-bit CRC and 16-bit PC
        // words. TID matching starts at bit 0.
        byte epcMaskStartPos = 32;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults commandResult;
        if (!enable) {
            // clear the select records, then restore the saved select records and query parameters
            try {
                // A one-slot array whose only element is null is what this code sends to clear the
                // select records.
                Command_SetSelectRecords clearRecords = new Command_SetSelectRecords();
                clearRecords.SelectRecord = new Param_SelectRecord[1];
                this.sendCommand(clearRecords);
                if (this.selectRecords.SelectRecord != null) {
                    this.sendCommand(this.selectRecords);
                } else {
                    doSelect = false;
                }

                this.sendCommand(this.queryParams);
                // Results are collected in the order the commands were sent: the clear, then the
                // saved records only if they were sent, then the query parameters. Keep these
                // calls paired with the sends above.
                results = this.executeCommand("SetSelectRecords", (Command) null);
            } catch (IOException e) {
                e.printStackTrace();
                return results;
            }

            if (this.selectRecords.SelectRecord != null) {
                commandResult = this.executeCommand("SetSelectRecords", (Command) null);
                // Only the first failure is kept in results. Later failures do not overwrite it.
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
                // Asks for the CURRENT settings. The new selectRecords and queryParams objects are
                // passed to executeCommand below so they hold what the disabling branch re-sends.
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                this.selectRecords = new Command_SetSelectRecords();
                this.sendTypedCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                this.queryParams = new Command_SetQueryParams();
                results = this.executeCommand("SetSelectRecords", this.selectRecords);
            } catch (IOException e) {
                e.printStackTrace();
                return results;
            }

            commandResult = this.executeCommand("SetQueryParams", this.queryParams);
            if (commandResult != RFIDResults.RFID_API_SUCCESS && results == RFIDResults.RFID_API_SUCCESS) {
                results = commandResult;
            }

            // Only a failed SetQueryParams stops here. A failed SetSelectRecords is reported, but
            // the prefilter is still sent.
            if (commandResult != RFIDResults.RFID_API_SUCCESS) {
                return results;
            }

            try {
                Command_SetSelectRecords clearRecords = new Command_SetSelectRecords();
                clearRecords.SelectRecord = new Param_SelectRecord[1];

                Param_SelectRecord record = new Param_SelectRecord();
                byte[] matchPattern = (byte[]) ASCIIUtil.ParseArrayFromString(pattern, "byteArray", "HEX");
                record.setMatchPattern(matchPattern);
                // Four bits per hex character, so "E200" matches 16 bits.
                record.setMatchLength((short) (pattern.length() * 4));
                if (useTidBank) {
                    record.setMaskStartPos((short) 0);
                    record.setMaskBank(ENUM_MEMORY_BANK.TID);
                } else {
                    record.setMaskStartPos((short) epcMaskStartPos);
                    record.setMaskBank(ENUM_MEMORY_BANK.EPC);
                }

                // Tags that match go to state B in session S0, and those that don't go to A. The
                // query below targets B in S0, so only matching tags are inventoried.
                record.setTarget(ENUM_TARGET.SESSION_S0);
                record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);
                Command_SetSelectRecords prefilterRecords = new Command_SetSelectRecords();
                prefilterRecords.SelectRecord = new Param_SelectRecord[1];
                prefilterRecords.SelectRecord[0] = record;
                // The clear is sent before the prefilter, so the prefilter ends up as the only
                // select record.
                this.sendCommand(clearRecords);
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

            // Three commands were sent (clear, prefilter, query), so three results are collected,
            // in that order.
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
     * skipApply skips applyTriggers and is passed on to both trigger senders. The triggers are
     * sent only if applyTriggers succeeded or was skipped.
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

        // SetStopTrigger is executed on every path. When an earlier step failed, its outcome is
        // discarded and the earlier failure is returned.
        if (results == RFIDResults.RFID_API_SUCCESS) {
            return this.executeCommand("SetStopTrigger", (Command) null);
        } else {
            this.executeCommand("SetStopTrigger", (Command) null);
            return results;
        }
    }

    /**
     * Returns the ASCII text for the given command type and configuration type and logs it.
     */
    private String serializeConfig(COMMAND_TYPE commandType, CONFIG_TYPE configType) {
        String commandConfig = ASCIIProcessor.getCommandConfig(commandType, configType);
        logger.log(Level.INFO, "SerializeData result : " + commandConfig);
        return commandConfig;
    }

    /**
     * Returns the ASCII text of an already populated command and logs it.
     */
    private String serializeCommand(Command command) {
        String commandString = ASCIIProcessor.getCommandString(command);
        logger.log(Level.INFO, "SerializeData result : " + commandString);
        return commandString;
    }

    // index 0: kill password, 1: access password, 2: EPC memory, 3: TID memory, 4: user memory
    private void setLockPermissions(Command_Lock lock, TagAccess.LockAccessParams params) {
        // Exactly five slots are read, so a privilege array shorter than five throws
        // ArrayIndexOutOfBoundsException. A null slot, or a privilege with no match below, leaves
        // that field of lock unset. READ_WRITE maps to SECURED_ACCESSIBLE for every field.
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
}
