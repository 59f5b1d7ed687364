/*
 * Parses a supported-regions row into a region code and a display name, both kept as raw strings,
 * at the columns a SupportedRegionsMetaData located in the header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_SupportedRegions extends ResponseMsg
{
	public String RegionCode;
	public String Name;
	/**
	 * A column missing from the header or beyond the end of the row leaves its field null. Because
	 * of the -1 limit, a blank trailing column gives an empty string instead.
	 */
	public static Response_SupportedRegions FromString(String parseStr, MetaData responseValue) {
		SupportedRegionsMetaData metadata = (SupportedRegionsMetaData)responseValue;
		Response_SupportedRegions SupportedRegionsResponse = new Response_SupportedRegions();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.regionCodeIndex)
			if(metadata.regionCodeIndex < array.length) {
				tmp = array[metadata.regionCodeIndex];
				if(tmp != null) {
					SupportedRegionsResponse.RegionCode = tmp;
				}
			}
		
		
		if(-1 != metadata.nameIndex)
			if(metadata.nameIndex < array.length) {
				tmp = array[metadata.nameIndex];
				if (null != tmp) {
					SupportedRegionsResponse.Name = tmp;
				}
			}
		
		return SupportedRegionsResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.SUPPORTEDREGIONS;
	}

}
