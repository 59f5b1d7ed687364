/*
 * Parses a regulatory-config row into a region code, a hopping flag and the supported channels,
 * using column positions from a RegulatoryConfigMetaData. RegionCode and SupportedChannels are
 * copied as raw text, and only the hopping flag is converted.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_RegulatoryConfig extends ResponseMsg
{
	public String RegionCode;
	public boolean HoppingConfigurable;
	public String SupportedChannels;
	/**
	 * Splits with limit -1 so that empty trailing columns still count. HoppingConfigurable goes
	 * through ASCIIUtil.ParseValueTypeFromString with "boolean" and is unboxed, and it stays false
	 * when its column is missing.
	 */
	public static Response_RegulatoryConfig FromString(String parseStr, MetaData responseValue) {
		RegulatoryConfigMetaData metadata = (RegulatoryConfigMetaData)responseValue;
		Response_RegulatoryConfig RegulatoryConfigResponseResponse = new Response_RegulatoryConfig();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.regionCodeIndex)
			if(metadata.regionCodeIndex < array.length) {
				tmp = array[metadata.regionCodeIndex];
				if(tmp != null) {
					RegulatoryConfigResponseResponse.RegionCode = tmp;
				}
			}
		
	
		if(-1 != metadata.hoppingConfigurableIndex)
			if(metadata.hoppingConfigurableIndex < array.length) {
				tmp = array[metadata.hoppingConfigurableIndex];
				if (null != tmp) {
					RegulatoryConfigResponseResponse.HoppingConfigurable = (Boolean)ASCIIUtil.ParseValueTypeFromString(tmp, "boolean", "");
				}
			}

		// SupportedChannels is taken from a single column, so it holds only the text up to the
		// row's next comma.
		if(-1 != metadata.supportedChannelsIndex)
			if(metadata.supportedChannelsIndex < array.length) {
				tmp = array[metadata.supportedChannelsIndex];
				if(tmp != null) {
					RegulatoryConfigResponseResponse.SupportedChannels = tmp;
				}
			}
		
	
		return RegulatoryConfigResponseResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.REGULATORYCONFIG;
	}

}
