/*
 * Locates tag-data fields in a command's comma-separated header and records which fields carry
 * per-operation status, so each data line can be read by position. Each fixed label gets its own
 * index, which defaults to -1. Status fields are gathered into two parallel arrays whose entries
 * line up one to one.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class TagDataMetaData extends MetaData {
	public int epcIdIndex = -1;
	public int firstSeenTimeIndex = -1;
	public int lastSeenTimeIndex = -1;
	public int pcIndex = -1;
	public int rssiIndex = -1;
	public int phaseIndex = -1;
	public int channelIndex = -1;
    public int tagSeenCountIndex = -1;
    public int responseIndex = -1;
    public int resultIndex = -1;
    public int brandIdStatusIndex = -1;
    /**
     * statusNames[k] names the operation whose status sits at field statusIndexes[k]; parse always
     * sets both arrays.
     */
    public String[] statusNames;
    public Integer[] statusIndexes;
    
	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGDATA;
	}


	/**
	 * parses the header and populates the metadata structure
	 */
	public  static TagDataMetaData parse(String header) {
		TagDataMetaData metaData = new TagDataMetaData();
		String[] fieldsArray = header.split(",");
		List<String> fields = Arrays.asList(fieldsArray);

		if ( header.contains("EPCId:")) {
			metaData.epcIdIndex = fields.indexOf("EPCId:");
		} 
		if ( header.contains("Firstseentime:")) {
			metaData.firstSeenTimeIndex = fields.indexOf("Firstseentime:");
		} 
		if ( header.contains("Lastseentime:")) {
			metaData.lastSeenTimeIndex = fields.indexOf("Lastseentime:");
		} 
		if ( header.contains("PC:")) {
			metaData.pcIndex = fields.indexOf("PC:");
		} 
		if ( header.contains("RSSI:")) {
			metaData.rssiIndex = fields.indexOf("RSSI:");
		}  
		if ( header.contains("Phase:")) {
			metaData.phaseIndex = fields.indexOf("Phase:");
		}  
		if ( header.contains("ChannelIndex:")) {
			metaData.channelIndex = fields.indexOf("ChannelIndex:");
		}  
		if ( header.contains("TagSeenCount:")) {
			metaData.tagSeenCountIndex = fields.indexOf("TagSeenCount:");
		}  
		if ( header.contains("response:")) {
			metaData.responseIndex = fields.indexOf("response:");
		}  
		if ( header.contains("result:")) {
			metaData.resultIndex = fields.indexOf("result:");
		}  
		if ( header.contains("BrandIdStatus:")) {
			metaData.brandIdStatusIndex = fields.indexOf("BrandIdStatus:");
		} 
		
		
		List<Integer> statusIndexList = new ArrayList<>();
		List<String> statusNameList = new ArrayList<>();
		// Only the listed operation labels count; other fields containing "Status:", such as
		// "BrandIdStatus:", take the default branch and are recorded only through
		// brandIdStatusIndex.
		for ( int i = 0; i < fieldsArray.length; i++) {
			if ( fieldsArray[i].contains("Status:")) {
				switch( fieldsArray[i] ) {
				case "blockEraseStatus:":
				case "killStatus:":
				case "writeStatus:":
				case "blockPermaLockStatus:":
				case "lockStatus:":
					statusIndexList.add(i);
					// Cutting the 7 characters of "Status:" leaves the operation name: for
					// example, "lockStatus:" at field 4 adds index 4 and name "lock".
					statusNameList.add( fieldsArray[i].substring(0, fieldsArray[i].length() - "Status:".length()) );
					break;
				case "readStatus:":
					statusIndexList.add(i);
					// This case expects a field after readStatus: in the header; a following field
					// "abc" yields the name "read:abc", and readStatus: as the last field would
					// index past the array and throw ArrayIndexOutOfBoundsException.
					String readStatusName = fieldsArray[i].substring(0, fieldsArray[i].length() - "Status:".length()) + ":" + fieldsArray[i + 1];  // the field following readStatus: is appended to the name
					statusNameList.add(readStatusName);
					break;
				default :
					;
				}
				
			}
		}

		// toArray fills the presized array, so a header with no status fields leaves both arrays
		// empty rather than null.
		metaData.statusNames = new String[statusNameList.size()];
		metaData.statusNames = statusNameList.toArray(metaData.statusNames);

		metaData.statusIndexes = new Integer[statusIndexList.size()];
		metaData.statusIndexes = statusIndexList.toArray(metaData.statusIndexes);


		return metaData;
	}

} /* eof */
