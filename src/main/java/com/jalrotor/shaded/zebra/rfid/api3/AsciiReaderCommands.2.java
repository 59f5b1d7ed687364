package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BeginAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BlockErase;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_EndAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_ExecAccessSequence;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Kill;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Lock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Read;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Write;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_Accesscriteria;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Sends tag access commands over the ASCII protocol. The static fields (response queue,
 * block-erase flag and select flag) are shared by every instance.
 */
class AsciiReaderCommands extends RfidReaderBase {
    /**
     * Bounded to 10 entries. Block erase clears it before sending and drains it after
     * waitForResponse, so responses arriving outside that window are dropped or consumed by the
     * next erase.
     */
    protected static BlockingQueue<ResponseMsg> responseQueue = new ArrayBlockingQueue<>(10);
    protected static boolean blockEraseActive = false;
    private static boolean doSelect = false;
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private int timeoutMillis = 5000;
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();
    private int activeAntenna = 1;
    private Object eventLock = new Object();
    private ResponseHandler commandChannel;

    /**
     * Runs the queued operations as one reader-side sequence: Begin, one command per operation,
     * End, then Exec. The operations list is cleared on every path, including when Begin fails.
     */
    private RFIDResults executeAccessSequence(int antennaID, String tagID, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int opCode, boolean retry, RFIDResults result) {
        Command_BeginAccessSequence beginAccess = new Command_BeginAccessSequence();
        try {
            // A send failure is only printed; the outcome is taken from executeCommand's reply.
            sendCommand(beginAccess);
        } catch (IOException e) {
            e.printStackTrace();
        }
        result = executeCommand("BeginAccessSequence", null);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            int i = 0;
            // With an empty operations list nothing is added, and End and Exec still run with the
            // Begin result.
            while (i < this.operations.size()) {
                try {
                    // The first non-success reply stops the loop. After an exception i is not
                    // advanced, but result is then a failure, so the next pass breaks out.
                    if (result == RFIDResults.RFID_API_SUCCESS) {
                        if (!this.operations.isEmpty()) {
                            TagAccess.Sequence.Operation operation = this.operations.get(i);
                            new ReaderEventBundle();
                            if (operation.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                                if (operation.ReadAccessParams != null) {
                                    Command_Read readcmd = new Command_Read();
                                    ENUM_MEMORY_BANK mem_bank_enum = toMemoryBank(operation.ReadAccessParams.getMemoryBank().toString());
                                    if (mem_bank_enum != null) {
                                        readcmd.setBank(mem_bank_enum);
                                    }
                                    // Count and offset are cast to short, so values above 32767
                                    // wrap. For example, 70000 becomes 4464.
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
                            // This chain is tested separately from the one above. Each operation
                            // has a single code, so at most one command is sent per operation.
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
                                    if (accessFilter != null) {
                                        // Criteria index 1 is set only when an access filter was
                                        // passed in. Otherwise the command carries no criteria
                                        // index.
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
                    result = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    logger.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", e);
                    e.printStackTrace();
                } catch (IOException e2) {
                    result = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    logger.log(Level.WARNING, "IO Exception occurred in access sequence addition command", e2);
                    e2.printStackTrace();
                }
            }
            // MAX_OP_EXCEEDED still ends and executes the sequence. That status is returned unless
            // End or Exec replies with a failure.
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
                RFIDResults r2 = executeCommand("EndAccessSequence", null);
                if (r2 == RFIDResults.RFID_API_SUCCESS) {
                    // Exec is sent only if End succeeded.
                    Command_ExecAccessSequence execcmd = new Command_ExecAccessSequence();
                    if (accessFilter != null) {
                        execcmd.setCriteriaIndex((short) 1);
                    }
                    try {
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
                // A failing End or Exec reply replaces the result of the added operations.
                if (r2 != RFIDResults.RFID_API_SUCCESS) {
                    result = r2;
                }
            } else {
                // On any other failure End is still sent so the sequence is closed. The value
                // returned is End's reply, not the earlier failure code.
                Command_EndAccessSequence endcmd2 = new Command_EndAccessSequence();
                try {
                    sendCommand(endcmd2);
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                result = executeCommand("EndAccessSequence", null);
            }
        }
        // Records the operation count before the list is emptied.
        this.activeAntenna = this.operations.size();
        clearOperations();
        logger.log(Level.INFO, "C1G2AccessSequence result : " + result);
        return result;
    }

    /**
     * Erases blocks on one tag. tagId must be non-null, since isEmpty is called on it. If no
     * filter is given and tagId is non-empty, a tag-ID filter (and optionally a prefilter) is set
     * up, an operation is started, and replies are checked against tagId. If blockEraseParams is
     * null, no command is sent and result is returned unchanged.
     */
    private RFIDResults executeBlockErase(int opCode, String tagId, AccessSpec accessSpec, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagCount, boolean fromApp, RFIDResults result, boolean usePrefilter, boolean accessOnly) {
        if (accessFilter == null && !tagId.isEmpty()) {
            result = sendTagIdAccessFilter(tagId, false);
            if (result == RFIDResults.RFID_API_SUCCESS && usePrefilter) {
                result = setAccessPrefilter(tagId, true, false);
            }
            if (result == RFIDResults.RFID_API_SUCCESS) {
                result = startOperation(false, this.timeoutMillis);
            }
            // Set even when the filter or start steps failed. It is reset on every exit at the end
            // of the method, and earlier if the send or the reply fails.
            blockEraseActive = true;
        }
        if (result == RFIDResults.RFID_API_SUCCESS) {
            boolean responseMatched = true;
            Command_BlockErase blockErase = new Command_BlockErase();
            if (accessSpec.blockEraseParams != null) {
                ENUM_MEMORY_BANK mem_bank_enum = toMemoryBank(accessSpec.blockEraseParams.getMemoryBank().toString());
                if (mem_bank_enum != null) {
                    blockErase.setBank(mem_bank_enum);
                }
                blockErase.setPassword(accessSpec.blockEraseParams.getAccessPassword());
                blockErase.setOffset((short) accessSpec.blockEraseParams.getOffset());
                blockErase.setLength((short) accessSpec.blockEraseParams.getCount());
                // A criteria index is needed both for a caller's filter and for the tag-ID filter
                // built above.
                if (accessFilter != null || !tagId.isEmpty()) {
                    blockErase.setCriteriaIndex((short) 1);
                }
                // Cleared before sending so that responses left from earlier operations are not
                // counted for this erase.
                responseQueue.clear();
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
                result = executeCommand("BlockErase", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    blockEraseActive = false;
                }
                // Responses are waited for only when the filter was built here from tagId. With a
                // caller filter, the command reply alone decides the result.
                if (result == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagId.isEmpty()) {
                    System.currentTimeMillis();
                    waitForResponse();
                    // No response at all after the wait counts as a time-out failure.
                    if (responseQueue.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                        logError(result, "TIME OUT");
                    }
                    if (result == RFIDResults.RFID_API_SUCCESS) {
                        // A time-out is reported only if no response for the tag reported a failure
                        boolean failureReported = false;
                        // Drains only what is already queued. Responses for other tags are
                        // skipped. The first matching success ends the loop with success. A
                        // matching failure keeps draining in case a later response succeeds.
                        while (true) {
                            if (!responseQueue.isEmpty()) {
                                try {
                                    fillTagData(responseQueue.take(), tagData, 0, fromApp);
                                    tagData.s = accessSpec.blockEraseParams.getOffset();
                                } catch (InterruptedException e2) {
                                    logger.log(Level.WARNING, "Interrupted Exception occurred in fetching block erase response data", e2);
                                    e2.printStackTrace();
                                }
                                // A response matches when its tag ID equals tagId, or starts with
                                // it, ignoring case.
                                if (!tagData.getTagID().equalsIgnoreCase(tagId) && !tagData.getTagID().substring(0, tagId.length()).equalsIgnoreCase(tagId)) {
                                    continue;
                                }
                                // Success needs k equal to the requested count, a matching tagId
                                // in the same way as the tag ID, and n equal to ACCESS_SUCCESS.
                                if (tagData.k != accessSpec.blockEraseParams.getCount() || (!tagData.a.equalsIgnoreCase(tagId) && !tagData.a.substring(0, tagId.length()).equalsIgnoreCase(tagId)) || !tagData.n.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                    logError(result, tagData.n.toString().replaceAll("_", " ").toLowerCase());
                                } else {
                                    result = RFIDResults.RFID_API_SUCCESS;
                                }
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    failureReported = true;
                                    continue;
                                }
                            } else {
                                // Reached when the queue runs dry. If a matching failure was seen,
                                // that failure stands without a time-out. If every response was
                                // for another tag, the result becomes a time-out failure.
                                responseMatched = failureReported;
                            }
                            if (!responseMatched) {
                                result = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                logError(result, "TIME OUT");
                            }
                            break;
                        }
                    }
                    // State is cleared and the prefilter removed only on the tagId path, after
                    // BlockErase itself succeeded.
                    clearState();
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
     * Builds one criteria record, placed in slot 0 of a four-slot array; the other slots stay
     * null. TagPatternA and TagPatternB must be non-null, since both are dereferenced.
     */
    private RFIDResults sendAccessFilter(AccessFilter accessFilter) {
        logger.log(Level.INFO, "sendAccessFilter");
        Param_Accesscriteria param_AccessFilter_Record = new Param_Accesscriteria();
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];
        if (accessFilter.TagPatternA.getTagPattern() != null) {
            param_AccessFilter_Record.setfilter1data((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagPattern()));
            param_AccessFilter_Record.setfilter1maskbank(toMemoryBank(accessFilter.TagPatternA.getMemoryBank().toString()));
            param_AccessFilter_Record.setfilter1mask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagMask()));
            // Bit values are divided by 16, truncating to whole words. For example, a bit offset
            // of 32 gives 2 and 40 also gives 2; a 96-bit pattern gives a match length of 6.
            param_AccessFilter_Record.setfilter1maskstartpos((short) (accessFilter.TagPatternA.getBitOffset() / 16));
            param_AccessFilter_Record.setfilter1matchlength((short) (accessFilter.TagPatternA.getTagPatternBitCount() / 16));
        }
        if (accessFilter.TagPatternB.getTagPattern() != null) {
            param_AccessFilter_Record.setfilter2data((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagPattern()));
            param_AccessFilter_Record.setfilter2maskbank(toMemoryBank(accessFilter.TagPatternB.getMemoryBank().toString()));
            param_AccessFilter_Record.setfilter2mask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagMask()));
            param_AccessFilter_Record.setfilter2maskstartpos((short) (accessFilter.TagPatternB.getBitOffset() / 16));
            param_AccessFilter_Record.setfilter2matchlength((short) (accessFilter.TagPatternB.getTagPatternBitCount() / 16));
            // The match pattern is read only when pattern B is present. 0 matches both; 1 negates
            // A and matches B; 2 negates both; 3 matches A and negates B; 4 matches A and leaves
            // B's flags unset. Any other value leaves all match flags unset.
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
            param_AccessFilter_Record.setfilter1domatch(true);
        }
        Command_SetAccessCriteria setAccessCriteria = new Command_SetAccessCriteria();
        AccessFilterRecord[0] = param_AccessFilter_Record;
        setAccessCriteria.AccessFilterRecord = AccessFilterRecord;
        try {
            // A send failure is only logged; the result comes from the SetAccessCriteria reply.
            sendCommand(setAccessCriteria);
        } catch (IOException e) {
            logger.log(Level.WARNING, "IO Error occurred in sending SetAccessCriteria command (async op's)", e);
            e.printStackTrace();
        }
        return executeCommand("SetAccessCriteria", null);
    }
}
