package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One command for a transport: its opcode, its parameters and, for the RSM (management) opcodes,
 * the message the scanner receives: length (2 bytes, the whole message), opcode, status (0), then
 * the body. A get carries 2-byte attribute ids, a set or store carries each attribute's id, type
 * and value; any raw bytes appended (a firmware record) follow.
 */
class CommandPacket {
	private final short opcode;
	private ArrayList params;
	private final ByteArrayOutputStream raw = new ByteArrayOutputStream();
	/** A firmware record waits up to this long for the scanner's reply. */
	private final boolean waitForResponse = true;
	private final int responseWaitingTimeout = 5000;

	CommandPacket(short opcode, ArrayList params) {
		this.opcode = opcode;
		this.params = params;
	}

	/**
	 * Takes the parameters from the command's inXML: the attrib_list ids of a get, the attributes
	 * of a set or store, and the arg-int of an action.
	 */
	CommandPacket(short opcode, String inXML) {
		this.opcode = opcode;
		if (opcode == 2) {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			ParamHelper.parseAttributeList(inXML, ids);
			Collections.sort(ids);
			params = ids;
		} else if (opcode == 5 || opcode == 6) {
			ArrayList<RSMAttribute> attributes = new ArrayList<RSMAttribute>();
			ParamHelper.parseAttributes(inXML, attributes);
			params = attributes;
		} else if (opcode == 6000) {
			ArrayList<RSMAttribute> arguments = new ArrayList<RSMAttribute>();
			ParamHelper.parseArgIntList(inXML, arguments);
			params = arguments;
		}
	}

	short getOpcode() {
		return opcode;
	}

	ArrayList getParams() {
		return params;
	}

	void appendBytes(byte[] data) {
		raw.write(data, 0, data.length);
	}

	boolean isWaitForResponse() {
		return waitForResponse;
	}

	int getResponseWaitingTimeout() {
		return responseWaitingTimeout;
	}

	byte[] getManagementPayload() {
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		message.write(0);
		message.write(0);
		message.write(opcode);
		message.write(0);
		if (params != null && (opcode == 2 || opcode == 5 || opcode == 6)) {
			for (Object param : params) {
				int id = param instanceof RSMAttribute ? ((RSMAttribute) param).getId() : (Integer) param;
				message.write(id >> 8);
				message.write(id);
				if (param instanceof RSMAttribute)
					((RSMAttribute) param).writeValue(message);
			}
		}
		message.write(raw.toByteArray(), 0, raw.size());
		byte[] payload = message.toByteArray();
		payload[0] = (byte) (payload.length >> 8);
		payload[1] = (byte) payload.length;
		return payload;
	}
}
