package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A command for a transport's processInterfaceCommand: the opcode, its parameters and, for the
 * RSM opcodes, the management payload: length (2 bytes, whole message), opcode, status 0, then
 * the body. A get carries 2-byte attribute ids; a set or store carries id, type and value. Values
 * are big endian; strings and arrays have a 2-byte length first.
 */
class CommandPacket {
	private final short opcode;
	private final ArrayList params;
	private byte[] managementPayload;
	private int responseWaitingTimeout;

	CommandPacket(short opcode, ArrayList params) {
		this.opcode = opcode;
		this.params = params != null ? params : new ArrayList();
	}

	/** Takes the parameters of the opcode from the inXML of an SDK call. */
	CommandPacket(short opcode, String inXML) {
		this(opcode, new ArrayList());
		if (opcode == 2)
			ParamHelper.parseAttributeList(inXML, params);
		else if (opcode == 5 || opcode == 6)
			ParamHelper.parseAttributes(inXML, params);
		else if (opcode == 6000)
			ParamHelper.parseArgIntList(inXML, params);
	}

	/** A flash record (opcode 100) of a firmware update, sent as it is. */
	CommandPacket(byte[] record, int responseWaitingTimeout) {
		this((short) 100, (ArrayList) null);
		managementPayload = record;
		this.responseWaitingTimeout = responseWaitingTimeout;
	}

	short getOpcode() {
		return opcode;
	}

	ArrayList getParams() {
		return params;
	}

	boolean isWaitForResponse() {
		return true;
	}

	int getResponseWaitingTimeout() {
		return responseWaitingTimeout;
	}

	byte[] getManagementPayload() {
		if (managementPayload == null) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Object param : params) {
				int id = param instanceof RSMAttribute ? ((RSMAttribute) param).getAttributeID() : (Integer) param;
				body.write(id >> 8);
				body.write(id);
				if (param instanceof RSMAttribute)
					writeValue((RSMAttribute) param, body);
			}
			int length = body.size() + 4;
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			message.write(length >> 8);
			message.write(length);
			message.write(opcode);
			message.write(0);
			message.write(body.toByteArray(), 0, body.size());
			managementPayload = message.toByteArray();
		}
		return managementPayload;
	}

	/** Bytes of a value of the type; -1 for strings and arrays, which carry their length. */
	static int valueSize(char type) {
		switch (type) {
			case 'F': case 'B': case 'C': return 1;
			case 'I': case 'W': case 'X': return 2;
			case 'L': case 'D': return 4;
			default: return -1;
		}
	}

	private static void writeValue(RSMAttribute attribute, ByteArrayOutputStream out) {
		char type = attribute.getDatatype();
		Object value = attribute.getAttributeValue();
		out.write(type);
		if (valueSize(type) > 0) {
			long number = value instanceof Boolean ? ((Boolean) value ? 1 : 0)
					: value instanceof Character ? (Character) value : ((Number) value).longValue();
			for (int i = valueSize(type) - 1; i >= 0; i--)
				out.write((int) (number >> (8 * i)));
			return;
		}
		byte[] bytes;
		if (value instanceof List) {
			List<?> list = (List<?>) value;
			bytes = new byte[list.size()];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (Byte) list.get(i);
		} else {
			bytes = String.valueOf(value).getBytes(StandardCharsets.ISO_8859_1);
		}
		out.write(bytes.length >> 8);
		out.write(bytes.length);
		out.write(bytes, 0, bytes.length);
	}
}
