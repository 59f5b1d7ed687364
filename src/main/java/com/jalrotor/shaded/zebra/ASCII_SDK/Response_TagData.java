/*
 * Parses one tag-report row into tag fields and a list of access-operation results, using column
 * positions from a TagDataMetaData. The plain fields are copied as raw strings whenever their
 * column exists. Access operations are read in order from the metadata's parallel statusIndexes
 * and statusNames arrays. Each status column may be followed by a data column. Reading stops at
 * the first failed operation or at the first status column past the end of the row.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.List;

public class Response_TagData extends ResponseMsg
{
	public String EPCId;
	public String Firstseentime;
	public String Lastseentime;
	public String PC;
	public String RSSI;
	public String Phase;
	public String ChannelIndex;
	public String TagSeenCount;
	public String response;
	public String result;
	public String BrandIdStatus;
	public AcessOperation[] tagAcessOprations;
	/**
	 * responseValue must be a TagDataMetaData, and its statusNames must be at least as long as
	 * statusIndexes, because both are read with the same i. The row is split with limit -1 so that
	 * an empty status column at the end of the row still exists.
	 */
	public static Response_TagData FromString(String parseStr, MetaData responseValue) {
		TagDataMetaData metadata = (TagDataMetaData)responseValue;
		Response_TagData TagDataResponse = new Response_TagData();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.epcIdIndex)
			if(metadata.epcIdIndex < array.length) {
				tmp = array[metadata.epcIdIndex];
				if (null != tmp) {
					TagDataResponse.EPCId = tmp;
				}
			}
		
		if(-1 != metadata.firstSeenTimeIndex)
			if(metadata.firstSeenTimeIndex < array.length) {
				tmp = array[metadata.firstSeenTimeIndex];
				if(null != tmp) {
					TagDataResponse.Firstseentime = tmp;
				}
			}
		
		if(-1 != metadata.lastSeenTimeIndex)
			if(metadata.lastSeenTimeIndex < array.length) {
				tmp = array[metadata.lastSeenTimeIndex];
				if (null != tmp) {
					TagDataResponse.Lastseentime = tmp;
				}
			}
		
		if(-1 != metadata.pcIndex)
			if(metadata.pcIndex < array.length) {
				tmp = array[metadata.pcIndex];
				if(null != tmp) {
					TagDataResponse.PC = tmp;
				}
			}
		
		if(-1 != metadata.rssiIndex)
			if(metadata.rssiIndex < array.length) {
				tmp = array[metadata.rssiIndex];
				if (null != tmp) {
					TagDataResponse.RSSI = tmp;
				}
			}
		
		
		if(-1 != metadata.phaseIndex)
			if (metadata.phaseIndex < array.length) {
				tmp = array[metadata.phaseIndex];
				if(null != tmp) {
					TagDataResponse.Phase = tmp;
				}
			}
		
		if(-1 != metadata.channelIndex)
			if (metadata.channelIndex < array.length) {
				tmp = array[metadata.channelIndex];
				if(null != tmp) {
					TagDataResponse.ChannelIndex = tmp;
				}
			}
		
		if(-1 != metadata.tagSeenCountIndex)
			if (metadata.tagSeenCountIndex < array.length) {
				tmp = array[metadata.tagSeenCountIndex];
				if(null != tmp) {
					TagDataResponse.TagSeenCount = tmp;
				}
			}
		
		
		if(-1 != metadata.responseIndex)
			if (metadata.responseIndex < array.length) {
				tmp = array[metadata.responseIndex];
				if (null != tmp) {
					TagDataResponse.response = tmp;
				}
			}
		
		if(-1 != metadata.resultIndex)
			if (metadata.resultIndex < array.length) {
				tmp = array[metadata.resultIndex];
				if(null != tmp) {
					TagDataResponse.result = tmp;
				}
			}
		
		if(-1 != metadata.brandIdStatusIndex)
			if (metadata.brandIdStatusIndex < array.length) {
				tmp = array[metadata.brandIdStatusIndex];
				if (null != tmp) {
					TagDataResponse.BrandIdStatus = tmp;
				}
			}
		
	    List<AcessOperation> tagAcessOprations = new ArrayList<AcessOperation>();
	    for(int i=0; i<metadata.statusIndexes.length; i++)
	    {
	    	if(metadata.statusIndexes[i] < array.length) {
		    	AcessOperation acessOperation = new AcessOperation();
		    	// A name such as "read:USER" gives opration "read" and memoryBank "USER". A name
		    	// without a colon sets only the operation.
		    	String[] operationSplit =metadata.statusNames[i].split(":");
		    	if(operationSplit.length > 1) {
		    		acessOperation.opration = operationSplit[0];
		    		acessOperation.memoryBank = operationSplit[1];
		    	}
		    	else
		    	{
		    		acessOperation.opration = operationSplit[0];
		    	}
		    	String statuscodetmp = array[metadata.statusIndexes[i]];
	    		// An empty status means success: operationStatus becomes "ok", and the column
	    		// after the status, when present, is read according to the operation type. For
	    		// example, with statusIndexes {5}, name "read:USER", array[5] "" and array[6]
	    		// "1234", memoryBankData is "1234".
	    		if(statuscodetmp.length() == 0)
	        	{
	        		acessOperation.operationStatus = "ok";
	        		if (acessOperation.opration.equals("read"))
	        		{
	        			if(array.length > metadata.statusIndexes[i]+1)
	        				acessOperation.memoryBankData = array[metadata.statusIndexes[i]+1];
	        		}
	        		else if(acessOperation.opration.equals("blockErase") || acessOperation.opration.equals("write"))
	        		{
	        			// For blockErase and write, the next column is parsed as a short count of
	        			// the words the operation succeeded on.
	        			if(array.length > metadata.statusIndexes[i]+1)
	        				acessOperation.wordsOperationSucceeded = (Short)ASCIIUtil.ParseValueTypeFromString(array[metadata.statusIndexes[i]+1], "short");
	        		}
	        		else if(acessOperation.opration.equals("blockPermaLock"))
	        		{
	        			if(array.length > metadata.statusIndexes[i]+1)
	        				acessOperation.BlockPermaLocakResult = (String)ASCIIUtil.ParseValueTypeFromString(array[metadata.statusIndexes[i]+1], "String");
	        		}
	        		tagAcessOprations.add(acessOperation);
	            	
	        	}
	    		else {
	    			// A non-empty status is kept as the operation's status code and the operation
	    			// is recorded. The loop then ends, so no later operations are reported for
	    			// this row.
	    			if(acessOperation.opration.equals("blockErase") || acessOperation.opration.equals("write"))
	        		{
	        			if(array.length > metadata.statusIndexes[i]+1)
	        				acessOperation.wordsOperationSucceeded = (Short)ASCIIUtil.ParseValueTypeFromString(array[metadata.statusIndexes[i]+1], "short");
	        		}
	    			acessOperation.operationStatus = statuscodetmp;
	    			tagAcessOprations.add(acessOperation);
	    			break;
	    			
	    		}
	    		
	    	}
	    	else
	    	{
	    		// The status column lies past the end of the row, so this operation and every
	    		// later one are left out.
	    		break;
	    	}
	    }
	    // When no operations were recorded, tagAcessOprations stays null rather than holding an
	    // empty array.
	    if(tagAcessOprations.size() > 0)
	    	TagDataResponse.tagAcessOprations = tagAcessOprations.toArray(new AcessOperation[tagAcessOprations.size()]);
		return TagDataResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGDATA;
	}

}
