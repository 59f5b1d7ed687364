package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Write;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_AccessConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_ReportConfig;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagData;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagProximityPercent;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

class AsciiReaderCommands extends RfidReaderBase
{

	private enum LoggerState
	{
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
	 * Static and bounded to 10 entries, so responses are shared by every instance of this class.
	 */
	protected static BlockingQueue<ResponseMsg> responseQueue2 = new ArrayBlockingQueue<ResponseMsg>(10);
	protected static BlockingQueue<ResponseMsg> accessQueue = new ArrayBlockingQueue<ResponseMsg>(10);
	private static Command_SetStopTrigger  defaultStopTrigger = new Command_SetStopTrigger();
	private static Command_SetStartTrigger  defaultStartTrigger = new Command_SetStartTrigger();
	private static Boolean connectionStatus = false;
    private static boolean doSelect = false;
	

	protected static boolean accessActive3 = false;
	protected static boolean abortRequested = false;
	public static final RFIDLogger logger = RFIDReader.LOGGER;

	private ErrorInfo eventHandler;
	private int timeoutMillis = 5000;
	private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<IMsg>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<Object>();
    private Command_SetQueryParams queryParams;
	private ResponseHandler commandChannel;
	private BATCH_MODE_EVENT batchModeEvent = null;
    private OPERATION_END_SUMMARY operationEndSummary = null;
	private Object eventLock = new Object();
	private boolean filterInventoryEvents = false;
	private boolean abortFlag = false;


	
	private void fillTagData(ResponseMsg responseMsg, TagData tagData, int opSequenceNum, boolean disableTagSeen) {
		if (responseMsg instanceof  Response_TagData){
			Response_TagData tagDataResp = (Response_TagData) responseMsg;
			tagData.a = tagDataResp.EPCId;
			
			if(tagDataResp.response != null)
				tagData.r = tagDataResp.response;
			
			if(tagDataResp.result != null){
				tagData.o = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(tagDataResp.result);
			}
				
			if(tagDataResp.PC != null)
				tagData.c = Integer.parseInt(tagDataResp.PC, 16);
			tagData.f =1;
            if(!disableTagSeen) {
                if (tagDataResp.Firstseentime != null)
                    tagData.SeenTime.getUpTime().a = Long.parseLong(tagDataResp.Firstseentime);
                if (tagDataResp.Lastseentime != null)
                    tagData.SeenTime.getUpTime().b = Long.parseLong(tagDataResp.Lastseentime);
            }
			 if(tagDataResp.RSSI != null)
		       tagData.g= Short.parseShort(tagDataResp.RSSI);
			 if(tagDataResp.Phase != null)
		       tagData.h= Short.parseShort(tagDataResp.Phase);
			 if(tagDataResp.ChannelIndex != null)
		       tagData.i= Short.parseShort(tagDataResp.ChannelIndex);
			 if(tagDataResp.TagSeenCount != null)
			 {
			    // Counts of at most four digits always fit a short (at most 9999). Longer counts
			    // leave j unchanged.
			    if(tagDataResp.TagSeenCount.length() <= 4)
				 tagData.j= Short.parseShort(tagDataResp.TagSeenCount);
			 }
			 if(tagDataResp.BrandIdStatus != null)
				 tagData.z = (tagDataResp.BrandIdStatus.equalsIgnoreCase("true")) ? true : false;
			
			if (tagDataResp.tagAcessOprations != null) {
				// opSequenceNum selects one entry of the tag's access results. The fields below
				// come from that same entry.
				tagData.l = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(tagDataResp.tagAcessOprations[opSequenceNum].opration);
				
				// Only block permalock results carry the lock result, and only write, block write
				// and block erase carry a word count.
				if(tagData.l == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
					tagData.y = tagDataResp.tagAcessOprations[opSequenceNum].BlockPermaLocakResult;

				if(tagData.l == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || tagData.l == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE ||
                   tagData.l == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
					tagData.k = tagDataResp.tagAcessOprations[opSequenceNum].wordsOperationSucceeded;
				
				if(tagDataResp.tagAcessOprations[opSequenceNum].operationStatus != null)
					tagData.n = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(tagDataResp.tagAcessOprations[opSequenceNum].operationStatus);
				
				if(tagDataResp.tagAcessOprations[opSequenceNum].memoryBank != null)
					tagData.p = MEMORY_BANK.GetMemoryBankValue(tagDataResp.tagAcessOprations[opSequenceNum].memoryBank);

				if(tagDataResp.tagAcessOprations[opSequenceNum].memoryBankData != null)	
					tagData.q =  tagDataResp.tagAcessOprations[opSequenceNum].memoryBankData;
			}
		}
		else if (responseMsg instanceof Response_TagProximityPercent) {
			// A proximity response carries no EPC or access data. It only marks the tag as having
			// location info.
			tagData.w = true;
			tagData.LocationInfo = new LocationInfo();
			tagData.LocationInfo.a = Short.parseShort(((Response_TagProximityPercent)responseMsg).Proximitypercent);

		}
		
	}
	
	private void logError(RFIDResults error,String msg) {
		logger.log(Level.INFO, "logError " + error + " " + msg);
		// Each call replaces the stored error, so only the latest one is kept.
		eventHandler = new ErrorInfo();
		Calendar gCal = Calendar.getInstance();
		gCal.setTimeInMillis(System.currentTimeMillis());
		// Calendar months start at 0 and HOUR is the 12-hour clock, so these values go into
		// SYSTEMTIME as they are.
		eventHandler.a = new SYSTEMTIME((short) gCal.get(Calendar.YEAR), (short) gCal.get(Calendar.MONTH),
				(short) gCal.get(Calendar.DAY_OF_MONTH), (short) gCal.get(Calendar.DAY_OF_WEEK), (short) gCal.get(Calendar.HOUR),
				(short) gCal.get(Calendar.MINUTE), (short) gCal.get(Calendar.SECOND), (short) gCal.get(Calendar.MILLISECOND));
		eventHandler.b = error.getValue();
		eventHandler.c = error;
		eventHandler.d = error.toString();
		eventHandler.e = msg;
	}

	/**
	 * When restore is false, a new immediate start trigger is sent that ignores the handheld
	 * trigger. When it is true, the static default is re-sent. connectionStatus changes only after
	 * the new trigger is sent.
	 */
	private void sendStartTrigger(boolean restore)
	{
		if (!restore){
			/* default start trigger */
			Command_SetStartTrigger startTrigger = new Command_SetStartTrigger();
			startTrigger.setStartDelay(0);
			startTrigger.setNoRepeat(true);
			startTrigger.setRepeat(false);
			startTrigger.setIgnoreHandHeldTrigger(true);
			startTrigger.setStartOnHandHeldTrigger(false);
			
			try {
				sendCommand(startTrigger);
				connectionStatus = true;
			} catch (IOException e) {
				logger.log(Level.WARNING, "IO Error occurred in sending starttrigger command", e); 
				e.printStackTrace();
			}
		} else {
			try {
				sendCommand(defaultStartTrigger);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every optional field starts excluded and each requested field flips to included. An empty
	 * field array reports none of them, and ALL_TAG_FIELDS includes all seven.
	 */
	private Command_SetReportConfig buildReportConfig(TagStorageSettings tagStorageSettings){
		Command_SetReportConfig reportConfigCmd = new Command_SetReportConfig();
		reportConfigCmd.ReportConfig = new Param_ReportConfig();
		reportConfigCmd.ReportConfig.setExcChannelIndex(true);
		reportConfigCmd.ReportConfig.setExcFirstSeenTime(true);
		reportConfigCmd.ReportConfig.setExcLastseenTime(true);
		reportConfigCmd.ReportConfig.setExcPC(true);
		reportConfigCmd.ReportConfig.setExcPhase(true);
		reportConfigCmd.ReportConfig.setExcRSSI(true);
		reportConfigCmd.ReportConfig.setExcTagSeenCount(true);
		TAG_FIELD []tagFields = tagStorageSettings.getTagFields();
		for (int i = 0; i < tagFields.length; i++) {
			TAG_FIELD tag_field = tagFields[i];
			if(tag_field == TAG_FIELD.TAG_SEEN_COUNT)
			{
				reportConfigCmd.ReportConfig.setIncTagSeenCount(true);
				reportConfigCmd.ReportConfig.setExcTagSeenCount(false);
			}
			else if(tag_field == TAG_FIELD.FIRST_SEEN_TIME_STAMP)
			{
				reportConfigCmd.ReportConfig.setIncFirstSeenTime(true);
				reportConfigCmd.ReportConfig.setExcFirstSeenTime(false);
			}
			else if(tag_field == TAG_FIELD.LAST_SEEN_TIME_STAMP)
			{
				reportConfigCmd.ReportConfig.setIncLastSeenTime(true);
				reportConfigCmd.ReportConfig.setExcLastseenTime(false);	
			}
			else if(tag_field == TAG_FIELD.PEAK_RSSI)
			{
				reportConfigCmd.ReportConfig.setIncRSSI(true);
				reportConfigCmd.ReportConfig.setExcRSSI(false);
			}
			else if(tag_field == TAG_FIELD.PC)
			{
				reportConfigCmd.ReportConfig.setIncPC(true);
				reportConfigCmd.ReportConfig.setExcPC(false);
			}
			else if(tag_field == TAG_FIELD.PHASE_INFO)
			{
				reportConfigCmd.ReportConfig.setIncPhase(true);
				reportConfigCmd.ReportConfig.setExcPhase(false);
			}
			else if(tag_field == TAG_FIELD.CHANNEL_INDEX)
			{
				reportConfigCmd.ReportConfig.setIncChannelIndex(true);
				reportConfigCmd.ReportConfig.setExcChannelIndex(false);
			}
			else if(tag_field == TAG_FIELD.ALL_TAG_FIELDS)
			{
				reportConfigCmd.ReportConfig.setIncChannelIndex(true);
				reportConfigCmd.ReportConfig.setExcChannelIndex(false);
				reportConfigCmd.ReportConfig.setIncTagSeenCount(true);
				reportConfigCmd.ReportConfig.setExcTagSeenCount(false);
				reportConfigCmd.ReportConfig.setIncFirstSeenTime(true);
				reportConfigCmd.ReportConfig.setExcFirstSeenTime(false);
				reportConfigCmd.ReportConfig.setIncLastSeenTime(true);
				reportConfigCmd.ReportConfig.setExcLastseenTime(false);
				reportConfigCmd.ReportConfig.setIncRSSI(true);
				reportConfigCmd.ReportConfig.setExcRSSI(false);
				reportConfigCmd.ReportConfig.setIncPC(true);
				reportConfigCmd.ReportConfig.setExcPC(false);
				reportConfigCmd.ReportConfig.setIncPhase(true);
				reportConfigCmd.ReportConfig.setExcPhase(false);
			}
		}
	
		return reportConfigCmd;
	}
	
	/**
	 * Returns the result passed in when the prefilter setup is skipped or fails. Otherwise it
	 * returns the result of the permalock and its tag response.
	 */
	private RFIDResults c1g2BlockPermalock(int antennaID, String accessFilter, AccessSpec accessOperationSpecification, AccessFilter filter, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagCount, boolean disableTagSeen, RFIDResults results, boolean isReset, boolean isEPC96bit)
	{
		RFIDResults result = results;
		// The tag prefilter and inventory start are only set up when there is no AccessFilter
		// object and a non-empty filter string. Otherwise the command is sent straight away.
		if ((filter == null) && (!accessFilter.isEmpty()))
		{
			result = sendAccessFilter(accessFilter,false);
			if (result == RFIDResults.RFID_API_SUCCESS)
			{
				if (isReset)
				{
					result = setAccessPrefilter(accessFilter, true, false);
				}
			}

			if (result == RFIDResults.RFID_API_SUCCESS)
				result = startOperation(false, timeoutMillis);
			// Set even when starting failed. It is cleared on any failed command and always on
			// exit.
			abortRequested = true;
		} 

		if (result == RFIDResults.RFID_API_SUCCESS)
		{
		Command_BlockPermaLock cmdBlockPermalock = new Command_BlockPermaLock();
		if (accessOperationSpecification.blockPermalockParams != null)
		{
			cmdBlockPermalock.setDoLock(accessOperationSpecification.blockPermalockParams.getReadLock());
			ENUM_MEMORY_BANK bank_TMP = toMemoryBank(accessOperationSpecification.blockPermalockParams.getMemoryBank().toString());
			if (bank_TMP != null)
				cmdBlockPermalock.setBank(bank_TMP);
			cmdBlockPermalock.setBlockMask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(accessOperationSpecification.blockPermalockParams.getMask()));
			cmdBlockPermalock.setBlockPtr((short)accessOperationSpecification.blockPermalockParams.getOffset());
			cmdBlockPermalock.setBlockRange((short)accessOperationSpecification.blockPermalockParams.getCount());
			cmdBlockPermalock.setPassword(accessOperationSpecification.blockPermalockParams.getAccessPassword());
			
			
			if ((filter != null) || (!accessFilter.isEmpty()))
			{
				// Any filter makes the command use criteria index 1, so it acts only on tags
				// matching the prefilter.
				cmdBlockPermalock.setCriteriaIndex((short)1);
			}
			
            try {
            	Param_AccessConfig accesConfigParam = new Param_AccessConfig(); 
            	if(doSelect)
            	accesConfigParam.setDoSelect(true);
            	else accesConfigParam.setDoSelect(false);
				cmdBlockPermalock.AccessConfig = accesConfigParam;
				// A send IOException is only logged. The outcome is still taken from
				// executeCommand below.
				sendCommand(cmdBlockPermalock);
			} catch (IOException e) {
				abortRequested = false;
				logger.log(Level.WARNING, "IO Exception occurred in sending blockpermalock command", e);
				e.printStackTrace();
			}
		
	
			result = executeCommand("BlockPermaLock", (Command) null);
			if (result != RFIDResults.RFID_API_SUCCESS)
				abortRequested = false;

			// Tag responses are matched only on the prefilter path. Otherwise the command reply
			// alone decides the result.
			if ((result == RFIDResults.RFID_API_SUCCESS) && ((filter == null) && (!accessFilter.isEmpty())))
			{
				// set once a response for the filtered tag has arrived
				boolean success = false;
				
				long t1 = System.currentTimeMillis();

				waitForResponse();
				
				// Nothing queued after the wait is reported as a time-out. The loop below then
				// finds nothing, so success stays false.
				if(responseQueue2.isEmpty())
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
					logError(result, "TIME OUT");
				}
				
				while (!responseQueue2.isEmpty())
				{
					ResponseMsg resMsg = null;
					try {
						resMsg = responseQueue2.take();	
						fillTagData(resMsg, tagData, 0, disableTagSeen);
						tagData.s = accessOperationSpecification.blockPermalockParams.getOffset();

					} catch (InterruptedException e) {
						logger.log(Level.WARNING, "Interrupted Exception occurred in fetching blockpermalock response data", e);
						e.printStackTrace();
					}

					// A response counts if its tag ID equals the filter or starts with it, so the
					// filter may be an EPC prefix.
					if (tagData.getTagID().equalsIgnoreCase(accessFilter) || tagData.getTagID().substring(0, accessFilter.length()).equalsIgnoreCase(accessFilter))
					{
						if((tagData.a.equalsIgnoreCase(accessFilter) || tagData.a.substring(0, accessFilter.length()).equalsIgnoreCase(accessFilter))
									&& (tagData.n.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)))
							result = RFIDResults.RFID_API_SUCCESS;
						else
						{
							result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
							logError(result, tagData.n.toString().replaceAll("_", " ").toLowerCase());
						}
					
						success = true;

						if (result == RFIDResults.RFID_API_SUCCESS)
							break;
					}
				}

				// No response for the filtered tag turns any earlier result into a time-out
				// failure.
				if (!success)
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
					logError(result, "TIME OUT");
				}
			}
			// Runs whether the access succeeded or not. When the prefilter was set for this call,
			// it is removed again and that result is ignored.
			applyPendingSelect();
			if (isReset)
				setAccessPrefilter(accessFilter, false, false);
		}
		}

		// Always cleared on return, so no later call sees an abort request left from this one.
		abortRequested = false;

		logger.log(Level.INFO, "C1G2AccessBlockPermalock result : " + result);
		return result;

		}

	/**
	 * Synchronized with sendCommand on this object, so two commands never write to the transport
	 * at once.
	 */
	private synchronized void sendTypedCommand(COMMAND_TYPE commandType, CONFIG_TYPE configType) throws IOException
	{
		logger.log(Level.INFO, "sendCommand command_type= "+ commandType + " config_type"+configType);
		String cMsg = serializeConfig(commandType, configType);
		try {
			transportManager.writeCommand(cMsg);
		} catch (IOException e) {
			logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
			throw e;
		}
	}

	/**
	 * A send failure is recorded as RFID_COMM_SEND_ERROR before the exception is rethrown.
	 */
	private synchronized void sendCommand(Command command) throws IOException
	{
		logger.log(Level.INFO, "sendCommand");
		try {
			String cMsg = serializeCommand(command);
			transportManager.writeCommand(cMsg);
		} catch (IOException e) {
			logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
			throw e;
		}
	}

	/**
	 * When restore is false, the stop trigger ends the operation on timeout or after one access.
	 * Tag-count and inventory-count stops are disabled.
	 */
	private void sendStopTrigger(boolean restore,int timeout)
	{
		if (!restore){
			/* default stop trigger */
			Command_SetStopTrigger stopTrigger = new Command_SetStopTrigger();
			stopTrigger.setStopOnHandHeldTrigger(false);
			stopTrigger.setEnableStopOntagcount(false);
			stopTrigger.setDisableStopOntagcount(true);
			stopTrigger.setStopTagCount(0);
			stopTrigger.setEnableStopOnTimeout(true);
			stopTrigger.setDisableStopOnTimeout(false);
			stopTrigger.setEnableStopOnInventoryCount(false);
			stopTrigger.setDisableStoponInventoryCount(true);
			stopTrigger.setStopTimeout(timeout);
			stopTrigger.setStopInventoryCount(0);
		    stopTrigger.setenableStopOnAccessCount(true);
		    stopTrigger.setStopAccessCount(1);
		        
			try {
				sendCommand(stopTrigger);
				connectionStatus = true;
			} catch (IOException e) {
				logger.log(Level.WARNING, "IO Error occurred in sending stoptrigger command", e); 
				e.printStackTrace();
			}
		} else {
			try {
				sendCommand(defaultStopTrigger);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Writes block data and checks the tag's reply. With retries it resumes after the words that
	 * have already been written.
	 */
	private RFIDResults c1g2BlockWrite(int antennaID, String accessFilter, AccessSpec accessOperationSpecification, AccessFilter filter, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData, AccessRequest accessRequest, int tagCount, boolean disableTagSeen, RFIDResults results, boolean isReset, boolean isEPC96bit)
	{
		Command_Write writeCommand;
		RFIDResults result = results;
		if ((filter == null) && (!accessFilter.isEmpty()))
		{
			accessActive3 = false;
			String accessID = accessFilter;
			boolean EPC96 = false;
			// A reset 96-bit EPC write rewrites the EPC itself, so the filter targets the tag's
			// TID instead. If no TID is read, the EPC filter is kept.
			if(accessOperationSpecification.writeParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && isReset && isEPC96bit)
			{
				String tagID = readTid(accessFilter);
				if(tagID != null)
				{
					EPC96 = true;
					accessID = tagID;
				}
			}
			result = sendAccessFilter(accessID,EPC96);
			
			if (result == RFIDResults.RFID_API_SUCCESS)
			{
				if (isReset)
					result = setAccessPrefilter(accessID, true, EPC96);

				if (result == RFIDResults.RFID_API_SUCCESS)
				{
					// filterInventoryEvents is still set from a multi-retry write. In that case
					// the operation is not restarted; only the stop trigger is re-sent and its
					// reply checked.
					if(!filterInventoryEvents)
						result = startOperation(false, timeoutMillis);
					else
					{
					    sendStopTrigger(false,timeoutMillis);
						result = executeCommand("SetStopTrigger", (Command) null);
					}
				}

				accessActive3 = true;
				filterInventoryEvents = false;
			}
		}

		if (result == RFIDResults.RFID_API_SUCCESS)
		{
		writeCommand = new Command_Write();
		
		ENUM_MEMORY_BANK bank_TMP = toMemoryBank(accessOperationSpecification.writeParams.getMemoryBank().toString());
		if (bank_TMP != null)
			writeCommand.setBank(bank_TMP);
		if (accessOperationSpecification.writeParams != null){
		int offset_TMP = accessOperationSpecification.writeParams.getOffset();
		String writeData = accessOperationSpecification.writeParams.getStringWriteData();
		int noOfWriteWordsLeft = accessOperationSpecification.writeParams.getWriteDataLength();
		result = RFIDResults.RFID_API_UNKNOWN_ERROR;
		int noOfRetries = accessOperationSpecification.writeParams.getWriteRetries();
		// Retries only make sense once the filtered access has started. Without it, exactly one
		// attempt is made.
		if (!accessActive3)
			noOfRetries = 1;
        
        // With more than one retry, the next filtered write sends a stop trigger instead of
        // starting a new operation. Both flags are cleared again after the loop, when
        // INVENTORY_STOP_EVENT is queued.
        if(noOfRetries > 1)
        {
            filterInventoryEvents = true;
            abortFlag = true;
        }
        	

		boolean success = false;
		int readIndex = 0;
		// Stops at the first successful attempt or after noOfRetries attempts, whichever comes
		// first.
		for (int j = 0; ((j < noOfRetries) && (result != RFIDResults.RFID_API_SUCCESS)); j++)
		{
			logger.log(Level.INFO, "ProtocolASCII: C1G2AccessBlockWrite " + j);
			byte[] data = null;
			String writeData_TMP = writeData.substring(readIndex);
			data = (byte[]) ASCIIUtil.ParseArrayFromString(writeData_TMP, "byteArray","HEX");
			writeCommand.setData(data);
			writeCommand.setOffset((short)offset_TMP);
			writeCommand.setPassword(accessOperationSpecification.writeParams.getAccessPassword());
			writeCommand.setDoBlockWrite(true);

			if ((filter != null) || (!accessFilter.isEmpty()))
			{
				writeCommand.setCriteriaIndex((short)1);
			}


			// Emptied before each attempt so a response left from an earlier attempt is not
			// matched to this write.
			responseQueue2.clear();
			
			try {
				Param_AccessConfig accesConfigParam = new Param_AccessConfig(); 
            	if(doSelect)
            	accesConfigParam.setDoSelect(true);
            	else accesConfigParam.setDoSelect(false);
				writeCommand.AccessConfig = accesConfigParam;
				sendCommand(writeCommand);
			} catch (IOException e) {
				accessActive3 = false;
				logger.log(Level.WARNING, "IO Exception occurred in sending blockwrite command", e);
				e.printStackTrace();
			}
			
			result = executeCommand("Write", (Command) null);
			if (result != RFIDResults.RFID_API_SUCCESS)
				accessActive3 = false;

			if ((result == RFIDResults.RFID_API_SUCCESS) && ((filter == null) && (!accessFilter.isEmpty())))
			{
				 
                long t1 = System.currentTimeMillis();

                waitForResponse();
				
				if(responseQueue2.isEmpty())
				{
					result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
					logError(result, "TIME OUT");
				}

				
				success = false;

				if (result == RFIDResults.RFID_API_SUCCESS)
				{
					while (!responseQueue2.isEmpty())
					{
						ResponseMsg resMsg = null;
						try {
							resMsg = responseQueue2.take();
							
							fillTagData(resMsg, tagData, 0, disableTagSeen);
							tagData.s = accessOperationSpecification.writeParams.getOffset();
	
						} catch (InterruptedException e) {
							logger.log(Level.WARNING, "Interrupted Exception occurred in fetching blockwrite response data", e);
							e.printStackTrace();
						}
	
						if (tagData.getTagID().equalsIgnoreCase(accessFilter) || tagData.getTagID().substring(0, accessFilter.length()).equalsIgnoreCase(accessFilter))
						{						
							// Success needs every word still left written in this attempt. A
							// partial write leaves the result failed, so the loop retries from the
							// advanced offset.
							if((tagData.k == noOfWriteWordsLeft) && (tagData.a.equalsIgnoreCase(accessFilter)
									|| tagData.a.substring(0, accessFilter.length()).equalsIgnoreCase(accessFilter))
									&& (tagData.n.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)))
	                            result = RFIDResults.RFID_API_SUCCESS;						
		
							else
							{		
								result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
								logError(result, tagData.n.toString().replaceAll("_", " ").toLowerCase());
							}
							
							success = true;
	
							if (result == RFIDResults.RFID_API_SUCCESS)
								break;
						}
					}
					
					// on a partial write, the next retry continues after the words already written
					if (result != RFIDResults.RFID_API_SUCCESS)
					{
						if (noOfRetries > 1)
						{
							// Offsets count 16-bit words and the data string is hex, so each word
							// written moves the data four characters on. For example, 3 words
							// written gives offset +3 and readIndex +12.
							offset_TMP += tagData.k;
							readIndex += (tagData.k * 4);
						}
					}
					if (noOfRetries > 1)
					{
					    // noOfWriteWordsLeft keeps the words still unwritten. tagData.k then
					    // becomes the total written over all attempts. For an 8-word write that
					    // gets 3 words and then 5, left goes 8→5→0 and k goes 3→8.
					    noOfWriteWordsLeft -= tagData.k;
					    tagData.k = accessOperationSpecification.writeParams.getWriteDataLength() - noOfWriteWordsLeft;
					}
				}
			}
		}

		if ((filter == null) && (!accessFilter.isEmpty()))
		{ 
			if(filterInventoryEvents)
			{
                filterInventoryEvents = false;
                abortFlag = false;
                try {
                    eventQueue.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
			}
							
			applyPendingSelect();
			if (isReset)
				setAccessPrefilter(accessFilter, false, false);

			// No matching response in any attempt overrides the result with a time-out failure.
			if (!success)
			{
				result = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
				logError(result, "TIME OUT");
			}
		}
		}
		}
		// Always cleared on return, whatever path was taken.
		accessActive3 = false;

		logger.log(Level.INFO, "C1G2AccessBlockWrite result : " + result);
		return result;
	}

}
