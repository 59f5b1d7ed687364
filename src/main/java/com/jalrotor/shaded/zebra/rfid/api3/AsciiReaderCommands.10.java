package com.jalrotor.shaded.zebra.rfid.api3;
import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;
import com.jalrotor.shaded.zebra.ASCII_SDK.COMMAND_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.CONFIG_TYPE;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_GetRegion;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_Log;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetQueryParams;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetRegulatory;
import com.jalrotor.shaded.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.jalrotor.shaded.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.jalrotor.shaded.zebra.ASCII_SDK.IMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Param_SelectRecord;
import com.jalrotor.shaded.zebra.ASCII_SDK.ResponseMsg;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_Status;
import com.jalrotor.shaded.zebra.ASCII_SDK.Response_TagData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

class AsciiReaderCommands extends RfidReaderBase
{

    /**
     * Static, so its value is shared by every instance of this class.
     */
    private static Boolean connectionStatus = false;
    private Command_SetQueryParams queryParams;
    private BlockingQueue<IMsg> messageQueue = new LinkedBlockingQueue<IMsg>();
    private BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<Object>();
    private static boolean doSelect = false;
    /**
     * Bounded to 120000 entries, unlike the two unbounded queues above.
     */
    private BlockingQueue<ResponseMsg> responseQueue=new ArrayBlockingQueue<ResponseMsg>(120000);
    public static final RFIDLogger logger = RFIDReader.LOGGER;
    private ArrayList<TagAccess.Sequence.Operation> operations = new ArrayList<>();

    /**
     * Handheld trigger state from the last trigger event: 1 when pressed, 0 otherwise.
     * Default value is null
     */
    private Integer batchCount = null;

    /**
     * Holds the values for batch mode
     */
    private BATCH_MODE_EVENT batchModeEvent = null;
    
    private OPERATION_END_SUMMARY operationEndSummary=null;
    
    private POWER_EVENT powerEvent=null;
    
    private BATTERY_EVENT batteryEvent=null;
    
    private ReaderStateTracker temperatureAlarmEvent=null;

    /**
     * A value of 1 selects the one-response-per-tag path in readTagData. Values above 1 select the
     * per-operation path.
     */
    private int activeAntenna = 1;

    /**
     * Lock guarding the handling of incoming events.
     */
    private Object eventLock = new Object();
    
    
    /**
     * When true, awaitResponse masks inventory start and stop events.
     */
    private boolean filterInventoryEvents = false;
    
    /**
     * Null until the first inventory stop event arrives while connected. It is then set to true
     * under inventoryStopLock.
     */
    private Boolean inventoryStopSignal = null;
    
    private Object inventoryStopLock = new Object();
    
    /**
     * Lets a single inventory start event past the filter in awaitResponse. It is cleared once
     * that event has been used.
     */
    private boolean abortFlag = false;
    

    private enum LoggerState
    {
        /**
         * REAL time reader logger data from reader
         */
        REALTIMELOGGER_STATE,
        
        /**
         * DEBUG information data from reader
         */
        DEBUGLOGGER_STATE,
        
        /**
         * Buffered log file from reader
         */
        BUFFEREDLOGS_STATE,
        
        NGEERRORLOGSTATE,
        
        NGEEVENTLOGSTATE,
        
        NGEPACKETLOGSTATE,
        
        /**
         * Reader log data from reader internal RAM logger
         */
        INTERNALRAMLOGSTATE,
        
        /**
         * Reader log data from reader internal FLASH logger
         */
        INTERNALFLASHLOGSTATE
    }

    @Override
    public RFIDResults setReaderEnabled(String key, boolean value)
    {
    	// The key must equal a LoggerState constant name exactly. Otherwise valueOf throws
    	// IllegalArgumentException, and it throws NullPointerException on null. Neither is caught
    	// here.
    	LoggerState readerState = LoggerState.valueOf(key);
	       Command_Log cmdLog; 
	        try
	        {
	        	cmdLog = new Command_Log();
	        	/*
	        	 * Set option and choice value based on logger state
	        	 */
	        	switch (readerState) {
	        	case INTERNALRAMLOGSTATE:
		        	cmdLog.setOption((short)2);
		        	cmdLog.setChoice((short) 3);
	        		break;
				case INTERNALFLASHLOGSTATE:
					cmdLog.setOption((short)2);
		        	cmdLog.setChoice((short) 5);
					break;
				// States other than the two internal loggers send the log command with no option
				// or choice set.
				default:
					break;
				}
	        	sendCommand(cmdLog);
	            RFIDResults results = executeCommand("Log", (Command) null);
	            logger.log(Level.INFO, ("GetReaderLog result : "+results));
	            return results;
	        } catch (IOException e)
	        {
	        	logger.log(Level.WARNING, "IO Error occurred in get reader log", e);
	            e.printStackTrace();
	            return RFIDResults.RFID_COMM_SEND_ERROR;
	        }
    }

