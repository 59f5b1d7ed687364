/*
 * Finds the position of the proximity percent label in a comma-separated header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class TagProximityPercentMetaData extends MetaData {
	public int proximityPercentIndex = -1;


	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
	}
	
	/**
	 * parses the header and populates the metadata structure
	 * example header: 
	 * Proximitypercent:
	 */
	public  static TagProximityPercentMetaData parse(String header) {
		TagProximityPercentMetaData metaData = new TagProximityPercentMetaData();
		// A header of just "Proximitypercent:" gives index 0; without that exact field the index
		// stays -1.
		List<String> fields = Arrays.asList(header.split(","));

		if ( header.contains("Proximitypercent:")) {
			metaData.proximityPercentIndex = fields.indexOf("Proximitypercent:");
		} 
		return metaData;
	}


} /* eof */
