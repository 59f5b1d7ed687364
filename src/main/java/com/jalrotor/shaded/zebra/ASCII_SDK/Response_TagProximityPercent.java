/*
 * Reads a tag's proximity percentage as raw text from the column that a
 * TagProximityPercentMetaData found in the header line.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_TagProximityPercent extends ResponseMsg
{
	public String Proximitypercent;
	/**
	 * Proximitypercent stays null when its column is missing or the row is too short. No numeric
	 * conversion is done, so a value such as "75" is kept as a string.
	 */
	public static Response_TagProximityPercent FromString(String parseStr, MetaData responseValue) {
		TagProximityPercentMetaData metadata = (TagProximityPercentMetaData)responseValue;
		Response_TagProximityPercent TagProximityPercentResponse = new Response_TagProximityPercent();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.proximityPercentIndex)
			if(metadata.proximityPercentIndex < array.length) {
				tmp = array[metadata.proximityPercentIndex];
				if(null != tmp) {
					TagProximityPercentResponse.Proximitypercent = tmp;
				}
			}
		
	
		
		return TagProximityPercentResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
	}

}
