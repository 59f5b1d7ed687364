/*
 * Lists the scanner operations as constants. Each one pairs a readable label with a command
 * string, and toString returns the label, so a printed or listed constant reads "Query battery".
 */
package com.meltavik.bt.control.common;

public enum ScannerCommands {
	CMD_FW_VERSION("Query firmware version", ""),
	CMD_INT_TYPE("Query interface type", ""),

	CMD_MULTI_SCAN("Continuous scanning mode", ""),
	CMD_SINGLE_SCAN("Single scanning mode", ""),

	CMD_CLOSE_LIGHT("Turn off the lights", ""),
	CMD_OPEN_LIGHT("Turn on the lights", ""),

	CMD_CLOSE_vibration("Turn off vibration", ""),
	CMD_OPEN_vibration("Turn on vibration", ""),

	CMD_CLOSE_BEEPER("Close Beep", ""),
	CMD_OPEN_BEEPER("Activate Beep", ""),


	CMD_Query_MODEL("Query model", ""),
	CMD_Query_SN("Query serial number", ""),
	CMD_Query_FWV("Query BT version", ""),
	CMD_Query_BATTERY("Query battery", "");



	private ScannerCommands(String name, String cmd) {
		this.name = name;
		this.cmd = cmd;
	}

	private String name;
	private String cmd;

	/**
	 * Replaces the default enum toString, which would return the constant name such as
	 * CMD_Query_BATTERY.
	 */
	public String toString() {
		return this.name;
	}

	public String getCmd() {
		return this.cmd;
	}

	public String getName() {
		return this.name;
	}



}
