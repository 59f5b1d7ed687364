/*
 * Turns the comma-separated metadata line into column positions for the tag reports that follow
 * it. parse splits the header and records where each known field sits, or -1 when it is absent. It
 * also notes an untraceable field and gathers every access status column, in header order, into
 * the parallel accessOperation and accessIndex arrays.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Column positions of a tag report, read from the metadata line that precedes the reports.
 */
public class METADATA_TagData extends MetaData {
	public int EPCId_index = -1;
	public int Firstseentime_index = -1;
	public int Lastseentime_index = -1;
	public int PC_index = -1;
	public int RSSI_index = -1;
	public int Phase_index = -1;
	public int ChannelIndex_index = -1;
	public int TagSeenCount_index = -1;
	public int response_index = -1;
	public int result_index = -1;
	public int BrandIdStatus_index = -1;
	public String g2v2Accessoperation;
	/**
	 * Parallel arrays: accessOperation[k] names the status column at accessIndex[k]. Both are
	 * empty when no listed status field appears.
	 */
	public String[] accessOperation;
	public int[] accessIndex;

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGDATA;
	}

	/**
	 * parses the header and populates the metadata structure
	 */
	public static METADATA_TagData parse(String header) {
		METADATA_TagData metaData = new METADATA_TagData();
		// Positions count from zero among the comma-separated fields; String.split drops trailing
		// empty fields.
		String[] fieldsArray = header.split(",");
		List<String> fields = Arrays.asList(fieldsArray);

		// Each name must match a whole field exactly, colon included, so a field with extra spaces
		// is not found and its index stays -1.
		metaData.EPCId_index = fields.indexOf("EPCId:");
		metaData.Firstseentime_index = fields.indexOf("Firstseentime:");
		metaData.Lastseentime_index = fields.indexOf("Lastseentime:");
		metaData.PC_index = fields.indexOf("PC:");
		metaData.RSSI_index = fields.indexOf("RSSI:");
		metaData.Phase_index = fields.indexOf("Phase:");
		metaData.ChannelIndex_index = fields.indexOf("ChannelIndex:");
		metaData.TagSeenCount_index = fields.indexOf("TagSeenCount:");
		metaData.response_index = fields.indexOf("response:");
		metaData.result_index = fields.indexOf("result:");
		metaData.BrandIdStatus_index = fields.indexOf("BrandIdStatus:");
		// Only the field's presence matters here; without it g2v2Accessoperation stays null.
		if (fields.contains("untraceable:"))
			metaData.g2v2Accessoperation = "untraceable";

		List<Integer> statusIndexList = new ArrayList<>();
		List<String> statusNameList = new ArrayList<>();
		for (int i = 0; i < fieldsArray.length; i++) {
			switch (fieldsArray[i]) {
			case "blockEraseStatus:":
			case "killStatus:":
			case "writeStatus:":
			case "blockPermaLockStatus:":
			case "lockStatus:":
				statusIndexList.add(i);
				// Strips the seven-character "Status:" suffix, so "killStatus:" becomes "kill" and
				// "blockPermaLockStatus:" becomes "blockPermaLock".
				statusNameList.add(fieldsArray[i].substring(0, fieldsArray[i].length() - "Status:".length()));
				break;
			case "readStatus:":
				statusIndexList.add(i);
				// The field after readStatus: names the bank read, so "readStatus:,USER:" gives
				// "read:USER".
				String bank = i + 1 < fieldsArray.length ? fieldsArray[i + 1].replace(":", "") : "";
				// A readStatus: in the last field has no bank after it and yields just "read:".
				statusNameList.add("read:" + bank);
				break;
			default:
			}
		}
		// Both arrays come from lists filled together, so entry k of each describes the same
		// column.
		metaData.accessOperation = statusNameList.toArray(new String[0]);
		metaData.accessIndex = new int[statusIndexList.size()];
		for (int i = 0; i < metaData.accessIndex.length; i++)
			metaData.accessIndex[i] = statusIndexList.get(i);
		return metaData;
	}

}
