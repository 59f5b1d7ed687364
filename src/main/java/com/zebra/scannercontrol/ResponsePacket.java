package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;

/** Collects the scanner's reply to a command: the RSM message and the opcode it answers. */
class ResponsePacket {
	private final ByteArrayOutputStream response = new ByteArrayOutputStream();
	private short opcode;

	ResponsePacket(short opcode) {
		this.opcode = opcode;
	}

	void addResponse(byte[] data) {
		response.write(data, 0, data.length);
	}

	byte[] getResponseBuffer() {
		return response.toByteArray();
	}

	void setOpcode(short opcode) {
		this.opcode = opcode;
	}
}
