/*
 * Parses a list-connections row into the two serial-port numbers, reading each column at the
 * position a ListConnectionsMetaData found in the header.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Response_ListConnectionsResponse extends ResponseMsg
{
	public int RFIDSerialPort;
	public int SSIScannerSerialPort;
	/**
	 * Both ports are converted with ASCIIUtil.ParseValueTypeFromString as "int" and unboxed. A
	 * port whose column is absent or beyond the row stays 0. The cast of responseValue requires a
	 * ListConnectionsMetaData. With indexes 0 and 1, the row "3,4" gives RFIDSerialPort 3 and
	 * SSIScannerSerialPort 4.
	 */
	public static Response_ListConnectionsResponse FromString(String parseStr, MetaData responseValue) {
		ListConnectionsMetaData metadata = (ListConnectionsMetaData)responseValue;
		Response_ListConnectionsResponse ListConnectionsResponse = new Response_ListConnectionsResponse();
		String[] array = parseStr.split(",", -1);
		String tmp = null;
		
		if(-1 != metadata.rfidSerialPortIndex)
			if(metadata.rfidSerialPortIndex < array.length) {
				tmp = array[metadata.rfidSerialPortIndex];
				if (null != tmp) {
					ListConnectionsResponse.RFIDSerialPort = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
		
		if(-1 != metadata.ssiScannerSerialPortIndex)
			if(metadata.ssiScannerSerialPortIndex < array.length) {
				tmp = array[metadata.ssiScannerSerialPortIndex];
				if (null != tmp) {
					ListConnectionsResponse.SSIScannerSerialPort = (Integer)ASCIIUtil.ParseValueTypeFromString(tmp, "int", "");
				}
			}
			
		return ListConnectionsResponse;
	}
	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
	}

}
