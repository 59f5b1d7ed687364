/*
 * Runs tag access operations on one reader through API3Wrapper, after checking arguments in Java.
 * Most operations come in two forms. An Event form sends an empty tag ID and an optional
 * AccessFilter. A Wait form targets one even-length tagID and may fill a TagData. AccessSpec-based
 * calls pack a parameter holder and an operation code into a fresh AccessSpec, and most calls pass
 * any status other than RFID_API_SUCCESS to ResultChecker.throwOnError. init must run first
 * because those calls read the tag data handle from nativeLibParams. Sequence batches Operation
 * objects for a multi-step run.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;

import java.util.ArrayList;

/**
 * Every nested parameter class is a non-static inner class, so outside code must create it through
 * an instance, as in tagAccess.new ReadAccessParams(), and each such object keeps a reference to
 * that TagAccess.
 */
public class TagAccess {

    /**
     * Created in the constructor and never replaced; Operation objects made through it read this
     * instance's NXP and Impinj fields when they are constructed.
     */
    public Sequence OperationSequence;
    /**
     * Created in the constructor with a back-reference to this TagAccess, and later given the same
     * NativeLibParams holder by init.
     */
    public NXP NXP;
    /**
     * Has the same lifecycle as NXP, except that init reaches it through configure rather than
     * init.
     */
    public Impinj Impinj;
    /**
     * Passed to every AccessSpec call in the slot after the tag data handle; in readWait and
     * blockPermalockWait it also picks which time structure the AccessRequest carries. It starts
     * false.
     */
    boolean utcClockSupported = false;
    /**
     * Package-private; it is the first argument to every API3Wrapper call and the handle
     * ResultChecker receives when a status is reported, so all operations here act on one reader.
     */
    int readerHandle;
    /**
     * Null until init runs; after that it supplies the tag data handle for every AccessSpec call,
     * including the calls made by OperationSequence.
     */
    NativeLibParams nativeLibParams;
    /**
     * Holds the request built by the most recent readWait or blockPermalockWait; each of those
     * replaces it, and clearState sets it back to null.
     */
    AccessRequest accessRequest = null;

    /**
     * utcClockSupported is a primitive boolean, so each child receives a copy of its value, which is
     * false at construction. Changing TagAccess.utcClockSupported later does not change the flags already
     * held by OperationSequence, NXP or Impinj.
     */
    public TagAccess() {
        // Sequence is built first; Operation objects created through it later read NXP and Impinj,
        // which are assigned just below. The constructor finishes before any caller can reach
        // OperationSequence, so no Operation can exist before both are set.
        this.OperationSequence = new Sequence(this);
        this.OperationSequence.utcClockSupported = utcClockSupported;
        this.NXP = new NXP(this);
        this.NXP.utcClockSupported = utcClockSupported;
        this.Impinj = new Impinj(this);
        this.Impinj.utcClockSupported = utcClockSupported;
    }

    /**
     * Only drops the Java reference to the last AccessRequest; it makes no native call, so nothing
     * on the reader is stopped or reset.
     */
    void clearState() {
        if (accessRequest != null)
            accessRequest = null;
    }