    @Override
    public RFIDResults setReaderList(ArrayList preFilterList)
    {
        Command_SetSelectRecords preFilterCommand;
        RFIDResults results;
        PreFilters.PreFilter preFilter;
        logger.log(Level.INFO, "getPreFilterList");
        if (tryAcquire())
        {
        	results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                setResponseType(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                preFilterCommand = new Command_SetSelectRecords();
                
                // The select records are read back from this command object after executeCommand
                // returns.
                results = executeCommand("SetSelectRecords", preFilterCommand);
                if (results == RFIDResults.RFID_API_SUCCESS)
                {
                    if (preFilterCommand.SelectRecord != null)
                    {
                    	// Set whenever the reader returns a record array, even an empty one. This
                    	// flag is static, so it is shared by every instance.
                    	doSelect = true;
                        for (int i = 0; i < preFilterCommand.SelectRecord.length; i++)
                        {
                        	preFilter = (new PreFilters()).new PreFilter();
                            preFilter.setTagPattern((ASCIIUtil.ConvertArrayToString(
                                    preFilterCommand.SelectRecord[i].getMatchPattern(), "byteArray", "HEX")).toString());
                            preFilter.setBitOffset(preFilterCommand.SelectRecord[i].getMaskStartPos());
                            preFilter.setTagPatternBitCount(preFilterCommand.SelectRecord[i].getMatchLength());
                            // A mask bank name outside these four leaves the filter's memory bank
                            // unset.
                            switch (preFilterCommand.SelectRecord[i].getMaskBank().getEnumValue())
                            {
                            case "epc":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                                break;
                            case "tid":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
                                break;
                            case "user":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                                break;
                            case "reserved":
                                preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                            }
                            // Target values outside 0 to 4, and action values outside 0 to 7
                            // below, leave those fields unset.
                            switch (preFilterCommand.SelectRecord[i].getTarget().getEnumValue())
                            {
                            case 0:
                                preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S0);
                                break;
                                
                            case 1:
                                preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);
                                break;
                                
                            case 2:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S2);
                                break;
                                
                            case 3:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S3);
                                break;
                            case 4:
                            	preFilter.StateAwareAction.setTarget(TARGET.TARGET_SL);
                                break;
                            }
                            switch (preFilterCommand.SelectRecord[i].getAction().getEnumValue())
                            {
                            case 0:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A_NOT_INV_B);
                                break;
                            case 1:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A);
                                break;
                            case 2:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_B);
                                break;
                            case 3:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A);
                                break;
                            case 4:
                                preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B_NOT_INV_A);
                                break;
                            case 5:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B);
                                break;
                            case 6:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A);
                                break;
                            case 7:
                            	preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A2BB2A);
                                break;
                            }
                            preFilter.setTruncateAction(preFilterCommand.SelectRecord[i].getDoTruncate()
                                    ? TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE
                                    : TRUNCATE_ACTION.TRUNCATE_ACTION_DO_NOT_TRUNCATE);
                            // The filter index is the record's position in the reader's reply.
                            // Filters are appended to the caller's list, which is never cleared
                            // first.
                            preFilter.setFilterIndex(i);
                            preFilterList.add(preFilter);
                        }
                    }
                }
                logger.log(Level.INFO, ("getPreFilterList results : "+results));
                
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in fetching selectrecords settings", e);
            	results = RFIDResults.RFID_COMM_SEND_ERROR;
            	logError(results,"IO Error occurred in fetching selectrecords settings");
            } finally
            {
            	// Releases the busy state taken by tryAcquire on every path, including errors.
            	clearBusy();
            }
        } else
        {
            results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in getPreFilterList");
        }
        return results;
    }
    @Override
    public String resultToString(RFIDResults result)
    {
        return result.toString();
    }

    @Override
    public void init()
    {
        // Clears any leftover busy state so the next tryAcquire can succeed.
        clearBusy();
    }

    @Override
    public void logEvent(String event, String description)
    {
        logger.log(Level.INFO, "NotificationsFromTransport: ", (event + " " + description));
        switch (event)
        {
        case "connected":
            break;
        case "disconnected":
            try
            {
                // The event type goes to the event queue and a synthetic READER_DISCONNECTION
                // status goes to the message queue. This lets threads blocked on either queue see
                // the disconnection. Both queues are unbounded, so put does not wait for space.
                eventQueue.put(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
                Response_Status responseStatus = new Response_Status();
                responseStatus.command = "READER_DISCONNECTION";
                responseStatus.Status = "READER_DISCONNECTION";
                messageQueue.put(responseStatus);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected TagData[] readTagData(int memoryBank, AccessRequest[] addresses, int count, boolean isResponseFromAccessCmd)
    {
    	logger.log(Level.INFO, "GetReadTags");
        TagData[] tagData = null;
        // An empty queue yields null, not an empty array. The size is read once, so responses
        // arriving during the loop are left for the next call. For example, count 50 with 20
        // queued returns 20 entries, and count 5 with 20 queued returns 5 entries.
        if(!responseQueue.isEmpty())
        {
        	int _size = responseQueue.size();
        	
        	int currentCount = count;
        	int responseSize = _size;

        	if(responseSize<=currentCount)
        	{
        		currentCount = responseSize;
        	}
            // With one antenna, each queued response becomes one TagData filled from operation
            // index 0. An activeAntenna of 0 or less leaves the result null.
            if(activeAntenna==1)
            {
            	tagData = new TagData[currentCount];
            	for(int i = 0 ; i<currentCount ;i++)
            	{
            		tagData[i] = new TagData();
            		try {
            			Object obj = responseQueue.take();
            			fillTagData((ResponseMsg)obj, tagData[i],0, isResponseFromAccessCmd);
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            	}	
            	
            }
            else if(activeAntenna >1 )
            {
            	Response_TagData rfidEvent=null;
            	ArrayList <TagData> tagDataList=new ArrayList<TagData>(1);
            	int tagDataCount=0;
            	// With several antennas, count is ignored and the queue is drained until empty.
            	// Each access operation of each response becomes its own TagData, so one response
            	// can add several entries, and a response with no operations adds none. Every
            	// queued entry must be a Response_TagData.
            	do
            	{
            		try
            		{
            			if(!responseQueue.isEmpty())
            	    		rfidEvent=(Response_TagData) responseQueue.take();
            			else
            				rfidEvent=null;
            		}catch(InterruptedException e)
            		{
            			e.printStackTrace();
            		}
            		if(rfidEvent!=null)
            		{
                		if(rfidEvent.tagAcessOprations!=null)
                		{
                			for (int index =0;index < rfidEvent.tagAcessOprations.length;index++)
                			{
                				TagData tagData1=new TagData();
                				tagDataList.add(tagData1);
                				fillTagData(rfidEvent, tagDataList.get(tagDataCount),index, isResponseFromAccessCmd);
                				tagDataCount++;
                			}
                		}
            		}

                	
            	}while(rfidEvent!=null);
            	tagData= tagDataList.toArray(new TagData[tagDataList.size()]);
            }
        }

        if(tagData != null) {
            logger.log(Level.INFO, "GetReadTags tagData : " + tagData.length);
        }
    	return tagData;
    }
   
 
    /**
     * Waits for the next event from the reader and returns its type value.
     * 
     * @throws InterruptedException
     */
    @Override
    protected int awaitResponse() throws InterruptedException
    {
        int eventType=-1;
        try {
            RFID_EVENT_TYPE eventTypeObject = (RFID_EVENT_TYPE) eventQueue.take();
            eventType=eventTypeObject.getValue();
            // Additional values of an event follow its type in the event queue
			synchronized (eventLock)
			{
				if (eventTypeObject == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
					ENUM_TRIGGER_ID triggerEvent = (ENUM_TRIGGER_ID) eventQueue.take();
					// Any trigger id other than TRIGGER_PRESS counts as released (0).
					if (triggerEvent == ENUM_TRIGGER_ID.TRIGGER_PRESS) {
						batchCount = new Integer(1);
					} else {
						batchCount = new Integer(0);
					}
				}

				//Gets batch mode event values from eventQueue

				else if (eventTypeObject == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {

					batchModeEvent = new BATCH_MODE_EVENT();

					batchModeEvent.a(new Integer(0));

					//Retrieves the batch mode event state
					int batchState = (int) eventQueue.take();
					// Only a state of exactly 1 counts as true. Every other value counts as false.
					if (batchState == 1) {

						batchModeEvent.a(Boolean.TRUE);

					} else {
						batchModeEvent.a(Boolean.FALSE);
					}

				}
				else if(eventTypeObject==RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT)
				{
					operationEndSummary=new OPERATION_END_SUMMARY();
					// Expected order is total rounds (Integer), total tags (Integer), then total
					// time in microseconds (Long). Any other boxed type fails the cast.
					operationEndSummary.setTotalRounds((int)eventQueue.take());
					operationEndSummary.setTotalTags((int)eventQueue.take());
					operationEndSummary.setTotalTimeuS((Long)eventQueue.take());
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.POWER_EVENT)
				{
					powerEvent=new POWER_EVENT();
					// Expected order is cause, voltage, current, then power. The three readings
					// must be Float, not Double.
					powerEvent.setCause((String)eventQueue.take());
					powerEvent.setVoltage((Float)eventQueue.take());
					powerEvent.setCurrent((Float)eventQueue.take());
					powerEvent.setPower((Float)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.BATTERY_EVENT)
				{
					batteryEvent=new BATTERY_EVENT();
					batteryEvent.a((String)eventQueue.take());
					batteryEvent.a((int)eventQueue.take());
					batteryEvent.a((boolean)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT)
				{
					temperatureAlarmEvent=new ReaderStateTracker();
					// Expected order is cause, level, then threshold, with both numbers as
					// Integer.
					temperatureAlarmEvent.setCause((String)eventQueue.take());
					temperatureAlarmEvent.setLevel((Integer)eventQueue.take());
					temperatureAlarmEvent.setThreshold((Integer)eventQueue.take());					
				}
				else if(eventTypeObject==RFID_EVENT_TYPE.INVENTORY_STOP_EVENT && connectionStatus)
				{
					synchronized(inventoryStopLock)
					{
						inventoryStopSignal = Boolean.TRUE;
						inventoryStopLock.notify();
					}
				}

				// While filtering is on, inventory start and stop events are reported as
				// RFID_EVENT_TYPE.h instead of their own value. When abortFlag is set, exactly one
				// INVENTORY_START_EVENT gets through and the flag is cleared. The stop signal
				// above is raised before this check, so stop waiters are still notified when the
				// stop event itself is filtered.
				if(filterInventoryEvents && (eventTypeObject==RFID_EVENT_TYPE.INVENTORY_STOP_EVENT || eventTypeObject==RFID_EVENT_TYPE.INVENTORY_START_EVENT))
				{
					if(abortFlag && eventTypeObject==RFID_EVENT_TYPE.INVENTORY_START_EVENT)
					{
						abortFlag = false;
					}
					else
					{
						return RFID_EVENT_TYPE.h.getValue();
					}
				}
			}


            logger.log(Level.INFO, ("eventType value : "+eventType));
            return eventType;
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "Interrupted Exception occurred in fetching eventtype");
            throw e;
        }
    }

    @Override
    public RFIDResults getStatus(int antennaConfig)
    {
        logger.log(Level.INFO, "DeleteAllPreFilters");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                Command_SetSelectRecords disableSelectRecords = new Command_SetSelectRecords();
                // The record array sent here has one slot that stays null. doSelect is cleared
                // only on success, so a failed call leaves it set.
                disableSelectRecords.SelectRecord = new Param_SelectRecord[1];
                sendCommand(disableSelectRecords);
                results = executeCommand("SetSelectRecords", (Command) null);
                if(results == RFIDResults.RFID_API_SUCCESS)
                	doSelect = false;
                return results;
            } catch (IOException e)
            {
                logger.log(Level.WARNING, "IO Error occurred in sending commands", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending commands");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in DeleteAllPreFilters");
            return results;
        }
    }

    @Override
    protected RFIDResults deleteOperationFromAccessSequence(int memoryBank, int accessCount)
    {
    	logger.log(Level.INFO, "DeleteOperationFromAccessSequence");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
            	// -1 clears every operation. Other negative values change nothing and still report
            	// success. An index past the end throws, which the catch below reports as
            	// RFID_COMM_SEND_ERROR.
            	if(accessCount ==-1 )
            	{
            		clearOperations();
            	}
            	else
            	{
            		if(accessCount>=0)
            			operations.remove(accessCount);
            	}
            	
                logger.log(Level.INFO, ("DeleteOperationFromAccessSequence result : "+results));
            } catch (Exception e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in deleting operation from access sequence operationlist", e);
                e.printStackTrace();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally
            {
                clearBusy();
            }
            return results;
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
            return results;
        }
    }

    @Override
    protected RFIDResults getCapabilities(int power, ReaderCapabilities readerCaps)
    {
        logger.log(Level.INFO, "UpdateReaderCaps");
        return getLinkProfilesCaps(readerCaps,false);
    }

    @Override
    public RFIDResults getRegulatoryConfig(int param, RegulatoryConfig regulatoryConfig)
    {
        logger.log(Level.INFO, "SetRegulatoryConfig");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                setRegulatory.setregion(regulatoryConfig.getRegion());
                String region = regulatoryConfig.getRegion();
                // The region is queried first. Its reply decides below whether hopping and
                // channels may be sent at all.
                Command_GetRegion regionCommand=new Command_GetRegion();
                regionCommand.setregion(region);
                sendCommand(regionCommand);
                results = executeCommand("GetRegion", (Command) null);
                // When the region query fails, its result is returned and SetRegulatory is never
                // sent.
                if (results == RFIDResults.RFID_API_SUCCESS)
                {
                    // When hopping is not configurable, only the region goes into SetRegulatory.
                    if (ResponseHandler.regulatoryConfig.HoppingConfigurable)
                    {
                        // Hopping on and off are always set as an opposite pair.
                        if (regulatoryConfig.isHoppingon())
                        {
                        	setRegulatory.sethoppingon(true);
                        	setRegulatory.sethoppingoff(false);
                        } else
                        {
                        	setRegulatory.sethoppingoff(true);
                        	setRegulatory.sethoppingon(false);
                        }
                        // Channels are joined with spaces and then with commas. For example,
                        // {"1","5","9"} gives "1 5 9 " and then "1,5,9". A space inside an entry
                        // also becomes a comma, and an empty array sends "".
                        String channelList = "";
                        for (int i = 0; i < regulatoryConfig.getEnabledchannels().length; i++)
                        {
                            channelList = channelList + regulatoryConfig.getEnabledchannels()[i] + " ";
                        }
                        setRegulatory.setenabledchannels(channelList.trim().replaceAll(" ", ","));
                    }
                    sendCommand(setRegulatory);
                    results = executeCommand("SetRegulatory", (Command) null);
                }
                logger.log(Level.INFO, ("SetRegulatoryConfig results : "+results));
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending commands ", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending commands");
                return results;
            } finally
            {
            	clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetRegulatoryConfig");
            return results;
        }
    }

    @Override
    public RFIDResults getStartTrigger(int param, StartTrigger startTrigger)
    {
        logger.log(Level.INFO, "SetStartTriggerSettings");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                // The command is sent first, and executeCommand is then given null, the same
                // pattern the other setters here use.
                sendCommand(buildStartTrigger(startTrigger));
                results = executeCommand("SetStartTrigger", (Command) null);
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending starttrigger command", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending starttrigger command");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return results;
        }
    }

    @Override
    public RFIDResults getStopTrigger(int param, StopTrigger startTrigger)
    {
        logger.log(Level.INFO, "SetStopTriggerSettings");
        if (tryAcquire())
        {
            RFIDResults results = RFIDResults.RFID_API_SUCCESS;
            logError(results, ""); 
            try
            {
                sendCommand(buildStopTrigger(startTrigger));
                results = executeCommand("SetStopTrigger", (Command) null);
                return results;
            } catch (IOException e)
            {
            	logger.log(Level.WARNING, "IO Error occurred in sending stoptrigger command", e);
                results = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(results,"IO Error occurred in sending stoptrigger command");
                return results;
            } finally
            {
                clearBusy();
            }
        } else
        {
            RFIDResults results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(results, "LOCK_ACQUIRE_FAILURE in SetStopTriggerSettings");
            return results;
        }
    }

}
