package com.belnozo.RFIDLibrary;

import java.util.Date;

/**
 * A tag as one reply reported it: its ID, the read point that saw it and the optional fields the
 * inventory asked for (RSSI, TID, XPC and PC). Fields a reply did not carry are 0 or null.
 */
public class DLRFIDTag {
	private final byte[] Id;
	private final short Length;
	private final String ReadPoint;
	private final short RSSI;
	private final byte[] TID;
	private final byte[] XPC;
	private final byte[] PC;

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint, short rssi, byte[] tid, byte[] xpc, byte[] pc, Date time) {
		Id = id;
		Length = length;
		ReadPoint = readPoint;
		RSSI = rssi;
		TID = tid;
		XPC = xpc;
		PC = pc;
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint, short rssi, byte[] tid, byte[] xpc, Date time) {
		this(id, protocol, length, source, readPoint, rssi, tid, xpc, null, time);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint, short rssi, byte[] tid, Date time) {
		this(id, protocol, length, source, readPoint, rssi, tid, null, null, time);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint, short rssi) {
		this(id, protocol, length, source, readPoint, rssi, null, null, null, null);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint, Date time) {
		this(id, protocol, length, source, readPoint, (short) 0, null, null, null, time);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source,
			String readPoint) {
		this(id, protocol, length, source, readPoint, (short) 0, null, null, null, null);
	}

	public DLRFIDTag(byte[] id, short length, DLRFIDLogicalSource source, String readPoint) {
		this(id, null, length, source, readPoint, (short) 0, null, null, null, null);
	}

	public byte[] GetId() {
		return Id;
	}

	public short GetLength() {
		return Length;
	}

	public String GetReadPoint() {
		return ReadPoint;
	}

	public short GetRSSI() {
		return RSSI;
	}

	public byte[] GetTID() {
		return TID;
	}

	public byte[] GetXPC() {
		return XPC;
	}

	public byte[] GetPC() {
		return PC;
	}
}