    /**
     * In the Event form, an empty tag ID plus the caller's AccessFilter choose the tags. No
     * TagData or AccessRequest is supplied, so this call returns nothing. accessFilter and
     * antennaInfo are not checked and go to the wrapper as given.
     */
    public void blockEraseEvent(BlockEraseAccessParams blockEraseAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (blockEraseAccessParams == null) {
            throw new InvalidUsageException("BlockEraseEvent - blockEraseAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
        pointedAccessParams.blockEraseParams = blockEraseAccessParams;
        // Slots six to eight are null here. Elsewhere in this class the sixth takes a TriggerInfo
        // (performSequence), the seventh a TagData and the eighth an AccessRequest (Wait forms).
        // The last two booleans carry cycleTrigger and stopAtFirstTag in the Wait forms; Event
        // forms send false for both.
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        // Any status other than RFID_API_SUCCESS goes to ResultChecker with the operation's label;
        // every call in this class passes true as the last argument.
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockEraseEvent", status, true);
        }
    }

    /**
     * Same as the five-argument form with cycleTrigger false.
     */
    public void blockEraseWait(String tagID, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TagData tagData) throws InvalidUsageException, OperationFailureException {
        blockEraseWait(tagID, blockEraseAccessParams, antennaInfo, tagData, false);
    }

    /**
     * Checks run in order: null, empty, then odd length. "A1B" (3 characters) fails with
     * ERROR_PARAMETER_LENGTH_INVALID, while "A1B2" passes. The params are checked only after the
     * tag ID is accepted. No AccessFilter is sent, because tagID picks the tag.
     */
    public void blockEraseWait(String tagID, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TagData tagData, boolean cycleTrigger) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("BlockEraseWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("BlockEraseWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("BlockEraseWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (blockEraseAccessParams == null) {
            throw new InvalidUsageException("BlockEraseWait - blockEraseAccessParams", "ERROR_PARAMETER_NULL");
        }
        // A null tagData is replaced by a fresh local object so the wrapper always gets a target.
        // The replacement is not returned, so a caller that passes null gets no tag data back.
        if (tagData == null) {
            tagData = new TagData();
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
        pointedAccessParams.blockEraseParams = blockEraseAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, tagData, null, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockEraseWait", status, true);
        }
    }

    /**
     * Follows the same pattern as blockEraseEvent, but attaches the block permalock op code and
     * params.
     */
    public void blockPermalockEvent(BlockPermalockAccessParams blockPermalockParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (blockPermalockParams == null) {
            throw new InvalidUsageException("BlockPermalockEvent - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        pointedAccessParams.blockPermalockParams = blockPermalockParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockPermalockEvent", status, true);
        }
    }

    /**
     * Same as the four-argument form with cycleTrigger false.
     */
    public TagData blockPermalockWait(String tagID, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        return blockPermalockWait(tagID, blockPermalockAccessParams, antennaInfo, false);
    }

    /**
     * Unlike blockEraseWait it takes no TagData argument. It allocates one, passes it with a fully
     * built AccessRequest, and returns that same object to the caller.
     */
    public TagData blockPermalockWait(String tagID, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo, boolean cycleTrigger) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("BlockPermalockWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("BlockPermalockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("BlockPermalockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (blockPermalockAccessParams == null) {
            throw new InvalidUsageException("BlockPermalockWait - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");
        }
        // A new TagData is made for each call, so results from earlier calls never mix into the
        // returned object.
        TagData blockLockTag = new TagData();
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        pointedAccessParams.blockPermalockParams = blockPermalockAccessParams;
        // Structure that receives the access result
        accessRequest = new AccessRequest();
        // The request is stored in the field rather than a local, so it stays reachable after
        // return until the next readWait or blockPermalockWait replaces it or clearState drops it.
        accessRequest.operationInfo = new o2();
        accessRequest.timeInfo = new e2();
        // The result window depends on utcClockSupported: start and end times when supported, a time
        // range otherwise. The message pair must match the mode passed to
        // performSelectiveOperation below.
        if (utcClockSupported) {
            accessRequest.timeInfo.b = new TimeWindow();
            accessRequest.timeInfo.b.startTime = new SYSTEMTIME();
            accessRequest.timeInfo.b.endTime = new SYSTEMTIME();
        } else {
            accessRequest.timeInfo.a = new TimeRange();
        }
        // startTime and accessResult are allocated empty before the call, so both members are
        // non-null when the request reaches the wrapper.
        accessRequest.startTime = new SYSTEMTIME();
        accessRequest.accessResult = new AccessResultSettings();
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, blockLockTag, accessRequest, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockPermalockWait", status, true);
        }
        return blockLockTag;
    }

