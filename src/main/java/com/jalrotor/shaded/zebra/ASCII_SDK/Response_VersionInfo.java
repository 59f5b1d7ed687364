/*
 * Parses a version-info row into a device name and a version string at the columns a
 * VersionInfoMetaData located in the header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_VersionInfo extends ResponseMsg
{
	public String Device;
	public String Version;
	/**
	 * Both values are copied as text without conversion. Either one stays null when its index is
	 * -1 or not below the row's field count, and because of the -1 limit a blank trailing column
	 * yields an empty string.
	 */
	public static Response_VersionInfo FromString(String parseStr, MetaData responseValue) {
		VersionInfoMetaData metadata = (VersionInfoMetaData)responseValue;
		Response_VersionInfo VersionInfoResponse = new Response_VersionInfo();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.deviceIndex)
			if(metadata.deviceIndex < array.length) {
				tmp = array[metadata.deviceIndex];
				if ( null != tmp) {
					VersionInfoResponse.Device = tmp;
				}
			}
		
		if(-1 != metadata.versionIndex)
			if(metadata.versionIndex < array.length) {
				tmp = array[metadata.versionIndex];
				if(null != tmp) {
					VersionInfoResponse.Version = tmp;
				}
			}	
		
		return VersionInfoResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.VERSIONINFO;
	}

}
