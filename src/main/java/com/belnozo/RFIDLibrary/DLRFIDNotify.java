package com.belnozo.RFIDLibrary;

import java.util.Date;

/** One tag notification of an event: which tag, on which source, and what happened to it. */
public class DLRFIDNotify {
	private final byte[] Id;

	public DLRFIDNotify(byte[] id, String source, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType type, Date time, short rssi, byte[] tid, byte[] xpc, byte[] pc,
			String readPoint) throws DLRFIDException {
		Id = id;
	}

	public DLRFIDNotify(byte[] id, String source, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType type, Date time, short rssi, byte[] tid, String readPoint)
			throws DLRFIDException {
		this(id, source, length, protocol, type, time, rssi, tid, null, null, readPoint);
	}

	public DLRFIDNotify(byte[] id, String source, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType type, Date time) throws DLRFIDException {
		this(id, source, length, protocol, type, time, (short) 0, null, null, null, null);
	}

	public DLRFIDNotify(byte[] id, String source, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType type) throws DLRFIDException {
		this(id, source, length, protocol, type, null);
	}

	public DLRFIDNotify(byte[] id, String source, short length, DLRFIDTagEventType type)
			throws DLRFIDException {
		this(id, source, length, null, type, null);
	}

	public byte[] GetId() {
		return Id;
	}
}
