package com.zebra.rfid.api3;

import java.util.ArrayList;

public class TagAccess {

	/**
	 * This handle is passed to every wrapper call made by TagAccess. Sequence keeps its own
	 * separate field with the same name.
	 */
	int m_hReaderHandle;
	NativeLibParams m_nativeLibParams;
	boolean m_IsUTCClockSupported;
	/**
	 * Selects the unit of getWriteDataLength in the writeWait and blockWriteWait size checks.
	 * Under "FX" each unit needs one byte of write data; otherwise each word needs two. The field
	 * starts as "ASCII", which gives the two-byte rule.
	 */
	private static String protocol="ASCII";
	/**
	 *  Supports read, write, lock, and kill operations with a filter and trigger info.
	 */
	public Sequence OperationSequence;
	
	/**
	 *  Supports NXP memory map specific read and write operations with a filter and trigger info.
	 */
	public NXP NXP;
	
	/**
	 *  Supports Impinj memory map specific read and write operations with a filter and trigger info.
	 */
	public Impinj Impinj;
	
	/**
	 * Holds the native-side tag struct from the most recent readWait or blockPermalockWait, or
	 * null before either has run.
	 */
	TAG_DATA m_pTagDataStruct = null;
	
	public TagAccess()
	{
		OperationSequence = new Sequence(this);
		// At this point m_IsUTCClockSupported still has its default of false. Each nested object
		// keeps its own copy, so changing this object's flag afterwards does not update them.
		OperationSequence.m_IsUTCClockSupported = m_IsUTCClockSupported;
		// NXP and Impinj must exist before any Sequence.Operation is built, because the Operation
		// constructor creates its NXP and Impinj parameter objects through them.
		NXP = new NXP(this);
		NXP.m_IsUTCClockSupported = m_IsUTCClockSupported;
		Impinj = new Impinj(this);
		Impinj.m_IsUTCClockSupported = m_IsUTCClockSupported;
	}

	@Override
	protected void finalize()
	{
		// Runs Dispose when the object is collected.
		Dispose();
	}
	
	void Dispose()
	{
		// Drops the reference to the struct last filled by readWait or blockPermalockWait; nothing
		// else is released here.
		if(m_pTagDataStruct != null)
		{
			m_pTagDataStruct = null;
		}
	}
	
	public void init(NativeLibParams nativeLibParams)
	{
		// Every access method, including Sequence.performSequence, calls
		// m_nativeLibParams.getTagDataHandle(). Calling any of them before init throws
		// NullPointerException.
		m_nativeLibParams = nativeLibParams;
		NXP.init(m_nativeLibParams);
		Impinj.init(m_nativeLibParams);
	}
    /**
     * Performs Synchronous Tag Read.
     * @param tagId
     * Tag ID. This is a Hexadecimal string. The length of the string should have an even number of characters. In case of Filter or MatchPattern usage, the length of this tagId should match the length of Mask.
     * @param readAccessParams
     * Parameters of the read operation.
     * @param antennaInfo
     * Specifies the antenna to be used for the operation. Use null for all antennas.
     * @param accessSequence
     * Access sequence flag passed to the access operation.
     * @return TagData.
     * Access operation result data.
     * @throws OperationFailureException the operation failure exception
     * @throws InvalidUsageException the invalid usage exception
     * Please refer read operation failures in ErrorInfo for RFID_ACCESS_TAG_MEMORY_OVERRUN
     */
	public TagData readWait(String tagId, ReadAccessParams readAccessParams, AntennaInfo antennaInfo, boolean accessSequence ) throws InvalidUsageException, OperationFailureException {
		// A tag ID must be a hex string of whole bytes. "E200" passes; "E20" fails the even-length
		// check; an empty string is rejected before that.
		if (tagId == null)
			throw new InvalidUsageException("ReadWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("ReadWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		// should be at least 2 or more digits and even.
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("ReadWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (readAccessParams == null)
			throw new InvalidUsageException("ReadWait - readAccessParams", "ERROR_PARAMETER_NULL");

		TagData tagData = new TagData();
		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
		accessOperationParams.m_ReadAccessParams = readAccessParams;
		// The native struct is rebuilt on every call and kept in m_pTagDataStruct. It replaces the
		// one left by the previous readWait or blockPermalockWait on this instance.
		m_pTagDataStruct = new TAG_DATA();
		m_pTagDataStruct.structInfo = new STRUCT_INFO();
		m_pTagDataStruct.seenTime = new SEEN_TIME();
		
		// Only the time substructure matching m_IsUTCClockSupported is allocated, and the other
		// stays null. The same flag is passed to the wrapper along with the struct.
		if(m_IsUTCClockSupported){
			m_pTagDataStruct.seenTime.utcTime = new UTC_TIME();
			m_pTagDataStruct.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
			m_pTagDataStruct.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
		}else {
			m_pTagDataStruct.seenTime.upTime = new UP_TIME();
		}
		m_pTagDataStruct.tagEventTimeStamp = new SYSTEMTIME();
		m_pTagDataStruct.location = new LOCATION_INFO();
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo,null, tagData, m_pTagDataStruct,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"ReadWait", result, true);
			// This is reached only if ThrowException returns. The caller then receives null rather
			// than a partly filled TagData.
			tagData = null;
		}
		return tagData;
	}
	
	 /**
     * Performs Synchronous Tag Read.
     * @param tagId
     * Tag ID. This is a Hexadecimal string. The length of the string should have an even number of characters. In case of Filter or MatchPattern usage, the length of this tagId should match the length of Mask.
     * @param readAccessParams
     * Parameters of the read operation.
     * @param antennaInfo
     * Specifies the antenna to be used for the operation. Use null for all antennas.
     * @return TagData.
     * Access operation result data.
     * @throws OperationFailureException the operation failure exception
     * @throws InvalidUsageException the invalid usage exception
     */
	public TagData readWait(String tagId, ReadAccessParams readAccessParams, AntennaInfo antennaInfo ) throws InvalidUsageException, OperationFailureException {
		// Defaults accessSequence to false.
		return readWait(tagId, readAccessParams, antennaInfo,false);
	}
	
