/*
 * Holds one tag read in final fields; arrays and the Date are stored as given, not copied. Six
 * constructors funnel into the ten-argument one, filling a missing RSSI with 0 and a missing TID,
 * XPC, PC or time with null. Getters therefore return null for any array the caller's form did not
 * supply.
 */
package com.belnozo.RFIDLibrary;

import java.util.Date;

/**
 * A tag seen by a logical source: its ID, protocol, the read point that saw it and the optional
 * fields an inventory can carry (RSSI, TID, XPC, PC and the time of the read).
 */
public class DLRFIDTag
{
	private final byte[] Id;
	private final DLRFIDProtocol Protocol;
	private final short Length;
	private final DLRFIDLogicalSource Source;
	private final String ReadPoint;
	private final short RSSI;
	private final byte[] TID;
	private final byte[] XPC;
	private final byte[] PC;
	private final Date Time;

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint,
			short rssi, byte[] tid, byte[] xpc, byte[] pc, Date time)
	{
		Id = id;
		Protocol = protocol;
		Length = length;
		Source = source;
		ReadPoint = readPoint;
		RSSI = rssi;
		TID = tid;
		XPC = xpc;
		PC = pc;
		Time = time;
	}

	public DLRFIDTag(byte[] id, short length, DLRFIDLogicalSource source, String readPoint)
	{
		// The protocol defaults to DLRFID_MULTYPROTOCOL, and then the five-argument form fills the
		// rest.
		this(id, DLRFIDProtocol.DLRFID_MULTYPROTOCOL, length, source, readPoint);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint)
	{
		// RSSI becomes 0, and TID, XPC, PC and time become null.
		this(id, protocol, length, source, readPoint, (short) 0, null, null, null, null);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint,
			Date time)
	{
		// Keeps the time but leaves RSSI at 0 and the arrays null.
		this(id, protocol, length, source, readPoint, (short) 0, null, null, null, time);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint,
			short rssi)
	{
		// Only RSSI is added, so the arrays and time stay null.
		this(id, protocol, length, source, readPoint, rssi, null, null, null, null);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint,
			short rssi, byte[] tid, Date time)
	{
		// XPC and PC stay null.
		this(id, protocol, length, source, readPoint, rssi, tid, null, null, time);
	}

	public DLRFIDTag(byte[] id, DLRFIDProtocol protocol, short length, DLRFIDLogicalSource source, String readPoint,
			short rssi, byte[] tid, byte[] xpc, Date time)
	{
		// Only PC is left null.
		this(id, protocol, length, source, readPoint, rssi, tid, xpc, null, time);
	}

	public byte[] GetId()
	{
		return Id;
	}

	public short GetLength()
	{
		return Length;
	}

	public String GetReadPoint()
	{
		return ReadPoint;
	}

	/**
	 * Returns 0 when the tag was built without RSSI, which cannot be told apart from a measured 0.
	 */
	public short GetRSSI()
	{
		return RSSI;
	}

	public byte[] GetTID()
	{
		return TID;
	}

	public byte[] GetXPC()
	{
		return XPC;
	}

	public byte[] GetPC()
	{
		return PC;
	}
}
