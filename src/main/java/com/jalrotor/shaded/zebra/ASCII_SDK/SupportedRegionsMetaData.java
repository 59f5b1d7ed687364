/*
 * Finds the positions of the region code and name labels in a comma-separated header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class SupportedRegionsMetaData extends MetaData {
   	public int regionCodeIndex = -1;
	public int nameIndex = -1;


	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.SUPPORTEDREGIONS;
	}



	/**
	 * parses the header and populates the metadata structure
	 * example header: 
	// "RegionCode:,Name:," 
	 */
	public  static SupportedRegionsMetaData parse(String header) {
		SupportedRegionsMetaData metaData = new SupportedRegionsMetaData();
		// For "RegionCode:,Name:," split drops the trailing empty field, giving regionCodeIndex 0
		// and nameIndex 1; a missing label keeps -1.
		List<String> fields = Arrays.asList(header.split(","));

		if ( header.contains("RegionCode:")) {
			metaData.regionCodeIndex = fields.indexOf("RegionCode:");
		} 
			if ( header.contains("Name:")) {
			metaData.nameIndex = fields.indexOf("Name:");
		} 
	return metaData;
	}

} /* eof */
