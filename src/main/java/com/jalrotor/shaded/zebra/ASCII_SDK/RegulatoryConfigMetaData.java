/*
 * Records where the regulatory configuration fields sit in a comma-separated header, so response
 * lines can be read by position.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class RegulatoryConfigMetaData extends MetaData {
   	/**
   	 * Each index stays -1 when its label is not a whole field of the header.
   	 */
   	public int regionCodeIndex = -1;
	public int hoppingConfigurableIndex = -1;
	public int supportedChannelsIndex = -1;


	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.REGULATORYCONFIG;
	}


	/**
	 * parses the header and populates the metadata structure
	 * example header: 
	// "RegionCode:,HoppingConfigurable:,SupportedChannels:" 
	 */
	public  static RegulatoryConfigMetaData parse(String header) {
		RegulatoryConfigMetaData metaData = new RegulatoryConfigMetaData();
		// Positions are field positions: for example,
		// "RegionCode:,HoppingConfigurable:,SupportedChannels:" gives 0, 1 and 2.
		List<String> fields = Arrays.asList(header.split(","));

		if ( header.contains("RegionCode:")) {
			metaData.regionCodeIndex = fields.indexOf("RegionCode:");
		} 
		if ( header.contains("HoppingConfigurable:")) {
			metaData.hoppingConfigurableIndex = fields.indexOf("HoppingConfigurable:");
		} 
		if ( header.contains("SupportedChannels:")) {
			metaData.supportedChannelsIndex = fields.indexOf("SupportedChannels:");
		} 
	return metaData;
	}

} /* eof */