	/**
	 * Performs Asynchronous Tag Read. Initiates a Tag Read operation with the specified parameters and filter criteria. An event is notified for the read data.
	 * @param readAccessParams
	 * Parameters of the read operation.
	 * @param accessFilter
	 * The filter to be applied.
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas.
	 * @throws OperationFailureException the operation failure exception
	 * @throws InvalidUsageException the invalid usage exception
	 */
	public void readEvent(ReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
		if (readAccessParams == null)
			throw new InvalidUsageException("ReadEvent - readAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
		accessOperationParams.m_ReadAccessParams = readAccessParams;

		// Event form: it takes no tag ID and no result objects. Tags are chosen by accessFilter,
		// and per-tag results are reported through events, not returned.
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"ReadEvent ", result, true);
		}

	}

    /**
     * Write data to a tag.
     * @param tagId
     * Tag ID
     * @param writeAccessParams
     * Parameters for the write operation.
     * @param antennaInfo
     * Specifies the antenna to be used for the operation. Use null for all antennas.
     * @param opParams
     * AccessOperParams
     * @param setOpParams
     * Specifies the setting of the access operation.
     * @throws InvalidUsageException the invalid usage exception
     * @throws OperationFailureException the operation failure exception
     */
	public void writeWait(String tagId, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams, boolean accessSequence, boolean setOpParams) throws InvalidUsageException, OperationFailureException {
		
		if (tagId == null)
			throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (writeAccessParams == null)
			throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");

		/*	In Fx protocol WriteDataLength sould represent words on contrary to ascii/hex pairs */
		if (protocol.equals("FX"))
		{
			// Under FX each length unit needs one array entry, so a length of 4 needs at least 4
			// bytes.
			if(writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength())
				throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		}
		else
		{
			// The length is in 16-bit words and the data is in bytes, so 4 words need at least 8
			// bytes. A length of 0 passes this check for any array and is rejected just below.
			if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2)
				throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		}

		if(writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
		// At least one attempt is required. The default WriteAccessParams constructor sets 1, but
		// the five-argument constructor leaves 0.
		if(writeAccessParams.getWriteRetries() < 1)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

		RFIDResults result;

		TagData tagData;
		// A caller-supplied opParams is filled in place. With null, the results go into a local
		// TagData that is dropped when the method returns.
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;
		result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo, null, tagData, null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,setOpParams);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteWait", result, true);
		}
	}
	
	/**
     * Write data to a tag.
     * @param tagId
     * Tag ID
     * @param writeAccessParams
     * Parameters for the write operation.
     * @param antennaInfo
     * Specifies the antenna to be used for the operation. Use null for all antennas.
     * @throws InvalidUsageException the invalid usage exception
     * @throws OperationFailureException the operation failure exception
     */	
    public void writeWait(String tagId, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams) throws InvalidUsageException, OperationFailureException {
		// Defaults both accessSequence and setOpParams to false.
		writeWait(tagId, writeAccessParams, antennaInfo, opParams, false,false);
	}
	
    /**
     * Performs Asynchronous Tag Write. Initiates a Tag Write operation with the specified parameters and filter criteria where an event is notified.
     * @param writeAccessParams
     * Parameters for the write operation.
     * @param accessFilter
     * The filter to be applied
     * @param antennaInfo
     * Specifies the antenna to be used for the operation. Use null for all antennas
     * @throws InvalidUsageException the invalid usage exception
     * @throws OperationFailureException the operation failure exception
     */
	public void writeEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
		if (writeAccessParams == null)
			throw new InvalidUsageException("WriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		// The event form checks only null data and zero length. The array size and the retry count
		// are not checked here.
		if (writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteEvent", result, true);
		}
	}
	
	/*
	 *  Writes using an access filter and a unique id instead of a tag ID.
	 */
	public void write(AccessFilter filter, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams, boolean accessSequence, int uniqueId) throws InvalidUsageException, OperationFailureException {
		// writeAccessParams must be non-null. Unlike writeWait there is no protocol branch, so two
		// bytes per word are always required: 5 words need 10 bytes.
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2)
				throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		if(writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
		if(writeAccessParams.getWriteRetries() < 1)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

		RFIDResults result;

		TagData tagData;
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;
		// This overload selects tags by filter and uniqueId instead of a tag ID. Its last argument
		// is false here, while writeblock and killSync pass true.
		result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, filter, accessOperationParams,  antennaInfo, tagData,  null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence, uniqueId,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteWait", result, true);
		}
	}
	
	/*
	 * Writes using an access filter and returns the result, checking the number of words written.
	 */
	public RFIDResults writeblock(AccessFilter filter, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams, boolean accessSequence, int uniqueId) throws InvalidUsageException, OperationFailureException {
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2)
			throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		if(writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
		if(writeAccessParams.getWriteRetries() < 1)
			throw new InvalidUsageException("WriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

		RFIDResults result;

		TagData tagData;
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;
		result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, filter, accessOperationParams,  antennaInfo, tagData,  null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence, uniqueId,true);

		// Tag-level outcomes are returned, not thrown. Success needs three things: the native call
		// succeeds, an operation status is present, and the reported word count equals the
		// request. For example, 4 words requested and 3 reported gives
		// RFID_ACCESS_TAG_WRITE_FAILED. A missing status gives RFID_ACCESS_TAG_NOT_FOUND.
		if (RFIDResults.RFID_API_SUCCESS == result) {
			if (tagData.getOpStatus()!= null)
			{
			 if (writeAccessParams.getWriteDataLength() == (tagData.getNumberOfWords()))
			 {
				 return RFIDResults.RFID_API_SUCCESS;
			 }
			 else
			 {
				 return RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED; 
			 }
			}
			else
			{
				return RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
			}
		}
		
		 // A failing native result is handed back unchanged instead of going through
		 // ThrowException.
		 return result;  
	}
	
	/**
	 * Performs a access Kill operation for single tag synchronously.
	 * @param tagId
	 * Tag ID
	 * @param killAccessParams
	 * Parameters for the access kill operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @param accessSequence
	 * Access sequence flag passed to the access operation
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void killWait(String tagId, KillAccessParams killAccessParams, AntennaInfo antennaInfo, boolean accessSequence ) throws InvalidUsageException, OperationFailureException {
		if (tagId == null)
			throw new InvalidUsageException("KillWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("KillWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("KillWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (killAccessParams == null)
			throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");

		TagData tagData = new TagData();
		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
		accessOperationParams.m_KillAccessParams = killAccessParams;
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo, null, tagData, null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,false);
		if (RFIDResults.RFID_API_SUCCESS != result ) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"KillWait", result, true);
		}
	}

	/**
	 * Performs a access Kill operation for single tag synchronously with Antenna info.
	 * @param tagId
	 * Tag ID
	 * @param killAccessParams
	 * Parameters for the access kill operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void killWait(String tagId, KillAccessParams killAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException{
		killWait(tagId, killAccessParams, antennaInfo,false);
	}
	
	/**
	 * Performs Asynchronous Tag Kill. Initiates a Tag Kill operation with the specified parameters and filter criteria where an event is notified.
	 * @param killAccessParams
	 * Parameters for the access kill operation
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void killEvent(KillAccessParams killAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if (killAccessParams == null)
			throw new InvalidUsageException("KillEvent - killAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
		accessOperationParams.m_KillAccessParams = killAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"KillEvent", result, true);
		}
	}
	
	/*
 	 * Kills using an access filter and returns the result, checking the operation status of the tag data.
 	 */
	public RFIDResults killSync(String tagId, AccessFilter filter, KillAccessParams killAccessParams, AntennaInfo antennaInfo,TagData opParams,  boolean accessSequence,int uniqueId)  throws InvalidUsageException, OperationFailureException
	{
		// Only killAccessParams is validated here. Tags are selected by filter and uniqueId
		// through the filter overload of the wrapper.
		if (killAccessParams == null)
			throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");

		TagData tagData;
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;


		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
		accessOperationParams.m_KillAccessParams = killAccessParams;
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, filter, accessOperationParams, antennaInfo, tagData, null, m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence, uniqueId,true);

		// Only ACCESS_SUCCESS counts as a kill; any other status gives RFID_ACCESS_TAG_KILL_FAILED
		// and a missing status gives RFID_ACCESS_TAG_NOT_FOUND. A failing native result is
		// returned as it is, not thrown.
		if (RFIDResults.RFID_API_SUCCESS == result) {
			if (tagData.getOpStatus()!= null)
			{
				if (tagData.getOpStatus() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
					return RFIDResults.RFID_API_SUCCESS;
				else
					return RFIDResults.RFID_ACCESS_TAG_KILL_FAILED; 
			}
			else
			{
				return RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
			}
		}
		return result;
	}
	
	/**
	 * Perform a lock operation for a single tag synchronously.
	 * @param tagId
	 * Tag ID
	 * @param lockAccessParams
	 * Parameters for the lock operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @param accessSequence
	 * Access sequence flag passed to the access operation
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void lockWait(String tagId, LockAccessParams lockAccessParams, AntennaInfo antennaInfo,boolean accessSequence ) throws InvalidUsageException, OperationFailureException {
		if (tagId == null)
			throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("LockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("LockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (lockAccessParams == null)
			throw new InvalidUsageException("LockWait - lockAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();

		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
		accessOperationParams.m_LockAccessParams = lockAccessParams;
		// No TagData is passed, so a successful lock returns no per-tag result to the caller.
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"LockWait", result, true);
		}
	}

	/**
	 * Perform a lock operation for a single tag synchronously.
	 * @param tagId
	 * Tag Id
	 * @param lockAccessParams
	 * Parameters for the lock operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void lockWait(String tagId, LockAccessParams lockAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		lockWait(tagId, lockAccessParams, antennaInfo,false);
	}

	/**
	 * Performs Asynchronous Tag Lock. Initiates a Tag Lock operation with the specified parameters and filter criteria where an event is notified.
	 * @param lockAccessParams
	 * Parameters for the access lock operation
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void lockEvent(LockAccessParams lockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if (lockAccessParams == null)
			throw new InvalidUsageException("LockEvent - lockAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
		accessOperationParams.m_LockAccessParams = lockAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result)
		{	
			ProcessErrorCode.ThrowException(m_hReaderHandle,"LockEvent", result, true);
		}
	}

	/**
	 *  Performs synchronous Tag Block Write. Blocks, until the write is completed.
	 * @param tagId
	 * Tag ID. This is a Hexadecimal string. The length of the string should have an even number of characters. In case of Filter or MatchPattern usage, the length of this tagId should match the length of Mask.
	 * @param writeAccessParams
	 * Parameters for the block write operation.
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas.
	 * @param opParams
	 * AccessOperParams
	 * @param accessSequence
	 * Reset access sequence
	 * @param setOpParams
     * The flag to set/unset accesssOperation params in SetAccessCriteria. Use true to override antenna cycling
     * and operate till accesssOperation  is working
     * @throws InvalidUsageException the invalid usage exception
     * @throws OperationFailureException the operation failure exception
     */
	public void blockWriteWait(String tagId, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams, boolean accessSequence, boolean setOpParams) throws InvalidUsageException, OperationFailureException {
		
		if (tagId == null)
			throw new InvalidUsageException("BlockWriteWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("BlockWriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("BlockWriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (writeAccessParams == null)
			throw new InvalidUsageException("BlockWriteWait - writeAccessParams", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");

		/*	In Fx protocol WriteDataLength sould represent words on contrary to ascii/hex pairs */
		if (protocol.equals("FX"))
		{
			// Same unit rule as writeWait: outside FX, 3 words need at least 6 bytes of write
			// data.
			if(writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength())
			 	throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		}
		else
		{
			if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2)
				throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
		}

		TagData tagData;
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;

		// A zero length passes the size check above for any array, so it is caught here instead.
		if(writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("BlockWriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
		if(writeAccessParams.getWriteRetries() < 1)
			throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo, null, tagData, null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,setOpParams);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockWriteWait", result, true);
		}
	}

	/**
	 *  Performs synchronous Tag Block Write. Blocks, until the write is completed.
	 * @param tagId
	 * Tag Id
	 * @param writeAccessParams
	 * Parameters for the block write operation.
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas.
	 * @param opParams
	 * AccessOperParams
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockWriteWait(String tagId, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData opParams) throws InvalidUsageException, OperationFailureException {
		blockWriteWait(tagId, writeAccessParams, antennaInfo, opParams, false,false);
	}

	/**
	 * Performs Asynchronous Tag Block Write. Initiates a Tag Block Write operation with the specified parameters and filter criteria where an event is notified.
	 * @param writeAccessParams
	 * Parameters for the block write operation.
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockWriteEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if (writeAccessParams == null)
			throw new InvalidUsageException("BlockWriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
		if (writeAccessParams.getWriteData() == null)
			throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		// As in writeEvent, only null data and zero length are rejected before the block write is
		// started.
		if (writeAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
		accessOperationParams.m_WriteAccessParams = writeAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockWriteEvent", result, true);
		}
	}

	/**
	 *  Perform a block erase operation for a single tag synchronously.
	 * @param tagID
	 * Tag ID
	 * @param blockEraseAccessParams
	 * Parameters for the block erase operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @param opParams
	 * AccessOperParams
	 * @param accessSequence
	 * Access sequence flag passed to the access operation
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockEraseWait(String tagID, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TagData opParams, boolean accessSequence) throws InvalidUsageException, OperationFailureException {
		if (tagID == null)
			throw new InvalidUsageException("BlockEraseWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagID.length() == 0)
			throw new InvalidUsageException("BlockEraseWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagID.length() % 2 != 0)
			throw new InvalidUsageException("BlockEraseWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (blockEraseAccessParams == null)
			throw new InvalidUsageException("BlockEraseWait - blockEraseAccessParams", "ERROR_PARAMETER_NULL");

		TagData tagData;
		if (opParams == null)
			tagData = new TagData();
		else
			tagData = opParams;

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
		accessOperationParams.m_BlockEraseAccessParams = blockEraseAccessParams;
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagID, accessOperationParams, null, antennaInfo, null, tagData, null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,false);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockEraseWait", result, true);
		}
	}

	/**
	 *  Perform a block erase operation for a single tag synchronously.
	 * @param tag_id
	 * Tag ID
	 * @param blockEraseAccessParams
	 * Parameters for the block erase operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @param opParams
	 * AccessOperParams
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockEraseWait(String tag_id, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TagData opParams) throws InvalidUsageException, OperationFailureException {
		blockEraseWait(tag_id, blockEraseAccessParams, antennaInfo, opParams, false);
	}


	/**
	 * Performs Asynchronous Tag Block Erase. Initiates a Tag Block Erase operation with the specified parameters and filter criteria where an event is notified.
	 * @param blockEraseAccessParams
	 * Parameters for the block erase operation
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockEraseEvent(BlockEraseAccessParams blockEraseAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if (blockEraseAccessParams == null)
			throw new InvalidUsageException("BlockEraseEvent - blockEraseAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
		accessOperationParams.m_BlockEraseAccessParams = blockEraseAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockEraseEvent", result, true);
		}
	}

	/**
	 *  Performs synchronous Tag Block Permalock Write. Blocks, until the write is completed.
	 * @param tagId
	 * Tag ID of the tag.
	 * @param blockPermalockAccessParams
	 * Parameters for the access blockPermalock operation.
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas.
	 * @param accessSequence
	 * Access sequence flag passed to the access operation.
	 * @return TagData
	 * TagData of the tag
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public TagData blockPermalockWait(String tagId, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo, boolean accessSequence) throws InvalidUsageException, OperationFailureException {
		if (tagId == null)
			throw new InvalidUsageException("BlockPermalockWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("BlockPermalockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("BlockPermalockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if (blockPermalockAccessParams == null)
			throw new InvalidUsageException("BlockPermalockWait - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");

		TagData tagData = new TagData();
		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
		accessOperationParams.m_BlockPermalockAccessParams = blockPermalockAccessParams;
		
		// Same struct setup as readWait. It replaces any struct left on this instance by an
		// earlier readWait or blockPermalockWait.
		m_pTagDataStruct = new TAG_DATA();
		m_pTagDataStruct.structInfo = new STRUCT_INFO();
		m_pTagDataStruct.seenTime = new SEEN_TIME();
		if(m_IsUTCClockSupported) {
			m_pTagDataStruct.seenTime.utcTime = new UTC_TIME();
			m_pTagDataStruct.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
			m_pTagDataStruct.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
		} else {
			m_pTagDataStruct.seenTime.upTime = new UP_TIME();
		}
		m_pTagDataStruct.tagEventTimeStamp = new SYSTEMTIME();
		m_pTagDataStruct.location = new LOCATION_INFO();
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, tagId, accessOperationParams, null, antennaInfo, null, tagData, m_pTagDataStruct,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, accessSequence,false);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockPermalockWait", result, true);
			// Reached only if ThrowException returns; the caller then gets null.
			tagData = null;
		}
		return tagData;
	}

	/**
	 *  Performs synchronous Tag Block Permalock Write. Blocks, until the write is completed.
	 * @param tagID
	 * Tag ID of the tag.
	 * @param blockPermalockAccessParams
	 * Parameters for the access blockPermalock operation.
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas.
	 * @return TagData
	 * TagData of the tag
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public TagData blockPermalockWait(String tagID, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
		return blockPermalockWait(tagID, blockPermalockAccessParams, antennaInfo,false);
	}

	/**
	 * Performs Asynchronous Block permalock operation with the specified parameterS and filter criteria. An event is notified where the permalock operation is performed.
	 * @param blockPermalockAccessParams
	 * Parameters for the block permalock operation
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void blockPermalockEvent(BlockPermalockAccessParams blockPermalockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if (blockPermalockAccessParams == null)
			throw new InvalidUsageException("BlockPermalockEvent - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams = new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
		accessOperationParams.m_BlockPermalockAccessParams = blockPermalockAccessParams;

		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams, accessFilter, antennaInfo, null, null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"BlockPermalockEvent", result, true);
		}
	}

	 /** Use this method to stop Async Access Sequence 
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
	public void stopAccess() throws InvalidUsageException, OperationFailureException{
		RFIDResults result = API3Wrapper.StopAccess(m_hReaderHandle);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"StopSequence",result, true);
		}
	}

	 /** Use this method to write 'newTagID' to the tag whose current TagID is 'tagId' 
     * @param tagId
     * Tag ID of the Tag.
     * @param writeSpecificFieldAccessParams
     * Access Parameters for write operation
       @throws InvalidUsageException
     * @throws OperationFailureException
     */
	public void writeTagIDWait(String tagId, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException 
	{
		if(tagId == null)
			throw new InvalidUsageException("WriteTagIDWait - tagID is null", "ERROR_PARAMETER_NULL");
		if(tagId.length() == 0)
			throw new InvalidUsageException("WriteTagIDWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if(tagId.length() % 2 != 0)
			throw new InvalidUsageException("WriteTagIDWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if(writeSpecificFieldAccessParams == null)
			throw new InvalidUsageException("WriteTagIDWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

		// Field writes use their own native entry point, with the target field chosen by
		// WRITE_FIELD_CODE. Only non-null data and a non-zero length are checked here, not the
		// array size against the length.
		RFIDResults result = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle,tagId, writeSpecificFieldAccessParams,
				WRITE_FIELD_CODE.WRITE_FIELD_TAGID,antennaInfo);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteTagIDWait", result, true);
		} 
	}
	
	 /** Use this method to write a new kill password to the tag.
     * @param tagId
     * Tag ID of the Tag.
     * @param writeSpecificFieldAccessParams
     * Access Parameters for write operation
       @throws InvalidUsageException
     * @throws OperationFailureException
     */
	public void writeKillPasswordWait(String tagId, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException 
	{
	 	if(tagId == null)
			throw new InvalidUsageException("WriteKillPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
		if(tagId.length() == 0)
			throw new InvalidUsageException("WriteKillPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if(tagId.length() % 2 != 0)
			throw new InvalidUsageException("WriteKillPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if(writeSpecificFieldAccessParams == null)
			throw new InvalidUsageException("WriteKillPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

		// Same checks and entry point as writeTagIDWait; only the field code differs.
		RFIDResults result = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle,tagId, writeSpecificFieldAccessParams,
				WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD,antennaInfo);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteKillPasswordWait", result, true);
		} 
	}
	
	 /** Use this method to write a new access password to the tag.
     * @param tagId
     * Tag ID of the Tag. 
     * @param writeSpecificFieldAccessParams
     * Access Parameters for write operation
       @throws InvalidUsageException
     * @throws OperationFailureException
     */
	public void writeAccessPasswordWait(String tagId, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException 
	{
		if(tagId == null)
			throw new InvalidUsageException("WriteAccessPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
		if(tagId.length() == 0)
			throw new InvalidUsageException("WriteAccessPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if(tagId.length() % 2 != 0)
			throw new InvalidUsageException("WriteAccessPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if(writeSpecificFieldAccessParams == null)
			throw new InvalidUsageException("WriteAccessPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteData() == null)
			throw new InvalidUsageException("WriteAccessPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
		if(writeSpecificFieldAccessParams.getWriteDataLength() == 0)
			throw new InvalidUsageException("WriteAccessPassword - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
		
		// Same checks and entry point as writeTagIDWait, but targeting the access password field.
		RFIDResults result = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle,tagId,  writeSpecificFieldAccessParams,
				WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD,antennaInfo);
		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"WriteAccessPasswordWait", result, true);
		}
	}
	
	/**
	 * Perform a recomission operation for a single tag synchronously.
	 * @param tagId
	 * Tag ID
	 * @param recommisionAccessParams
	 * Parameters for the recommission operation
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void recommisionWait(String tagId, RecommisionAccessParams recommisionAccessParams, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException 
	{
		if (tagId == null)
			throw new InvalidUsageException("RecommisionWait - tagID", "ERROR_PARAMETER_NULL");
		if (tagId.length() == 0)
			throw new InvalidUsageException("RecommisionWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
		if (tagId.length() % 2 != 0)
			throw new InvalidUsageException("RecommisionWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
		if(recommisionAccessParams == null)
			throw new InvalidUsageException("RecommisionWait - recommisionAccessParams", "ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams=new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode=ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
		accessOperationParams.m_RecommisionAccessParams=recommisionAccessParams;

		// Recommission always passes accessSequence as false and supplies no TagData, so nothing
		// per tag is returned.
		RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,tagId,accessOperationParams,null,antennaInfo,null,null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported,false,false);
		if(RFIDResults.RFID_API_SUCCESS  != result )
		{
			ProcessErrorCode.ThrowException(m_hReaderHandle,"RecommisionWait",result,true);
		}

	}
	
	/**
	 * Performs Asynchronous recommission operation with the specified parameters and filter criteria. An event is notified where recommission operation is performed.
	 * @param recommisionAccessParams
	 * Parameters for the recommission operation
	 * @param accessFilter
	 * The filter to be applied
	 * @param antennaInfo
	 * Specifies the antenna to be used for the operation. Use null for all antennas
	 * @throws InvalidUsageException the invalid usage exception
	 * @throws OperationFailureException the operation failure exception
	 */
	public void recommisionEvent(RecommisionAccessParams recommisionAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException
	{
		if(recommisionAccessParams == null)
			throw new InvalidUsageException("RecommisionEvent - recommisionAccessParams","ERROR_PARAMETER_NULL");

		AccessOperationParams accessOperationParams =new AccessOperationParams();
		accessOperationParams.m_AccessOperationCode=ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
		accessOperationParams.m_RecommisionAccessParams=recommisionAccessParams;
		RFIDResults result=API3Wrapper.C1G2AccessOperation(m_hReaderHandle,"",accessOperationParams,accessFilter,antennaInfo,null,null,null,m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported,false,false);
		if(RFIDResults.RFID_API_SUCCESS != result)
		{
			ProcessErrorCode.ThrowException(m_hReaderHandle,"RecommisionEvent",result,true);
		}

	}
		
	/** This method is used to get the OpCode and Respective OpStatus of the failed OpCode 
     * @param OpCode
     * Specifies the OpCodes of operations that are done.
     * @param OpStatus
     * TagData.Get the OpCode of the failed OpStatus Operations.
       @throws InvalidUsageException the invalid usage exception
     * @throws OperationFailureException the operation failure exception
     */
	public void getLastAccessResult(int[] OpCode, int[] OpStatus) throws InvalidUsageException, OperationFailureException
	{
		// Results come back only through the two arrays the caller allocates; the method itself
		// returns nothing.
		RFIDResults result = API3Wrapper.GetLastAccessResult(m_hReaderHandle,OpCode,OpStatus);

		if (RFIDResults.RFID_API_SUCCESS != result) {
			ProcessErrorCode.ThrowException(m_hReaderHandle,"GetLastAccessResult", result, true);
		}
	}
	
	protected static void AssignMethods(String language){}
	
	public class Sequence
	{
		/**
		 * This also shadows the outer flag. TagAccess copies its value in at construction, and
		 * later changes to the outer flag do not reach it.
		 */
		boolean m_IsUTCClockSupported;
		/**
		 * This shadows TagAccess.m_hReaderHandle. Every Sequence method passes this copy to the
		 * wrapper, so the reader handle must be set on the Sequence itself.
		 */
		int m_hReaderHandle;
		TagAccess m_TagAccess;


		public Sequence(TagAccess tagAccess)
		{
			m_TagAccess = tagAccess;
		}
		/**
		 * Local mirror of the operations added to the reader. It changes only after each native
		 * call has been checked. stopSequence, deInitSequence and deleteAll clear it, and
		 * getLength and getOperation read only this list.
		 */
		private ArrayList m_OperationSequence = new ArrayList();
		
		void init() throws InvalidUsageException, OperationFailureException
		{
			initSequence();
		}

        /**
         * Init AccessSequence.
         * Initialize Access Sequence on the reader. Only one sequence is present. Calling this method when the sequence is already initialized has no effect.
         * After this operation the sequence is in non executing state.
         * Once this method is called, application must use matching DeInitSequence method. Otherwise calling InitSequence afterwards will fail with ERROR_RFID_ACCESS_SEQUENCE_IN_USE.
         * Operations should be added only after calling this method.
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void initSequence() throws InvalidUsageException, OperationFailureException 
		{
			RFIDResults result = API3Wrapper.InitializeAccessSequence(m_hReaderHandle);
			// RFID_ACCESS_SEQUENCE_IN_USE is accepted as success, so calling initSequence on an
			// already initialized sequence does not throw.
			if(RFIDResults.RFID_API_SUCCESS != result && RFIDResults.RFID_ACCESS_SEQUENCE_IN_USE != result)
			{
			 	ProcessErrorCode.ThrowException(m_hReaderHandle,"InitSequence",result, true);
			}
		}
		
        /**
         * Perform Access Sequence.
         * Initiate performing the access sequence on all tags in the field based on access criteria specified previously.
         * This is an asynchronous operation and starts the sequence execution. During the execution, the access sequence operations cannot
         * be deleted, stopped or performed. The execution stops after all available tags are processed or StopSequence(int) method is called.
         * Tags are notified through events when this operation is in progress.
         * Tag Access Sequence also supports Triggers so sequence of tag operations can be started at specific timestamps or events.
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void performSequence() throws InvalidUsageException, OperationFailureException 
		{
			AccessOperationParams accessOpParam = new AccessOperationParams();
			// No operation code or tag ID is given. The flag marks this call as a request to run
			// the sequence built with add.
			accessOpParam.isPerformingAccessSequence = true;

			RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParam, null, null,null, null,null,TagAccess.this.m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

			if (RFIDResults.RFID_API_SUCCESS != result) {
				ProcessErrorCode.ThrowException(m_hReaderHandle,"PerformSequence", result, true);
			}
		}
		
        /**
         * Perform Access Sequence.
         * Initiate performing the access sequence on all tags in the field based on access criteria specified either previously or in this method.
         * This is an asynchronous operation and starts the sequence execution. During the execution, the access sequence operations cannot
         * be deleted, stopped or performed. The execution stops after all available tags are processed or StopSequence(int) method is called.
         * Tags are notified through events when this operation is in progress.
         * Tag Access Sequence also supports Triggers so sequence of tag operations can be started at specific timestamps or events.
         * @param accesFilter
         * - PreFilters to be applied for Access Sequence.
         * @param trigInfo
         * - Tag Access Sequence trigger.
         * @param antennaInfo
         * - Specifies the antenna to be used for the operation. Use null for all antennas.
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void performSequence(AccessFilter accesFilter, TriggerInfo trigInfo, AntennaInfo antennaInfo ) throws InvalidUsageException, OperationFailureException 
		{
			AccessOperationParams accessOpParam = new AccessOperationParams();
			accessOpParam.isPerformingAccessSequence = true;

			// Same as the overload above, except that the filter, trigger and antenna selection
			// are passed through for this run.
			RFIDResults result = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParam, accesFilter, antennaInfo,trigInfo, null,null,TagAccess.this.m_nativeLibParams.getTagDataHandle(),m_IsUTCClockSupported, false,false);

			if (RFIDResults.RFID_API_SUCCESS != result) {
				ProcessErrorCode.ThrowException(m_hReaderHandle,"PerformSequence", result, true);
			}
		}

        /**
         * Stop execution of an Access Sequence.
         * Stop execution of an access sequence. It also clears current criteria and destroy all objects created for that criteria.
         * To use another access sequence, the corresponding init method would have to be called.
         * If there was no performSequence(Object...) operation started at the time of this call, this method has no effect.
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void stopSequence() throws InvalidUsageException, OperationFailureException
		{
			RFIDResults result = API3Wrapper.StopAccessSequence(m_hReaderHandle);
			if(RFIDResults.RFID_API_SUCCESS != result)
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle,"StopSequence", result, true);
			}
			// The list is cleared only after the native stop. If ThrowException throws, the list
			// keeps its entries.
			m_OperationSequence.clear();
		}
		
		/**
		* Deinitialize access sequence, release memory occupied by Access Sequence.
		* This method has no effect if the sequence is in executing state or has not been initialized by calling the InitSequence(int) method.
		* After deinitialization InitSequence(int) should be called prior calling PerformSequence(Object...).
		 * @throws OperationFailureException 
		 * @throws InvalidUsageException *
		 */
		public void deInitSequence() throws InvalidUsageException, OperationFailureException 
		{
			RFIDResults result = API3Wrapper.DeinitializeAccessSequence(m_hReaderHandle);
			if(RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle,"DeInitSequence", result, true);

			// As in stopSequence, the local list is cleared only once the native deinitialization
			// has been checked.
			m_OperationSequence.clear();
		}
		
		/**
		 *  Get the length of the Operation Sequence. For automated looping.
		 */
		public int getLength()
		{
			// Counts only the local list, so operations added to the reader by other means are not
			// included.
			return m_OperationSequence.size();
		}

        /**
         * Get the operation corresponding to a specified OperationIndex.
         * @param operationIndex
         * Operation Index
         * @return Operation
         * The operation object
         * @throws InvalidUsageException the invalid usage exception
         */
        public Object getOperation(int operationIndex) throws InvalidUsageException
		{
			// This indexes the local list, not the reader. The valid range is 0 to getLength() -
			// 1; an empty sequence rejects every index.
			if (operationIndex < 0 || operationIndex >= m_OperationSequence.size())
				throw new InvalidUsageException("OperationSequence[] : ", "ERROR_INDEXOUTOFRANGE");

			return m_OperationSequence.get(operationIndex);
		}
		
        /**
         * Add an operation to the Tag Access Sequence.
         * Add an operation to the tag access sequence. Any operation added takes a new index in sequence.
         * @param operation
         * Access Operation
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void add(Operation operation) throws InvalidUsageException, OperationFailureException
		{
			RFIDResults result = API3Wrapper.AddOperationToAccessSequence(m_hReaderHandle, operation);
			if(RFIDResults.RFID_API_SUCCESS != result)
				ProcessErrorCode.ThrowException(m_hReaderHandle,"Add", result, true);

			// The operation is recorded only after the native result is checked. The list order
			// therefore follows the order of accepted adds.
			m_OperationSequence.add(operation);
		}
		
        /**
         * Delete a specific operation from the Tag Access Sequence.
         * Delete an operation from the Tag Access sequence.
         * @param operation
         * Access operation
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void delete(Operation operation) throws InvalidUsageException, OperationFailureException
		{
			// The reader deletes by m_nOperationIndex. The local list removes by object identity,
			// because Operation does not override equals.
			RFIDResults result = API3Wrapper.DeleteOperationFromAccessSequence(m_hReaderHandle, operation.m_nOperationIndex);
			if(RFIDResults.RFID_API_SUCCESS != result)
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle,"Delete", result, true);
			}
			m_OperationSequence.remove(operation);
		}
		
        /**
         * Delete all operations from the Tag Access Sequence
         * @throws InvalidUsageException the invalid usage exception
         * @throws OperationFailureException the operation failure exception
         */
        public void deleteAll() throws InvalidUsageException, OperationFailureException
		{
			// Index -1 is the value this method uses to delete every operation in one call.
			RFIDResults result  = API3Wrapper.DeleteOperationFromAccessSequence(m_hReaderHandle,-1);
			if(RFIDResults.RFID_API_SUCCESS != result)
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle,"DeleteAll", result, true);
			}
			m_OperationSequence.clear();
		}
		
		/**
		 * Singular operation in the Tag Access Sequence, identified with an OperationIndex.
		 */
		public class Operation
		{
			private ACCESS_OPERATION_CODE m_eAccessOperationCode;
			int m_nOperationIndex;
			
			public Operation()
			{
				// Every parameter object is created up front. None of these fields is ever null,
				// whatever operation code is set later.
				ReadAccessParams = new ReadAccessParams();
				WriteAccessParams = new WriteAccessParams();
				BlockWriteAccessParams = new WriteAccessParams();
				LockAccessParams = new LockAccessParams();
				KillAccessParams = new KillAccessParams();
				BlockEraseAccessParams = new BlockEraseAccessParams();
				// The NXP and Impinj parameter types are inner classes of those objects. They are
				// created through this TagAccess's NXP and Impinj fields, which must already be
				// set.
				SetEASParams = TagAccess.this.NXP.new SetEASParams();
				ReadProtectParams = TagAccess.this.NXP.new ReadProtectParams();
				ResetReadProtectParams = TagAccess.this.NXP.new ResetReadProtectParams();
				ChangeConfigParams = TagAccess.this.NXP.new ChangeConfigParams();
				BlockPermaLockAccessParams = new BlockPermalockAccessParams();
				QTReadAccessParams = TagAccess.this.Impinj.new QTReadAccessParams();
				QTWriteAccessParams = TagAccess.this.Impinj.new QTWriteAccessParams();
				RecommisionAccessParams = new RecommisionAccessParams();
			}
			
            /**
             * Get the access operation code for the operation.
             * @return ACCESS_OPERATION_CODE
             * The access operation code of the operation
             */
            public ACCESS_OPERATION_CODE getAccessOperationCode()
			{
				return m_eAccessOperationCode;
			}
			
            /**
             * Set the access operation code for the operation.
             * @param accessOperationCode
             * The access operation code of the operation. This must not be set directly.
             * However it can be used to determine the operation
             */
            public void setAccessOperationCode(ACCESS_OPERATION_CODE accessOperationCode)
			{
				m_eAccessOperationCode = accessOperationCode;	
			}
			
            /**
             * Get the operation index for the operation.
             * @return int
             * The operation index.
             */
            public int getOperationIndex()
			{
				return m_nOperationIndex;
			}
			
			/*
			class for containing operation parameters of Individual operation
			*/
			public ReadAccessParams ReadAccessParams;
			public WriteAccessParams WriteAccessParams;
			public WriteAccessParams BlockWriteAccessParams;
			public LockAccessParams LockAccessParams;
			public KillAccessParams KillAccessParams;
			public BlockEraseAccessParams BlockEraseAccessParams;
			public NXP.SetEASParams SetEASParams;
			public NXP.ReadProtectParams ReadProtectParams;
			public NXP.ResetReadProtectParams ResetReadProtectParams;
			public NXP.ChangeConfigParams ChangeConfigParams;
			public BlockPermalockAccessParams BlockPermaLockAccessParams;
			public Impinj.QTReadAccessParams QTReadAccessParams;
			public Impinj.QTWriteAccessParams QTWriteAccessParams;
			public RecommisionAccessParams RecommisionAccessParams;
		}	
	}
	
	public class WriteAccessParams
	{
		private byte[] m_WriteData;
		private int m_nByteOffset;
		private int m_nWriteDataLength;
		private long m_nAccessPassword;
		private MEMORY_BANK m_eMemoryBank;
		private int m_nRetries;
		
		/**
		 *	Parameterized constructor
		 * @param memoryBankId
		 * @param byteOffset
		 * @param writeDataLength
		 * @param accessPassword
		 * @param writeData
		 */
		public WriteAccessParams(MEMORY_BANK memoryBankId, int byteOffset, int writeDataLength, long accessPassword, byte[] writeData)
		{
			// This constructor never sets m_nRetries, so it stays 0. writeWait, write, writeblock
			// and blockWriteWait then reject these params until setWriteRetries is called with 1
			// or more. The default constructor sets 1.
			m_eMemoryBank = memoryBankId;
			m_nByteOffset = byteOffset;
			m_nWriteDataLength = writeDataLength;
			m_nAccessPassword = accessPassword;
			m_WriteData = writeData;
		}
		
		/**
		 *	Default constructor
		 */
		public WriteAccessParams()
		{
			m_WriteData = null;
			m_nByteOffset = 0;
			m_nWriteDataLength = 0;
			m_nAccessPassword = 0;
			m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
			m_nRetries = 1;
		}
		
        /**
         * Gets the value to be written to a tag.
         * @return byte[].
         * The value to be written to a tag, array of bytes
         */
        public byte[] getWriteData()
		{
			return m_WriteData;
		}

        /**
         *	Sets the value to be written to a tag.
         * @param dataInHex
         * The value in hex to be set
         */
        public void setWriteData(String dataInHex)
		{
			// Parsed with the "byteArrayTwoNibble" format, whereas WriteSpecificFieldAccessParams
			// parses with "byteArray".
			m_WriteData = (byte[]) Util.ParseArrayFromString(dataInHex, "byteArrayTwoNibble", "HEX");
		}

        /**
         * Gets the value to be written to a tag.
         * @return String.
         * The value to be written to a tag, HexNibble String
         */
        public String getStringWriteData()
		{
			return Util.ConvertArrayToString(m_WriteData, "byteArrayTwoNibble", "HEX").toString();
		}
		
        /**
         * Sets the value to be written to a tag.
         * @param writeData
         * The value to be set
         */
        public void setWriteData(byte[] writeData)
		{
			// Stores the caller's array itself, so later changes to that array change what is
			// written.
			m_WriteData = writeData;
		}
		
        /**
         * Get the memory bank id of the tag's memory to which data will be written.
         * @return Bank id of tag's memory
         */
        public MEMORY_BANK getMemoryBank()
		{
			return m_eMemoryBank;
		}
		
        /**
         * Set the memory bank of the tag's memory to be written into.
         * @param bankId
         * Memory bank in tag
         */
        public void setMemoryBank(MEMORY_BANK bankId)
		{
			m_eMemoryBank = bankId;
		}

        /**
         * Get the access password of the tag to which we need to write.
         * @return access password value
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}
		
        /**
         * Set the access password of the tag to which we need to write.
         * Access password has 0 value by default, which represents no access password is written into the tag.
         * @param accessPassword
         * Access Password
         */
        public void setAccessPassword(long accessPassword)
		{
			m_nAccessPassword = accessPassword;
		}

        /**
         * Gets the Offset relative to the start of the bank for the data to be written to the tag with respect to words.
         * @return word offset
         */
        public int getOffset()
		{
			// The offset is stored in bytes. Word offset 5 is byte offset 10, and an odd byte
			// offset such as 7 reads back as word 3.
			return m_nByteOffset / 2;
		}

        /**
         * Sets the Offset relative to the start of the bank for the data to be written to the tag with respect to words.
         * Offset of the data from the beginning of the memory bank. For example, if offset is set to 5, the write would start
         * at 6th word into the bank. 
         * @param wordOffset
         * Word Offset of the data from the beginning of the memory bank
         */
        public void setOffset(int wordOffset)
		{
			// Word to byte conversion: setOffset(5) stores 10, so the write starts at the sixth
			// word.
			m_nByteOffset = wordOffset * 2;
		}

        /**
         * Get the offset relative to the start of the bank for the data to be written to the tag.
         * @return Offset in bytes
         */
        public int getByteOffset()
		{
			return m_nByteOffset;
		}

        /**
         * Set the offset relative to the start of the bank for the data to be written to the tag.
         * For example, if offset is set to 5, the write would start at 5th byte into the bank.  
         * @param byteOffset
         * Offset for the data to be written
         */
        public void setByteOffset(int byteOffset)
		{
			m_nByteOffset = byteOffset;
		}

        /**
         * Gets the number of data words to be written to a tag.
         * @return number of data words to be written
         */
        public int getWriteDataLength()
		{
			// Counted in words, while getWriteData is in bytes. Outside FX the write methods
			// require at least twice this many bytes.
			return m_nWriteDataLength;
		}
		
        /**
         * Set the number of words in data to be written to the tag.
         * @param writeDataLength
         * Length of write data in words
         */
        public void setWriteDataLength(int writeDataLength)
		{
			m_nWriteDataLength = writeDataLength;
		}

        /**
         * Gets the number of retries when the write operation fails.
         * @return number of retries
         */
        public int getWriteRetries()
		{
			return m_nRetries;
		}
		
        /**
         *	Sets the number of retries when the write operation fails. The default value is 1.
         * @param writeRetries
         * Number of write retries.
         */
        public void setWriteRetries(int writeRetries)
		{
			m_nRetries = writeRetries;
		}
	}
	
	/**
	 * Represents the parameters used for the read operation on a tag.
	 */
	public class ReadAccessParams
	{
		private int m_nByteOffset;
		private long m_nAccessPassword;
		private int m_nByteCount;
		private MEMORY_BANK m_eMemoryBank;
		
		/**
		 * Parameterized constructor
		 * @param memoryBankId
		 * @param byteOffset
		 * @param byteCount
		 * @param accessPassword
		 */
		public ReadAccessParams(MEMORY_BANK memoryBankId, int byteOffset, int byteCount, long accessPassword)
		{
			m_eMemoryBank = memoryBankId;
			m_nByteOffset = byteOffset;
			m_nByteCount = byteCount;
			m_nAccessPassword = accessPassword;
		}
		
		/**
		 * Default constructor
		 */
		public ReadAccessParams()
		{
			m_nByteOffset = 0;
			m_nAccessPassword = 0;
			m_nByteCount = 0;
			m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
		}

        /**
         * Get the memory bank onto which the operation will be performed.
         * @return Memory bank to be read
         */
        public MEMORY_BANK getMemoryBank()
		{
			return m_eMemoryBank;
		}
		
        /**
         * The memory bank onto which the operation will be performed.
         * @param memoryBankId
         * The memory bank onto which the operation will be performed.
         */
        public void setMemoryBank(MEMORY_BANK memoryBankId)
		{
			m_eMemoryBank = memoryBankId;
		}

        /**
         * Get the password used for the operation.
         * @return Password required to perform the operation
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}
		
        /**
         * Set the password used for the operation.
         * @param accessPassword
         * Password required to perform the operation
         */
        public void setAccessPassword(long accessPassword)
		{
			m_nAccessPassword = accessPassword;
		}

        /**
         * Get the number words to be read.
         * @return Number of words to be read
         */
        public int getCount()
		{
			// The count is kept in bytes. A byte count of 6 reads as 3 words, and an odd byte
			// count such as 5 reads back as 2.
			return m_nByteCount/2;
		}
		
        /**
         * Set the number of words to be read.
         * @param wordCount
         * Number of words to be read
         */
        public void setCount(int wordCount)
		{
			m_nByteCount = wordCount * 2;
		}

        /**
         * Get the word offset relative to the beginning of the memory bank.
         * @return Word Offset relative to the beginning of the memory bank
         */
        public int getOffset()
		{
			// Same halving as getCount: byte offset 9 reads back as word offset 4.
			return m_nByteOffset/2;
		}
		
        /**
         * Set the word offset relative to the beginning of the memory bank.
         * @param wordOffset
         * Word offset relative to the beginning of the memory bank
         */
        public void setOffset(int wordOffset)
		{
			m_nByteOffset = wordOffset * 2;
		}
	
        /**
         * Get the number of bytes to be read.
         * @return Number of bytes to be read
         */
        public int getByteCount()
		{
			return m_nByteCount;
		}
		
        /**
         * Set the number of bytes to be read.
         * @param byteCount
         * Number of bytes to be read
         */
        public void setByteCount(int byteCount)
		{
			m_nByteCount = byteCount;
		}

        /**
         * Get the byte offset relative to the beginning of the memory bank.
         * @return Byte Offset relative to the beginning of the memory bank
         */
        public int getByteOffset()
		{
			return m_nByteOffset;
		}
		
        /**
         * Set the byte offset relative to the beginning of the memory bank.
         * @param byteOffset
         * Byte offset relative to the beginning of the memory bank
         */
        public void setByteOffset(int byteOffset)
		{
			m_nByteOffset = byteOffset;
		}
	}
	
	/**
	 * Represents the parameters used for the kill operation on a tag.
	 */
	public class KillAccessParams
	{
		private long m_nKillPassword;
		
		/**
		 * Parameterized constructor
		 * @param killPassword
		 */
		public KillAccessParams(long killPassword)
		{
			m_nKillPassword = killPassword;
		}
		
		/**
		 * Default constructor
		 */
		public KillAccessParams()
		{
			m_nKillPassword = 0;
		}

        /**
         * Get the kill password of the tag to perform kill operation.
         * @return Kill Password
         */
        public long getKillPassword()
		{
			return m_nKillPassword;
		}
		
        /**
         * Set the kill password of the tag to perform kill operation.
         * @param killPassword
         * Kill Password
         */
        public void setKillPassword(long killPassword)
		{
			m_nKillPassword = killPassword;
		}
	}

	public class BlockEraseAccessParams
	{
		private MEMORY_BANK m_eMemoryBank;
		private long m_nAccessPassword;
		private int m_nByteCount;
		private int m_nByteOffset;

        /**
         * Parameterized constructor
         * @param memoryBankId
         * Memory bank in the tag
         * @param byteOffset
         * Byte Offset
         * @param byteCount
         * Number of bytes
         * @param accessPassword
         * Access Password
         */
        public BlockEraseAccessParams(MEMORY_BANK memoryBankId, int byteOffset, int byteCount, long accessPassword)
		{
			m_eMemoryBank = memoryBankId;
			m_nByteOffset = byteOffset;
			m_nByteCount = byteCount;
			m_nAccessPassword = accessPassword;
		}
		
		/**
		 * Default constructor
		 */
		public BlockEraseAccessParams()
		{
			// Erase defaults to the user memory bank, whereas the read, write and permalock
			// defaults use the EPC bank.
			m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_USER;
			m_nAccessPassword = 0;
			m_nByteCount = 0;
			m_nByteOffset = 0;
		}

        /**
         * Get the memory bank of the tag to be erased.
         * @return MEMORY_BANK
         * Memory Bank
         */
        public MEMORY_BANK getMemoryBank()
		{
			return m_eMemoryBank;
		}
		
        /**
         * Sets the memory bank
         * @param memoryBankId
         * Memory Bank
         */
        public void setMemoryBank(MEMORY_BANK memoryBankId)
		{
			m_eMemoryBank = memoryBankId;
		}

        /**
         * Get the access password of the tag.
         * @return long
         * Access password
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}
		
        /**
         * Set the access password of the tag.
         * @param accessPassword
         * Access Password
         */
        public void setAccessPassword( long accessPassword )
		{
			m_nAccessPassword = accessPassword;
		}

        /**
         * Get the number of words to be erased.
         * @return int
         * Word count
         */
        public int getCount()
		{
			// Byte count 8 gives 4 words; an odd byte count loses its last byte when read as
			// words.
			return m_nByteCount/2;
		}
		
        /**
         * Set the number of words to be erased.
         * @param wordCount
         * Word count
         */
        public void setCount(int wordCount)
		{
			m_nByteCount = wordCount * 2;
		}

        /**
         * Get the word offset relative to the beginning of the memory bank.
         * @return int
         * Word offset
         */
        public int getOffset()
		{
			return m_nByteOffset/2;
		}
		
        /**
         * Set the word offset relative to the beginning of the memory bank.
         * @param wordOffset
         * Word offset
         */
        public void setOffset(int wordOffset)
		{
			m_nByteOffset = wordOffset * 2;
		}

        /**
         * Get the number of bytes to be erased.
         * @return int
         * Byte count
         */
        public int getByteCount()
		{
			return m_nByteCount;
		}
		
        /**
         * Set the number of bytes to be erased.
         * @param byteCount
         * Byte count
         */
        public void setByteCount(int byteCount)
		{
			m_nByteCount = byteCount;
		}
	
        /**
         * Get the byte offset relative to the beginning of the memory bank.
         * @return Byte offset
         */
        public int getByteOffset()
		{
			return m_nByteOffset;
			
		}
		
        /**
         * Set the byte offset relative to the beginning of the memory bank.
         * @param byteOffset
         * Byte offset
         */
        public void setByteOffset(int byteOffset)
		{
			m_nByteOffset = byteOffset;
		}
	}

	public class BlockPermalockAccessParams
	{
		private boolean m_bReadLock;
		private MEMORY_BANK m_eMemoryBank;
		private int m_nByteCount;
		private int m_nMaskLength;
		private int m_nByteOffset;
		private byte[] m_pMask;
		private long m_nAccessPassword;

        /**
         * Parameterized constructor
         * @param memoryBankId
         * Memory bank in the tag
         * @param readLock
         * The type of permalock (true: Read Lock, false: Write Lock)
         * @param byteOffset
         * Byte Offset
         * @param byteCount
         * Number of bytes
         * @param accessPassword
         * Access Password
         * @param maskLength
         * The length of the mask
         * @param mask
         * The mask for the block permalock operation. Bit with value 1 means the corresponding data block in the tag memory is to be locked
                                and 0 - otherwise. N-th bit corresponds to N-th data block of the memory starting at the given  offset.
                             The first byte represents MSB bits contaning the least significant bits of the range.
         */
        public BlockPermalockAccessParams(MEMORY_BANK memoryBankId, boolean readLock, int byteOffset, int byteCount, long accessPassword, int maskLength, byte[] mask)
		{
			m_eMemoryBank = memoryBankId;
			m_bReadLock = readLock;
			m_nByteOffset = byteOffset;
			m_nByteCount = byteCount;
			m_nAccessPassword = accessPassword;
			// The mask length and the mask are stored independently, and nothing here checks that
			// they agree.
			m_nMaskLength = maskLength;
			m_pMask = mask;
		}
		
		public BlockPermalockAccessParams()
		{
			m_bReadLock = false;
			m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
			m_nByteCount = 0;
			m_nMaskLength = 0;
			m_nByteOffset = 0;
			m_pMask = null;
			m_nAccessPassword = 0;
		}

        /**
         * Get the memory bank of the tag to be permanently locked.
         * @return MEMORY_BANK
         * Memory Bank
         */
        public MEMORY_BANK getMemoryBank()
		{
			return m_eMemoryBank;
		}
		
        /**
         * Set the memory bank of the tag to be permanently locked.
         * @param memoryBankId
         * Memory Bank
         */
        public void setMemoryBank(MEMORY_BANK memoryBankId)
		{
			m_eMemoryBank = memoryBankId;
		}

        /**
         * Get the permalock type - Read Lock, Write Lock etc
         * @return m_bReadLock
         */
        public boolean getReadLock()
		{
			return m_bReadLock;
		}
		
        /**
         * Set the permalock type - Read Lock/WriteLock
         * @param readLock
         * Permalock  type
         */
        public void setReadLock(boolean readLock)
		{
			m_bReadLock = readLock;
		}

        /**
         * Get the data offset relative to the beginning of the memory bank.
         * @return Data Offset (in 16-bit words)
         */
        public int getOffset()
		{
			// Kept in bytes like the other parameter classes. setOffset(3) stores 6, and byte
			// offset 7 reads back as word 3.
			return m_nByteOffset/2;
		}
		
        /**
         * Set the data offset relative to the beginning of the memory bank.
         * @param wordOffset
         * Data Offset (in 16-bit words)
         */
        public void setOffset(int wordOffset)
		{
			m_nByteOffset = wordOffset * 2;
		}

        /**
         * Get the word count to be permanently locked.
         * @return Word Count (16-bit words)
         */
        public int getCount()
		{
			return m_nByteCount/2;
		}
		
        /**
         * Set the word count to be permanently locked.
         * @param wordCount
         * Word Count (16-bit words)
         */
        public void setCount(int wordCount)
		{
			m_nByteCount = wordCount * 2;
		}

        /**
         * Get the byte offset relative to the beginning of the memory bank, for the data to be permanently locked.
         * @return int
         * Byte offset
         */
        public int getByteOffset()
		{
			return m_nByteOffset;
		}
		
        /**
         * Set the byte offset relative to the beginning of the memory bank, for the data to be permanently locked. 
         * @param byteOffset
         * Byte offset
         */
        public void setByteOffset(int byteOffset)
		{
			m_nByteOffset = byteOffset;
		}
	
        /**
         * Get the byte count to be permanently locked.
         * @return Byte count
         */
        public int getByteCount()
		{
			return m_nByteCount;
			
		}
		
        /**
         * Set the byte count to be permanently locked.
         * @param byteCount
         * Byte count
         */
        public void setByteCount(int byteCount)
		{
			m_nByteCount = byteCount;
		}

        /**
         * Get the access password of the tag.
         * @return access password
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}
		
		
        /**
         * Set the access password of the tag.
         * @param accessPassword
         * Tag Access password
         */
        public void setAccessPassword(long accessPassword)
		{
			m_nAccessPassword = accessPassword;
		}

        /**
         * Get the mask byte sequence length.
         * @return Mask byte sequence length
         */
        public int getMaskLength()
		{
			return m_nMaskLength;
		}
		
        /**
         * Set the length of the mask byte sequence length.
         * @param maskLength
         * Mask byte sequence length
         */
        public void setMaskLength(int maskLength)
		{
			m_nMaskLength = maskLength;
		}

        /**
         * Get the mask for the block permalock operation.
         * @return Mask for the block permalock
         */
        public byte[] getMask()
		{
			return m_pMask;
		}
		
        /**
         * Mask for the block permalock operation. 
         * @param mask
         * Bit with value 1 means the corresponding data block in the tag memory is to be locked
         * and 0 - otherwise. N-th bit corresponds to N-th data block of the memory starting at the given  offset.
         * The first byte represents MSB bits contaning the least significant bits of the range. 
         */
        public void setMask(byte[] mask)
		{
			m_pMask = mask;
		}
	}
	
	/**
	 *  Represents locking information for each data field of a tag.
	 *
	 */
	public class LockAccessParams
	{
		private long m_nAccessPassword;
        private final int NUM_LOCK_DATA_FIELDS = 5;
        private LOCK_PRIVILEGE[] m_eLockPrivilege;

        /**
         * Default constructor
         */
        public LockAccessParams() 
		{
			m_nAccessPassword = 0;
			// There is one slot per lock data field, indexed by the LOCK_DATA_FIELD ordinal. The
			// five ordinals must therefore be distinct and below 5.
			m_eLockPrivilege = new LOCK_PRIVILEGE[NUM_LOCK_DATA_FIELDS];
			m_eLockPrivilege[getEPCMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
			m_eLockPrivilege[getTIDMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
			m_eLockPrivilege[getKillPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
			m_eLockPrivilege[getAccessPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
			m_eLockPrivilege[getUserMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
		}
		
		/**
		 * Parameterized constructor
		 * @param accessPassword
		 * @param lockPrivilege
		 */
		public LockAccessParams(long accessPassword, LOCK_PRIVILEGE[] lockPrivilege)
		{
			m_nAccessPassword = accessPassword;
			// Keeps the caller's array, so setLockPrivilege writes into it. The array needs a slot
			// for each of the five ordinals.
			m_eLockPrivilege = lockPrivilege;
		}
		
		/**
		 * Get the memory index in the lock data field for kill password
		 * @return	memory index in the lock data field for kill password
		 */
		public int getKillPasswordMemoryIndex()
		{
			// The index comes from the ordinal field of LOCK_DATA_FIELD and must match the slot
			// order used in the constructor.
			return LOCK_DATA_FIELD.LOCK_KILL_PASSWORD.ordinal;
		}
		
        /**
         * Get the memory index in the lock data field for access password
         * @return	memory index in the lock data field for access password
         */
        public int getAccessPasswordMemoryIndex()
		{
			return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD.ordinal;
		}
		
		/**
		 * Get the memory index in the lock data field for EPC memory of the tag
		 * @return	memory index in the lock data field for EPC memory
		 */
		public int getEPCMemoryIndex()
		{
			return LOCK_DATA_FIELD.LOCK_EPC_MEMORY.ordinal;
		}

        /**
         * Get the memory index in the lock data field for TID memory of the tag
         * @return	memory index in the lock data field for TID memory
         */
        public int getTIDMemoryIndex()
		{
			return LOCK_DATA_FIELD.LOCK_TID_MEMORY.ordinal;
		}
		
		/**
		 * Get the memory index in the lock data field for User memory of the tag
		 * @return memory index in the lock data field for User memory
		 */
		public int getUserMemoryIndex()
		{
			return LOCK_DATA_FIELD.LOCK_USER_MEMORY.ordinal;
		}
		
        /**
         * Get the access password used to lock a data field in the tag.
         * @return access password
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}

        /**
         * Set the access password used to lock a data field in the tag.
         * @param accessPassword
         * for locking
         */
        public void setAccessPassword(long accessPassword)
		{
			m_nAccessPassword = accessPassword;
		}

        /**
         * Get the lock privileges of the data fields of the tag.
         * @return lock privileges, indexed by data field
         */
        public LOCK_PRIVILEGE[] getLockPrivilege()
		{
			// Returns the internal array, so any change the caller makes to it affects the next
			// lock that uses these params.
			return m_eLockPrivilege;
		}
		
        /**
         * Set the lock privilege for a data field of the tag.
         * @param dataField
         * Data field of the tag
         * @param privilege
         * Memory lock privileges
         */
        public void setLockPrivilege(LOCK_DATA_FIELD dataField, LOCK_PRIVILEGE privilege)
		{
			// Any field other than the five handled below leaves the array unchanged, without
			// error.
			if(dataField == LOCK_DATA_FIELD.LOCK_EPC_MEMORY)
				m_eLockPrivilege[getEPCMemoryIndex()] = privilege;

			else if(dataField == LOCK_DATA_FIELD.LOCK_TID_MEMORY)
				m_eLockPrivilege[getTIDMemoryIndex()] = privilege;

			else if(dataField == LOCK_DATA_FIELD.LOCK_USER_MEMORY)
				m_eLockPrivilege[getUserMemoryIndex()] = privilege;

			else if(dataField == LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD)
				m_eLockPrivilege[getAccessPasswordMemoryIndex()] = privilege;

			else if(dataField == LOCK_DATA_FIELD.LOCK_KILL_PASSWORD)
				m_eLockPrivilege[getKillPasswordMemoryIndex()] = privilege;
		}
	}
	
	/**
	 *  Contains kill password of the tag which needs to be changed.
	 *
	 */
	public class RecommisionAccessParams {

		private long m_nKillPassword;
		private RECOMMISSION_OPERATION_CODE m_eOpCode;

        /**
         * Default Constructor.
         */
        public RecommisionAccessParams()
		{
			// By default the op code is RECOMMISSION_DISABLE_PASSWORD and the kill password is 0.
			m_eOpCode = RECOMMISSION_OPERATION_CODE.RECOMMISSION_DISABLE_PASSWORD;
			m_nKillPassword = 0;
		}
		
		/**
		 * Parameterized Constructor
		 * @param killPassword
		 * Tag Kill Password
		 * @param recommisionOpCode
		 * Recommisioned Operation Code
		 */
		public RecommisionAccessParams(long killPassword, RECOMMISSION_OPERATION_CODE recommisionOpCode)
		{
			m_nKillPassword = killPassword;
			m_eOpCode = recommisionOpCode;
		}

        /**
         * Get the kill password of the tag which needs to be changed.
         * @return kill password of the tag
         */
        public long getKillPassword()
		{
			return m_nKillPassword;			
		}

        /**
         * Set the kill password of the tag which needs to be changed.
         * @param killPassword
         * kill password of the tag
         */
        public void setKillPassword(long killPassword)
		{
			m_nKillPassword = killPassword;			
		}

        /**
         * Get the Recommision Operation Code.
         * @return RECOMMISSION_OPERATION_CODE
         * Recommision Operation Code
         */
        public RECOMMISSION_OPERATION_CODE getOpCode()
		{
			return m_eOpCode;
		}

        /**
         * Set the Recommision Operation Code.
         * @param opCode
         * Recommision Operation Code
         */
        public void setOpCode(RECOMMISSION_OPERATION_CODE opCode)
		{
			m_eOpCode = opCode;
		}
	}
	
	/**
	 *  Contains access specific field memory bank and data.
	 */
	public class WriteSpecificFieldAccessParams {
		private byte[] m_WriteData;
		/**
		 * A count of words, per the constructor doc. The field write methods check only that it is
		 * non-zero.
		 */
		private int m_nWriteDataLength;
		private long m_nAccessPassword;
		
        /**
         * Parameterized constructor
         * @param writeData
         * Data
         * @param writeDataLength
         * Length of write data in words (short)
         * @param accessPassword
         * Access password in the tag
         */
        public WriteSpecificFieldAccessParams(byte[] writeData, int writeDataLength,long accessPassword){
			m_WriteData = writeData;
			m_nWriteDataLength = writeDataLength;
			m_nAccessPassword = accessPassword;

		}
        /**
         * Constructor
         *
         */
        public WriteSpecificFieldAccessParams()
		{
			m_WriteData = null;
			m_nWriteDataLength = 0;
			m_nAccessPassword = 0;

		}
		
		
        /**
         * Get the number of data words to be written to a tag.
         * @return data words length
         */
        public int getWriteDataLength()
		{
			return m_nWriteDataLength;
		}
		
		
        /**
         * Set the number of data words to be written to a tag.
         * @param writeDataLength
         * Data words length
         */
        public void setWriteDataLength( int writeDataLength)
		{
			m_nWriteDataLength = writeDataLength;
		}

        /**
         * Get the tag password used for Access.
         * @return access password
         */
        public long getAccessPassword()
		{
			return m_nAccessPassword;
		}
		
		
        /**
         * Set the tag password used for Access.
         * @param accessPassword
         * Tag access password
         */
        public void setAccessPassword(long accessPassword)
		{
			m_nAccessPassword = accessPassword;
		}
		
        /**
         * Get the data to be written to a tag.
         * @return data bytes
         */
        public byte[] getWriteData()
		{
			return m_WriteData;
		}
		
        /**
         * Set the data to be written to a tag.
         * @param writeData
         * To be written
         */
        public void setWriteData(byte[] writeData)
		{
			m_WriteData = writeData;
		}

        /**
         * Set the data to be written to a tag.
         * @param dataInHex
         * String representation of data
         */
        public void setWriteData(String dataInHex)
		{
			// Parsed with the "byteArray" format, unlike the "byteArrayTwoNibble" format in
			// WriteAccessParams.
			m_WriteData = (byte[]) Util.ParseArrayFromString(dataInHex, "byteArray", "HEX");
		}

        /**
         * Get the data to be written to a tag.
         * @return String representation of data
         */
        public String getStringWriteData()
		{
			return Util.ConvertArrayToString(m_WriteData, "byteArray", "HEX").toString();
		}

	}

}
