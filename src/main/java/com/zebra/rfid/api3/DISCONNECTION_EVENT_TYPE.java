package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Works like an enum. The fixed instances carry integer codes, and valueMap turns a code back into
 * its instance.
 */
public class DISCONNECTION_EVENT_TYPE
{
	private final String name;
	
	public final int ordinal;
	
	public static final DISCONNECTION_EVENT_TYPE READER_INITIATED_DISCONNECTION = new DISCONNECTION_EVENT_TYPE("READER_INITIATED_DISCONNECTION",0);
	public static final DISCONNECTION_EVENT_TYPE READER_EXCEPTION = new DISCONNECTION_EVENT_TYPE("READER_EXCEPTION",1);
	public static final DISCONNECTION_EVENT_TYPE CONNECTION_LOST = new DISCONNECTION_EVENT_TYPE("CONNECTION_LOST",2);
	
	/**
	 * Static fields are set up in source order. The instances above therefore already exist when
	 * the static block fills this map, and moving the block above them would store null values.
	 */
	private static TreeMap valueMap;

	static{
		valueMap = new TreeMap();
		valueMap.put(new Integer(DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION.ordinal),DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION);
		valueMap.put(new Integer(DISCONNECTION_EVENT_TYPE.READER_EXCEPTION.ordinal),DISCONNECTION_EVENT_TYPE.READER_EXCEPTION);
		valueMap.put(new Integer(DISCONNECTION_EVENT_TYPE.CONNECTION_LOST.ordinal),DISCONNECTION_EVENT_TYPE.CONNECTION_LOST);
	}

	private DISCONNECTION_EVENT_TYPE(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

	/**
	 * Returns null for any code other than 0, 1 or 2.
	 */
	static public DISCONNECTION_EVENT_TYPE GetDisconnectionEventTypeValue(int value){
		return (DISCONNECTION_EVENT_TYPE)valueMap.get(new Integer(value));
	}

	/**
	 * Compares only the integer code. This is an overload, so equals(Object) keeps identity
	 * semantics.
	 */
	public boolean equals(int value) {
		return value == ordinal ? true : false;
	}
	
	public int getValue(){
		return ordinal;
	}
	
	public String toString()
	{
		return name;
	}
}
