/*
 * Locates the RFIDSerialPort: and SSIScannerSerialPort: columns of a list-connections header line,
 * so Response_ListConnectionsResponse.FromString can read each data row by position. A missing
 * label keeps its index at -1.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

class ListConnectionsMetaData extends MetaData {
	public int rfidSerialPortIndex = -1;
	public int ssiScannerSerialPortIndex = -1;

	/**
	 * The header "RFIDSerialPort:,SSIScannerSerialPort:" gives indexes 0 and 1.
	 */
	public static ListConnectionsMetaData fromHeaderLine(String headerLine) {
		ListConnectionsMetaData metaData = new ListConnectionsMetaData();
		List<String> header = Arrays.asList(headerLine.split(","));
		if (headerLine.contains("RFIDSerialPort:")) {
			metaData.rfidSerialPortIndex = header.indexOf("RFIDSerialPort:");
		}
		if (headerLine.contains("SSIScannerSerialPort:")) {
			metaData.ssiScannerSerialPortIndex = header.indexOf("SSIScannerSerialPort:");
		}
		return metaData;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
	}
}
