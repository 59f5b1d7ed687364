/*
 * Reads one comma-separated capabilities row into Name and Value strings at the positions given by
 * a CapabilitiesMetaData. A column that is absent or past the end of the row leaves its field
 * null.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_Capabilities extends ResponseMsg
{
	public String Name;
	public String Value;
	/**
	 * Splitting with limit -1 keeps trailing empty fields, so with indexes 0 and 1 the row
	 * "Speed," sets Name to "Speed" and Value to "".
	 */
	public static Response_Capabilities FromString(String parseStr, MetaData responseValue) {
		CapabilitiesMetaData metadata = (CapabilitiesMetaData)responseValue;
		Response_Capabilities CapabilitiesResponse = new Response_Capabilities();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		if(-1 != metadata.nameIndex)
			if (metadata.nameIndex < array.length) {
				tmp = array[metadata.nameIndex];
				if(null != tmp) {
					CapabilitiesResponse.Name = tmp;
				}
			}
		
		if(-1 != metadata.valueIndex)
			if (metadata.valueIndex < array.length) {
				tmp = array[metadata.valueIndex];
				if(null != tmp) {
					CapabilitiesResponse.Value = tmp;
				}
			}
		
		return CapabilitiesResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.CAPABILITIES;
	}

}
