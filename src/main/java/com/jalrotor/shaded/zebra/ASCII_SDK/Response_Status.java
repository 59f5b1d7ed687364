/*
 * Extracts the command name and status from a status line of the form "label:value,label:value"
 * and logs them.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

import com.jalrotor.shaded.zebra.rfid.api3.RFIDLogger;
import com.jalrotor.shaded.zebra.rfid.api3.RFIDReader;

import java.util.logging.Level;

public class Response_Status extends ResponseMsg {
	public static final RFIDLogger LOGGER = RFIDReader.LOGGER;
	public String Status;
	public String command;
	/**
	 * Reads only the first two comma fields, taking from each the text after its first colon, up
	 * to any second colon. "Command:inventory,Status:OK" gives command "inventory" and Status
	 * "OK". Null input, a missing comma or an empty value leaves both fields null, and the result
	 * is logged at INFO in every case.
	 */
	public static Response_Status FromString(String parseStr) {
		Response_Status statusResponse = new Response_Status();
		if (parseStr != null && parseStr.contains(",")) {
			String[] arr = parseStr.split(",");
			if (arr.length > 1 && arr[0].contains(":") && arr[1].contains(":")
					&& arr[0].split(":").length > 1 && arr[1].split(":").length > 1) {
					statusResponse.command = arr[0].split(":")[1];
					statusResponse.Status = arr[1].split(":")[1];
			}
		}
		LOGGER.log(Level.INFO,"RFIDResponse_status: statusResponse.command = "+statusResponse.command+"statusResponse.Status = "+statusResponse.Status);
		return statusResponse;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.STATUS;
	}

}
