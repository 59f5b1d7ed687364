/*
 * Maps the Name: and Value: labels of a capabilities header line to their comma-separated column
 * positions for Response_Capabilities.FromString, and leaves -1 for any label that is not an exact
 * field.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class CapabilitiesMetaData extends MetaData {
	public int nameIndex = -1;
	public int valueIndex = -1;

	/**
	 * For "Name:,Value:", nameIndex is 0 and valueIndex is 1.
	 */
	public static CapabilitiesMetaData fromHeaderLine(String headerLine) {
		CapabilitiesMetaData metaData = new CapabilitiesMetaData();
		List<String> header = Arrays.asList(headerLine.split(","));
		if (headerLine.contains("Name:")) {
			metaData.nameIndex = header.indexOf("Name:");
		}
		if (headerLine.contains("Value:")) {
			metaData.valueIndex = header.indexOf("Value:");
		}
		return metaData;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.CAPABILITIES;
	}
}