    /**
     * Checks only that write data is present and its length is non-zero. The Wait forms also check
     * the data size against the length and the retry count; this Event form does not.
     */
    public void blockWriteEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (writeAccessParams == null) {
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
        pointedAccessParams.writeParams = writeAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockWriteEvent", status, true);
        }
    }

    /**
     * Delegates with cycleTrigger and stopAtFirstTag both false.
     */
    public void blockWriteWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData tagData) throws InvalidUsageException, OperationFailureException {
        blockWriteWait(tagID, writeAccessParams, antennaInfo, tagData, false, false);
    }

    /**
     * Besides the tag ID checks shared with the other Wait forms, it checks the write parameters
     * in four steps before any native call, so a rejected write never reaches the reader.
     */
    public void blockWriteWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData tagData, boolean cycleTrigger, boolean stopAtFirstTag) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("BlockWriteWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("BlockWriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("BlockWriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeAccessParams == null) {
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        // Requires at least two bytes of data for each unit of writeDataLength. With a length of
        // 4, an 8-byte array passes and a 6-byte array fails with ERROR_PARAMETER_LENGTH_INVALID.
        if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2) {
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        // The WriteAccessParams default of 1 passes; 0 or any negative count is rejected.
        if (writeAccessParams.getWriteRetries() < 1) {
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        // As in blockEraseWait, a null tagData becomes a local object the caller never sees.
        if (tagData == null) {
            tagData = new TagData();
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
        pointedAccessParams.writeParams = writeAccessParams;
        // stopAtFirstTag is passed through only here and in writeWait; every other access call in
        // this class sends false.
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, tagData, null, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, stopAtFirstTag);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "BlockWriteWait", status, true);
        }
    }

    /**
     * Runs only when the garbage collector finalizes this object, at no defined time, and only
     * calls clearState; it releases nothing on the native side.
     */
    @Override
    protected void finalize() {
        clearState();
    }

    /**
     * Returns nothing itself. Both caller arrays go to the wrapper without null or size checks, so
     * any last result can reach the caller only through them.
     */
    public void getLastAccessResult(int[] antennas, int[] pc) throws InvalidUsageException, OperationFailureException {
        RFIDResults status = API3Wrapper.GetLastAccessResult(readerHandle, antennas, pc);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "GetLastAccessResult", status, true);
        }
    }

    /**
     * Must run before any access call, because every operation dereferences nativeLibParams through
     * nativeLibParams.getTagDataHandle(). Until this runs, nativeLibParams is null and every operation fails with a
     * NullPointerException. The same holder is passed on to NXP and Impinj, so all three share one
     * tag data handle.
     */
    public void init(NativeLibParams nativeLibParams) {
        // The field is set before the children are configured. Both children get the same holder
        // reference rather than a copy, so replacing it later means calling init again.
        this.nativeLibParams = nativeLibParams;
        this.NXP.init(nativeLibParams);
        this.Impinj.configure(nativeLibParams);
    }

    /**
     * Follows the Event pattern with the kill op code; only the params object is checked for null.
     */
    public void killEvent(KillAccessParams killAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (killAccessParams == null) {
            throw new InvalidUsageException("KillEvent - killAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
        pointedAccessParams.killParams = killAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "KillEvent", status, true);
        }
    }

    /**
     * Same as the four-argument form with cycleTrigger false.
     */
    public void killWait(String tagID, KillAccessParams killAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        killWait(tagID, killAccessParams, antennaInfo, false);
    }

    /**
     * No TagData or AccessRequest is supplied, so a kill reports its outcome only through the
     * status handed to ResultChecker.
     */
    public void killWait(String tagID, KillAccessParams killAccessParams, AntennaInfo antennaInfo, boolean cycleTrigger) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("KillWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("KillWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("KillWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (killAccessParams == null) {
            throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
        pointedAccessParams.killParams = killAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "KillWait", status, true);
        }
    }

    /**
     * Follows the Event pattern with the lock op code. The privilege array inside lockAccessParams
     * is passed as it is, with no check of its length or entries.
     */
    public void lockEvent(LockAccessParams lockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (lockAccessParams == null) {
            throw new InvalidUsageException("LockEvent - lockAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        pointedAccessParams.lockParams = lockAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "LockEvent", status, true);
        }
    }

    /**
     * Same as the four-argument form with cycleTrigger false.
     */
    public void lockWait(String tagID, LockAccessParams lockAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        lockWait(tagID, lockAccessParams, antennaInfo, false);
    }

    /**
     * Uses the same tag ID and null checks as killWait; the lock privileges are not inspected
     * here.
     */
    public void lockWait(String tagID, LockAccessParams lockAccessParams, AntennaInfo antennaInfo, boolean cycleTrigger) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("LockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("LockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (lockAccessParams == null) {
            throw new InvalidUsageException("LockWait - lockAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        pointedAccessParams.lockParams = lockAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "LockWait", status, true);
        }
    }

    /**
     * Follows the Event pattern with the read op code; this method returns no read data.
     */
    public void readEvent(ReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (readAccessParams == null) {
            throw new InvalidUsageException("ReadEvent - readAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        pointedAccessParams.readParams = readAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "ReadEvent ", status, true);
        }
    }

    /**
     * Same as the four-argument form with cycleTrigger false.
     */
    public TagData readWait(String tagID, ReadAccessParams readAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        return readWait(tagID, readAccessParams, antennaInfo, false);
    }

    /**
     * Returns a fresh TagData instead of filling one from the caller, and builds an AccessRequest
     * the same way blockPermalockWait does.
     */
    public TagData readWait(String tagID, ReadAccessParams readAccessParams, AntennaInfo antennaInfo, boolean cycleTrigger) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("ReadWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("ReadWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("ReadWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (readAccessParams == null) {
            throw new InvalidUsageException("ReadWait - readAccessParams", "ERROR_PARAMETER_NULL");
        }
        // The object handed to the wrapper below is the one this method returns.
        TagData readTag = new TagData();
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        pointedAccessParams.readParams = readAccessParams;
        // Structure that receives the access result
        accessRequest = new AccessRequest();
        // Stored in the field, replacing the request from any earlier readWait or
        // blockPermalockWait.
        accessRequest.operationInfo = new o2();
        accessRequest.timeInfo = new e2();
        // The time structures are chosen by the same utcClockSupported flag that is passed to
        // performSelectiveOperation.
        if (utcClockSupported) {
            accessRequest.timeInfo.b = new TimeWindow();
            accessRequest.timeInfo.b.startTime = new SYSTEMTIME();
            accessRequest.timeInfo.b.endTime = new SYSTEMTIME();
        } else {
            accessRequest.timeInfo.a = new TimeRange();
        }
        // Allocated before the call for the same reason as in blockPermalockWait.
        accessRequest.startTime = new SYSTEMTIME();
        accessRequest.accessResult = new AccessResultSettings();
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, readTag, accessRequest, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "ReadWait", status, true);
        }
        return readTag;
    }

    /**
     * Follows the Event pattern with the recommission op code and params.
     */
    public void recommisionEvent(RecommisionAccessParams recommisionAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (recommisionAccessParams == null) {
            throw new InvalidUsageException("RecommisionEvent - recommisionAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
        pointedAccessParams.recommissionParams = recommisionAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "RecommisionEvent", status, true);
        }
    }

    /**
     * Has no cycleTrigger overload: it always sends false for both trailing flags and supplies no
     * TagData.
     */
    public void recommisionWait(String tagID, RecommisionAccessParams recommisionAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("RecommisionWait - tagID", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("RecommisionWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("RecommisionWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (recommisionAccessParams == null) {
            throw new InvalidUsageException("RecommisionWait - recommisionAccessParams", "ERROR_PARAMETER_NULL");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
        pointedAccessParams.recommissionParams = recommisionAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "RecommisionWait", status, true);
        }
    }

    /**
     * Asks the wrapper to stop access on this reader. No Java-side state changes, so accessRequest
     * and the OperationSequence list keep their contents.
     */
    public void stopAccess() throws InvalidUsageException, OperationFailureException {
        RFIDResults status = API3Wrapper.StopAccess(readerHandle);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "StopSequence", status, true);
        }
    }

    /**
     * Uses the specific-field wrapper instead of an AccessSpec, so no tag data handle,
     * utcClockSupported or cycleTrigger is sent. Beyond the null checks, the only write check is a
     * non-zero length; there is no data-size or retry check.
     */
    public void writeAccessPasswordWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeSpecificFieldAccessParams == null) {
            throw new InvalidUsageException("WriteAccessPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("WriteAccessPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("WriteAccessPassword - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        // Apart from the message text, the field code is the only difference from
        // writeKillPasswordWait and writeTagIDWait; all three otherwise check arguments and call
        // the wrapper the same way.
        RFIDResults status = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(readerHandle, tagID, writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "WriteAccessPasswordWait", status, true);
        }
    }

    /**
     * Same checks as blockWriteEvent; only the op code differs.
     */
    public void writeEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (writeAccessParams == null) {
            throw new InvalidUsageException("WriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("WriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("WriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
        pointedAccessParams.writeParams = writeAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "WriteEvent", status, true);
        }
    }

    /**
     * Same as writeAccessPasswordWait, but with the kill password field code.
     */
    public void writeKillPasswordWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeSpecificFieldAccessParams == null) {
            throw new InvalidUsageException("WriteKillPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        RFIDResults status = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(readerHandle, tagID, writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "WriteKillPasswordWait", status, true);
        }
    }

    /**
     * Same as writeAccessPasswordWait, but with the tag ID field code; tagID picks the tag to
     * address, as in the other Wait forms.
     */
    public void writeTagIDWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("WriteTagIDWait - tagID is null", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("WriteTagIDWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("WriteTagIDWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeSpecificFieldAccessParams == null) {
            throw new InvalidUsageException("WriteTagIDWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        RFIDResults status = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(readerHandle, tagID, writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_TAGID, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "WriteTagIDWait", status, true);
        }
    }

    /**
     * Delegates with cycleTrigger and stopAtFirstTag both false.
     */
    public void writeWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData tagData) throws InvalidUsageException, OperationFailureException {
        writeWait(tagID, writeAccessParams, antennaInfo, tagData, false, false);
    }

    /**
     * Makes the same checks as blockWriteWait, including the two-bytes-per-unit rule and the retry
     * minimum; only the op code differs.
     */
    public void writeWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData tagData, boolean cycleTrigger, boolean stopAtFirstTag) throws InvalidUsageException, OperationFailureException {
        if (tagID == null) {
            throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
        }
        if (tagID.length() == 0) {
            throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        }
        if (tagID.length() % 2 != 0) {
            throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeAccessParams == null) {
            throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteData() == null) {
            throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        }
        if (writeAccessParams.getWriteDataLength() == 0) {
            throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        }
        // For example, a writeDataLength of 3 needs at least 6 bytes, so a 5-byte array is
        // rejected.
        if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2) {
            throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (writeAccessParams.getWriteRetries() < 1) {
            throw new InvalidUsageException("WriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");
        }
        if (tagData == null) {
            tagData = new TagData();
        }
        AccessSpec pointedAccessParams = new AccessSpec();
        pointedAccessParams.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
        pointedAccessParams.writeParams = writeAccessParams;
        RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, tagID, pointedAccessParams, null, antennaInfo, null, tagData, null, nativeLibParams.getTagDataHandle(), utcClockSupported, cycleTrigger, stopAtFirstTag);
        if (RFIDResults.RFID_API_SUCCESS != status) {
            ResultChecker.throwOnError(readerHandle, "WriteWait", status, true);
        }
    }

    /**
     * Offset and count are stored in bytes, and getCount, getOffset and their setters convert by a
     * factor of two. The defaults are the USER bank and password 0.
     */
    public class BlockEraseAccessParams {
        private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_USER;
        private long accessPassword = 0;
        private int byteCount = 0;
        private int byteOffset = 0;

        /**
         * Keeps every field at its default.
         */
        public BlockEraseAccessParams() {

        }

        /**
         * byteOffset comes before byteCount, and both are taken as raw byte values with no
         * conversion.
         */
        public BlockEraseAccessParams(MEMORY_BANK mb, int byteOffset, int byteCount, long accessPassword) {
            this.memoryBank = mb;
            this.byteOffset = byteOffset;
            this.byteCount = byteCount;
            this.accessPassword = accessPassword;
        }

        public int getByteCount() {
            return byteCount;
        }

        public void setByteCount(int byteCount) {
            this.byteCount = byteCount;
        }

        public int getByteOffset() {
            return byteOffset;
        }

        public void setByteOffset(int byteOffset) {
            this.byteOffset = byteOffset;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public MEMORY_BANK getMemoryBank() {
            return memoryBank;
        }

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        /**
         * Integer division drops an odd byte: a byteCount of 5 reads back as 2, and setCount(2)
         * then stores 4, so a round trip can change the value.
         */
        public int getCount() {
            return byteCount / 2;
        }

        /**
         * count * 2 wraps around for counts above 1073741823, which leaves a negative byteCount.
         */
        public void setCount(int count) {
            this.byteCount = count * 2;
        }

        /**
         * Halves the same way as getCount: a byteOffset of 7 reads back as 3.
         */
        public int getOffset() {
            return byteOffset / 2;
        }

        /**
         * setOffset(5) stores a byteOffset of 10.
         */
        public void setOffset(int offset) {
            this.byteOffset = offset * 2;
        }

    }

    /**
     * Defaults to the EPC bank with no mask and readLock false; offset and count use the same byte
     * storage and factor-of-two accessors as the other params classes.
     */
    public class BlockPermalockAccessParams {
        private boolean readLock = false;
        private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private int byteCount = 0;
        private int maskLength = 0;
        private int byteOffset = 0;
        /**
         * mask and maskLength are set separately; nothing here ties maskLength to mask.length.
         */
        private byte[] mask = null;
        private long accessPassword = 0;

        public BlockPermalockAccessParams() {

        }

        /**
         * The mask array is kept by reference, so later changes to the caller's array show through
         * getMask.
         */
        public BlockPermalockAccessParams(MEMORY_BANK mb, boolean rl, int byteOffset, int byteCount, long pass, int maskLength, byte[] mask) {
            this.memoryBank = mb;
            this.readLock = rl;
            this.byteOffset = byteOffset;
            this.byteCount = byteCount;
            this.accessPassword = pass;
            this.maskLength = maskLength;
            this.mask = mask;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public int getByteCount() {
            return byteCount;
        }

        public void setByteCount(int byteCount) {
            this.byteCount = byteCount;
        }

        public int getByteOffset() {
            return byteOffset;
        }

        public void setByteOffset(int byteOffset) {
            this.byteOffset = byteOffset;
        }

        /**
         * An odd byteCount loses its last byte here: 9 reads back as 4.
         */
        public int getCount() {
            return byteCount / 2;
        }

        public void setCount(int count) {
            this.byteCount = count * 2;
        }

        public byte[] getMask() {
            return mask;
        }

        public void setMask(byte[] mask) {
            this.mask = mask;
        }

        public int getMaskLength() {
            return maskLength;
        }

        public void setMaskLength(int maskLength) {
            this.maskLength = maskLength;
        }

        public MEMORY_BANK getMemoryBank() {
            return memoryBank;
        }

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public boolean getReadLock() {
            return readLock;
        }

        public void setReadLock(boolean readLock) {
            this.readLock = readLock;
        }

        public int getOffset() {
            return byteOffset / 2;
        }

        public void setOffset(int offset) {
            this.byteOffset = offset * 2;
        }
    }

    /**
     * Holds only the kill password, which is 0 by default.
     */
    public class KillAccessParams {
        private long killPassword;

        public KillAccessParams() {
            this.killPassword = 0;
        }

        /**
         * The argument is stored as the kill password, whatever its parameter name says.
         */
        public KillAccessParams(long accessPassword) {
            this.killPassword = accessPassword;
        }

        public long getKillPassword() {
            return killPassword;
        }

        public void setKillPassword(long killPassword) {
            this.killPassword = killPassword;
        }
    }

    /**
     * Each slot of lockPrivilege is addressed by the ordinal of a LOCK_DATA_FIELD value, read
     * through the index getters below.
     */
    public class LockAccessParams {
        private long accessPassword;
        private LOCK_PRIVILEGE[] lockPrivilege = new LOCK_PRIVILEGE[5];  // 5 items to support lockpriv for Access, Kill, EPC, TID, User memories

        /**
         * Fills all five slots with LOCK_PRIVILEGE_NONE. If any ordinal fell outside 0 to 4 this
         * would throw ArrayIndexOutOfBoundsException, and if two ordinals were equal, one slot
         * would stay null.
         */
        public LockAccessParams() {
            this.accessPassword = 0;
            lockPrivilege[getEPCMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            lockPrivilege[getTIDMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            lockPrivilege[getKillPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            lockPrivilege[getAccessPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            lockPrivilege[getUserMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        }

        /**
         * Takes the caller's array as it is, with no length check. A shorter array makes
         * setLockPrivilege throw for higher ordinals, and later changes to the array show through
         * getLockPrivilege.
         */
        public LockAccessParams(long accessPassword, LOCK_PRIVILEGE[] lockField) {
            this.accessPassword = accessPassword;
            this.lockPrivilege = lockField;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public int getAccessPasswordMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD.ordinal;
        }

        public int getEPCMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_EPC_MEMORY.ordinal;
        }

        public int getKillPasswordMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_KILL_PASSWORD.ordinal;
        }

        /**
         * Returns the internal array itself, so writes into it change this object's privileges
         * directly.
         */
        public LOCK_PRIVILEGE[] getLockPrivilege() {
            return lockPrivilege;
        }

        public int getTIDMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_TID_MEMORY.ordinal;
        }

        public int getUserMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_USER_MEMORY.ordinal;
        }

        /**
         * A null or unmatched field leaves the array unchanged without an error. Each branch finds
         * its index through the same getter the default constructor uses.
         */
        public void setLockPrivilege(LOCK_DATA_FIELD lockDatafield, LOCK_PRIVILEGE lockPriv) {
            if (lockDatafield == LOCK_DATA_FIELD.LOCK_EPC_MEMORY) {
                lockPrivilege[getEPCMemoryIndex()] = lockPriv;
            } else if (lockDatafield == LOCK_DATA_FIELD.LOCK_TID_MEMORY) {
                lockPrivilege[getTIDMemoryIndex()] = lockPriv;
            } else if (lockDatafield == LOCK_DATA_FIELD.LOCK_USER_MEMORY) {
                lockPrivilege[getUserMemoryIndex()] = lockPriv;
            } else if (lockDatafield == LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD) {
                lockPrivilege[getAccessPasswordMemoryIndex()] = lockPriv;
            } else if (lockDatafield == LOCK_DATA_FIELD.LOCK_KILL_PASSWORD) {
                lockPrivilege[getKillPasswordMemoryIndex()] = lockPriv;
            }
        }
    }

    /**
     * Defaults to the EPC bank with offset, count and password all zero; offset and count are
     * stored in bytes.
     */
    public class ReadAccessParams {
        private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private int byteOffset = 0;
        private long accessPassword = 0;
        private int byteCount = 0;


        public ReadAccessParams() {

        }

        /**
         * byteOffset and byteCount are raw byte values, stored with no conversion.
         */
        public ReadAccessParams(MEMORY_BANK mb, int byteOffset, int byteCount, long accessPassword) {
            this.memoryBank = mb;
            this.byteOffset = byteOffset;
            this.byteCount = byteCount;
            this.accessPassword = accessPassword;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public int getByteCount() {
            return byteCount;
        }

        public void setByteCount(int byteCount) {
            this.byteCount = byteCount;
        }

        public int getByteOffset() {
            return byteOffset;
        }

        public void setByteOffset(int byteOffset) {
            this.byteOffset = byteOffset;
        }

        /**
         * A byteCount of 10 or of 11 both read back as 5.
         */
        public int getCount() {
            return byteCount / 2;
        }

        public void setCount(int count) {
            this.byteCount = count * 2;
        }

        public MEMORY_BANK getMemoryBank() {
            return memoryBank;
        }

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public int getOffset() {
            return byteOffset / 2;
        }

        public void setOffset(int offset) {
            this.byteOffset = offset * 2;
        }

    }

    /**
     * The no-argument form uses RecommisionOpCode.DEFAULT and a kill password of 0.
     */
    public class RecommisionAccessParams {
        private RecommisionOpCode opCode;
        private long killPassword;

        public RecommisionAccessParams() {
            this.opCode = RecommisionOpCode.DEFAULT;
            this.killPassword = 0;
        }

        /**
         * Note the argument order: the kill password comes first, then the op code.
         */
        public RecommisionAccessParams(long killPassword, RecommisionOpCode opCode) {
            this.killPassword = killPassword;
            this.opCode = opCode;
        }

        public long getKillPassword() {
            return killPassword;
        }

        public void setKillPassword(long killPassword) {
            this.killPassword = killPassword;
        }

        public RecommisionOpCode getOpCode() {
            return opCode;
        }

        public void setOpCode(RecommisionOpCode opCode) {
            this.opCode = opCode;
        }
    }

    /**
     * Keeps a Java list that mirrors the operations the native access sequence accepted. Entries
     * are added or removed only after the matching wrapper call succeeds, and the list is cleared
     * by deleteAll and by a successful stopSequence. performSequence takes nativeLibParams from
     * the enclosing TagAccess.
     */
    public class Sequence {
        /**
         * Hides the outer flag for all code in Sequence; the TagAccess constructor copies the
         * outer value here once.
         */
        boolean utcClockSupported = false;
        /**
         * Hides TagAccess.readerHandle, so every wrapper call in Sequence uses this field, not the
         * outer one.
         */
        int readerHandle;

        /**
         * A raw ArrayList, so getOperation returns Object and callers must cast the result to
         * Operation.
         */
        private ArrayList operations = new ArrayList();

        /**
         * The TagAccess argument is not stored; access to the enclosing instance comes through the
         * inner-class link instead.
         */
        public Sequence(TagAccess tagAccess) {

        }

        /**
         * RFID_ACCESS_SEQUENCE_IN_USE is accepted along with success, so starting a sequence that
         * is already set up does not count as an error.
         */
        private void initSequence() throws InvalidUsageException, OperationFailureException {
            RFIDResults status = API3Wrapper.InitializeAccessSequence(readerHandle);
            if (RFIDResults.RFID_API_SUCCESS != status && RFIDResults.RFID_ACCESS_SEQUENCE_IN_USE != status) {
                ResultChecker.throwOnError(readerHandle, "InitSequence", status, true);
            }
        }

        /**
         * Package-private entry point that simply runs initSequence.
         */
        void prepare() throws InvalidUsageException, OperationFailureException {
            initSequence();
        }

        /**
         * The list is updated only after the native add succeeds, so a failed add leaves getLength
         * unchanged. Adding the same Operation twice stores two list entries.
         */
        public void add(Operation operation) throws InvalidUsageException, OperationFailureException {
            RFIDResults status = API3Wrapper.AddOperationToAccessSequence(readerHandle, operation);
            if (RFIDResults.RFID_API_SUCCESS == status) {
                operations.add(operation);
            } else {
                ResultChecker.throwOnError(readerHandle, "Add", status, true);
            }

        }

        /**
         * The native side deletes by operationIndex, while the list removes by identity because
         * Operation defines no equals; only the first matching list entry is removed.
         */
        public void delete(Operation operation) throws InvalidUsageException, OperationFailureException {
            RFIDResults status = API3Wrapper.DeleteOperationFromAccessSequence(readerHandle,operation.operationIndex);
            if (RFIDResults.RFID_API_SUCCESS == status) {
                operations.remove(operation);
            } else {
                ResultChecker.throwOnError(readerHandle, "Delete", status, true);
            }
        }

        public void deleteAll() throws InvalidUsageException, OperationFailureException {
            // deleteAll passes -1 where delete passes an operation index; the list is cleared only
            // when that native call succeeds.
            RFIDResults status = API3Wrapper.DeleteOperationFromAccessSequence(readerHandle,-1);
            if (RFIDResults.RFID_API_SUCCESS == status) {
                operations.clear();
            } else {
        		ResultChecker.throwOnError(readerHandle, "DeleteAll", status, true);
        	}
        }

        /**
         * Counts only the operations added through add since the last clear; it does not query the
         * reader.
         */
        public int getLength() {
            return operations.size();
        }

        /**
         * Valid indexes run from 0 to getLength() - 1. With three operations, 0 to 2 return
         * entries, while -1 or 3 throw ERROR_INDEXOUTOFRANGE.
         */
        public Object getOperation(int index) throws InvalidUsageException {
            if (index >= 0 && index < operations.size()) {
                return operations.get(index);
            } else
                throw new InvalidUsageException("OperationSequence[] : ", "ERROR_INDEXOUTOFRANGE");
        }

        /**
         * No opCode is set; the spec is only marked enabled. utcClockSupported is passed where the
         * single-tag calls pass TagAccess.utcClockSupported.
         */
        public void performSequence() throws InvalidUsageException, OperationFailureException {
            AccessSpec pointedAccessParams = new AccessSpec();
            pointedAccessParams.enabled = true;
            // nativeLibParams here is the enclosing TagAccess field, so init must have run on that
            // TagAccess before a sequence is performed.
            RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, null, null, null, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != status) {
                ResultChecker.throwOnError(readerHandle, "PerformSequence", status, true);
            }
        }

        /**
         * The only call in this class that sends a TriggerInfo; the filter, trigger and antenna
         * info are passed without checks.
         */
        public void performSequence(AccessFilter accessFilter, TriggerInfo triggerInfo, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
            AccessSpec pointedAccessParams = new AccessSpec();
            pointedAccessParams.enabled = true;
            RFIDResults status = API3Wrapper.C1G2AccessOperation(readerHandle, "", pointedAccessParams, accessFilter, antennaInfo, triggerInfo, null, null, nativeLibParams.getTagDataHandle(), utcClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != status) {
                ResultChecker.throwOnError(readerHandle, "PerformSequence", status, true);
            }
        }

        /**
         * The list is cleared only on success; after a failure it keeps its entries.
         */
        public void stopSequence() throws InvalidUsageException, OperationFailureException {
            RFIDResults status = API3Wrapper.StopAccessSequence(readerHandle);
            if (RFIDResults.RFID_API_SUCCESS != status) {
                ResultChecker.throwOnError(readerHandle, "StopSequence", status, true);
            } else {
                operations.clear();
            }
        }

        /**
         * Holds one ready-made instance of every parameter type, so a caller sets the code with
         * setAccessOperationCode and fills in the holders it needs. accessOperationCode is null
         * until it is set.
         */
        public class Operation {
            /**
             * Each field has the same name as its type; after new, Java reads the name as a type,
             * so these initializers create objects rather than read the field.
             */
            public ReadAccessParams ReadAccessParams = new ReadAccessParams();
            public WriteAccessParams WriteAccessParams = new WriteAccessParams();
            /**
             * A second, separate WriteAccessParams, so plain write settings and block write
             * settings share no state.
             */
            public WriteAccessParams BlockWriteAccessParams = new WriteAccessParams();
            public LockAccessParams LockAccessParams = new LockAccessParams();
            public KillAccessParams KillAccessParams = new KillAccessParams();
            public BlockEraseAccessParams BlockEraseAccessParams = new BlockEraseAccessParams();
            /**
             * NXP here resolves to the enclosing TagAccess's NXP field, which the TagAccess
             * constructor always sets, so these objects are bound to that instance.
             */
            public NXP.SetEASParams SetEASParams = NXP.new SetEASParams();
            public NXP.ReadProtectParams ReadProtectParams = NXP.new ReadProtectParams();
            public NXP.ResetReadProtectParams ResetReadProtectParams = NXP.new ResetReadProtectParams();
            public NXP.ChangeConfigParams ChangeConfigParams = NXP.new ChangeConfigParams();
            public BlockPermalockAccessParams BlockPermaLockAccessParams = new BlockPermalockAccessParams();
            /**
             * Impinj resolves the same way, to the enclosing TagAccess's Impinj field.
             */
            public Impinj.QTReadAccessParams QTReadAccessParams = Impinj.new QTReadAccessParams();
            public Impinj.QTWriteAccessParams QTWriteAccessParams = Impinj.new QTWriteAccessParams();
            public RecommisionAccessParams RecommisionAccessParams = new RecommisionAccessParams();
            /**
             * Package-private; delete sends this value to the wrapper, and getOperationIndex
             * exposes it read-only.
             */
            int operationIndex;
            private ACCESS_OPERATION_CODE accessOperationCode;

            public Operation() {

            }

            public ACCESS_OPERATION_CODE getAccessOperationCode() {
                return accessOperationCode;
            }

            public void setAccessOperationCode(ACCESS_OPERATION_CODE accessOperationCode) {
                this.accessOperationCode = accessOperationCode;
            }

            public int getOperationIndex() {
                return operationIndex;
            }
        }

    }

    /**
     * The defaults are the EPC bank, offset 0, no data, length 0 and one retry, so a default
     * object fails the write checks until data and a non-zero length are set.
     */
    public class WriteAccessParams {
        private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private int byteOffset = 0;
        private long accessPassword = 0;
        private byte[] writeData = null;
        private int writeDataLength = 0;
        /**
         * The default of 1 meets the Wait forms' minimum; the five-argument constructor leaves it
         * at 1.
         */
        private int writeRetries = 1;


        public WriteAccessParams() {

        }

        /**
         * byteOffset is a raw byte value. writeDataLength is the figure the Wait forms compare
         * against writeData, where each unit needs two bytes.
         */
        public WriteAccessParams(MEMORY_BANK mb, int byteOffset, int writeDataLength, long accessPassword, byte[] writeData) {
            this.memoryBank = mb;
            this.byteOffset = byteOffset;
            this.writeDataLength = writeDataLength;
            this.accessPassword = accessPassword;
            this.writeData = writeData;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public int getByteOffset() {
            return byteOffset;
        }

        public void setByteOffset(int byteOffset) {
            this.byteOffset = byteOffset;
        }

        public MEMORY_BANK getMemoryBank() {
            return memoryBank;
        }

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public int getOffset() {
            return byteOffset / 2;
        }

        public void setOffset(int offset) {
            this.byteOffset = offset * 2;
        }

        public byte[] getWriteData() {
            return writeData;
        }

        /**
         * Converts the stored bytes to a string through ASCIIUtil, using the byteArray and HEX
         * format names, and calls toString on whatever comes back.
         */
        public String getStringWriteData() {
            return ASCIIUtil.ConvertArrayToString(writeData, "byteArray", "HEX").toString();
        }

        /**
         * Replaces writeData only; writeDataLength is not updated, so it must be set separately to
         * pass the non-zero and size checks. The cast throws ClassCastException if ASCIIUtil
         * returns anything other than a byte array.
         */
        public void setWriteData(String writeData) {
            this.writeData = (byte[]) ASCIIUtil.ParseArrayFromString(writeData, "byteArray", "HEX");
        }

        /**
         * Kept by reference, so later edits to the caller's array change what this object holds.
         */
        public void setWriteData(byte[] writeData) {
            this.writeData = writeData;
        }

        public int getWriteDataLength() {
            return writeDataLength;
        }

        public void setWriteDataLength(int writeDataLength) {
            this.writeDataLength = writeDataLength;
        }

        public int getWriteRetries() {
            return writeRetries;
        }

        public void setWriteRetries(int writeRetries) {
            this.writeRetries = writeRetries;
        }


    }

    /**
     * Taken only by the three specific-field Wait methods. It has no memory bank, offset or retry
     * count, and those methods check only that writeData is non-null and writeDataLength is
     * non-zero.
     */
    public class WriteSpecificFieldAccessParams {
        private byte[] writeData = null;
        private int writeDataLength = 0;
        private long accessPassword = 0;

        public WriteSpecificFieldAccessParams() {

        }

        /**
         * The data array is kept by reference, and the length is not checked against it.
         */
        public WriteSpecificFieldAccessParams(byte[] writeData, int writeDataLength, long accessPassword) {
            this.writeData = writeData;
            this.writeDataLength = writeDataLength;
            this.accessPassword = accessPassword;
        }

        public long getAccessPassword() {
            return accessPassword;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public byte[] getWriteData() {
            return writeData;
        }

        public void setWriteData(byte[] writeData) {
            this.writeData = writeData;
        }

        public int getWriteDataLength() {
            return writeDataLength;
        }

        public void setWriteDataLength(int writeDataLength) {
            this.writeDataLength = writeDataLength;
        }
    }

}
