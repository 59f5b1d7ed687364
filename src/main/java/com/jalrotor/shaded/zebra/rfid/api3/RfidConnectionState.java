/*
 * Defines five connection states as fixed instances of a class with a private constructor. No
 * other class can create more, so states can be compared by reference.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class RfidConnectionState
{
	public static final RfidConnectionState CONNECTION_IDLE = new RfidConnectionState("CONNECTION_IDLE", 0);
	public static final RfidConnectionState CONNECTED = new RfidConnectionState("CONNECTED", 1);
	public static final RfidConnectionState READER_EXCEPTION = new RfidConnectionState("READER_EXCEPTION", 2);
	public static final RfidConnectionState CONNECTION_LOST = new RfidConnectionState("CONNECTION_LOST", 3);
	public static final RfidConnectionState READER_INITIATED_DISCONNECTION = new RfidConnectionState("READER_INITIATED_DISCONNECTION", 4);

	private final String name;
	/**
	 * The ordinal is not stored, so instances differ only by name and identity.
	 */
	private RfidConnectionState(String name, int ordinal)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		// Returns the name given at construction, which matches the constant's field name, for
		// example CONNECTED.
		return name;
	}
}
