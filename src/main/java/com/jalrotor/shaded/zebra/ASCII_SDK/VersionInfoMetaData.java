/*
 * Records where the device and version labels sit in a comma-separated header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class VersionInfoMetaData extends MetaData{
	public int deviceIndex = -1;
	public int versionIndex = -1;

	@Override 
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.VERSIONINFO;
	}

	
	/**
	 * parses the header and populates the metadata structure
	 * example header: 
	 * Device:,Version:,
	 */
	public  static VersionInfoMetaData parse(String header) {
		VersionInfoMetaData metaData = new VersionInfoMetaData();
		// For "Device:,Version:," split drops the trailing empty field, giving deviceIndex 0 and
		// versionIndex 1; absent labels keep -1.
		List<String> fields = Arrays.asList(header.split(","));

		if ( header.contains("Device:")) {
			metaData.deviceIndex = fields.indexOf("Device:");
		} 
		if ( header.contains("Version:")) {
			metaData.versionIndex = fields.indexOf("Version:");
		} 
		return metaData;
	}

} /* eof */
