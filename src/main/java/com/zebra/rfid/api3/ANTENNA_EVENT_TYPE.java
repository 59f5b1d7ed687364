package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Antenna event types values
 */
class ANTENNA_EVENT_TYPE
{
	/**
	 * Antenna Connected
	 */
	public static final ANTENNA_EVENT_TYPE ANTENNA_CONNECTED = new ANTENNA_EVENT_TYPE("ANTENNA_CONNECTED", 1);
	/**
	 * Antenna Disconnected
	 */
	public static final ANTENNA_EVENT_TYPE ANTENNA_DISCONNECTED = new ANTENNA_EVENT_TYPE("ANTENNA_DISCONNECTED", 0);
		
		private String name;
		public final int ordinal;
		
	private ANTENNA_EVENT_TYPE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	private static TreeMap antennaEventTypeMap = new TreeMap();
	
	/**
	 * Must follow the constant declarations so the constants are non-null when stored.
	 */
	static
	{
	
		// The map is keyed by code, so CONNECTED = 1 and DISCONNECTED = 0 resolve correctly
		// despite their declaration order.
		antennaEventTypeMap.put(new Integer(ANTENNA_CONNECTED.ordinal), ANTENNA_CONNECTED);
		antennaEventTypeMap.put(new Integer(ANTENNA_DISCONNECTED.ordinal), ANTENNA_DISCONNECTED);
	}
	
	public static ANTENNA_EVENT_TYPE GetAntennaEventTypeValue(int value)
	{
		// Returns null for any value other than 0 or 1.
		return (ANTENNA_EVENT_TYPE) antennaEventTypeMap.get(new Integer(value));
	}
	
	/**
	 * Gets whether the current enum object is equal to the specified value.
	 * @param value value object which is need to be compared with corresponding object
	 * @return return whether current objects is equal to the specified object or not
	 */
	public boolean equals(int value)
	{
		return value == ordinal;
	}
	
	/**
	 * Gets integer value of corresponding object.
	 * @return integer value associated with the Antenna event type.
	 */
	public int getValue()
	{
		return this.ordinal;
	}
	
	public String toString()
	{
		return name;
	}

}
