/*
 * Holds one tag event in final fields set once by the constructor. The shorter constructors each
 * fill what they lack with a default and delegate down to the eleven-argument one. Only the ID,
 * source name and event type have getters here. Arrays are stored as given, so a caller that
 * changes an id array after construction changes the event too.
 */
package com.belnozo.RFIDLibrary;

import java.util.Date;

/**
 * One tag event: the tag's ID, the logical source that saw it and what happened to it.
 */
public class DLRFIDNotify
{
	private final byte[] Id;
	private final String SourceName;
	private final short Length;
	private final DLRFIDProtocol Protocol;
	private final DLRFIDTagEventType EventType;
	private final Date Time;
	private final short RSSI;
	private final byte[] TID;
	private final byte[] XPC;
	private final byte[] PC;
	private final String ReadPoint;

	public DLRFIDNotify(byte[] id, String sourceName, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType eventType, Date time, short rssi, byte[] tid, byte[] xpc, byte[] pc,
			String readPoint) throws DLRFIDException
	{
		Id = id;
		SourceName = sourceName;
		Length = length;
		Protocol = protocol;
		EventType = eventType;
		Time = time;
		RSSI = rssi;
		TID = tid;
		XPC = xpc;
		PC = pc;
		ReadPoint = readPoint;
	}

	public DLRFIDNotify(byte[] id, String sourceName, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType eventType, Date time, short rssi, byte[] tid, String readPoint)
			throws DLRFIDException
	{
		// XPC and PC are set to null.
		this(id, sourceName, length, protocol, eventType, time, rssi, tid, null, null, readPoint);
	}

	public DLRFIDNotify(byte[] id, String sourceName, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType eventType, Date time) throws DLRFIDException
	{
		// Beyond the time, RSSI becomes 0, and TID, XPC, PC and read point become null.
		this(id, sourceName, length, protocol, eventType, time, (short) 0, null, null, null, null);
	}

	public DLRFIDNotify(byte[] id, String sourceName, short length, DLRFIDProtocol protocol,
			DLRFIDTagEventType eventType) throws DLRFIDException
	{
		// The time is null in this form.
		this(id, sourceName, length, protocol, eventType, null);
	}

	public DLRFIDNotify(byte[] id, String sourceName, short length, DLRFIDTagEventType eventType)
			throws DLRFIDException
	{
		// With no protocol given, the event is tagged DLRFID_MULTYPROTOCOL.
		this(id, sourceName, length, DLRFIDProtocol.DLRFID_MULTYPROTOCOL, eventType);
	}

	public byte[] GetId()
	{
		return Id;
	}

	public String GetSourceName()
	{
		return SourceName;
	}

	public DLRFIDTagEventType GetEventType()
	{
		return EventType;
	}
}
