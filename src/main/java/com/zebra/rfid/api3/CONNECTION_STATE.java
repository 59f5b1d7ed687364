/*
 * Models connection lifecycle states as nine shared constants, each with a name and an integer
 * code from 0 to 8. The constructor is private, so these are the only instances. Callers match raw
 * codes with equals(int) or getValue and show the name with toString.
 */
package com.zebra.rfid.api3;

public class CONNECTION_STATE 
{
	public static final CONNECTION_STATE CONNECTION_IDLE = new CONNECTION_STATE("CONNECTION_IDLE", 0);
	public static final CONNECTION_STATE CONNECTING = new CONNECTION_STATE("CONNECTING", 1);
	public static final CONNECTION_STATE CONNECTED = new CONNECTION_STATE("CONNECTED", 2);
	public static final CONNECTION_STATE KEEP_ALIVE_TIMEOUT = new CONNECTION_STATE("KEEP_ALIVE_TIMEOUT", 3); 
	public static final CONNECTION_STATE RECEIVE_ERROR = new CONNECTION_STATE("RECEIVE_ERROR", 4);
	public static final CONNECTION_STATE CONNECTION_CLOSE_NOTIFIED = new CONNECTION_STATE("CONNECTION_CLOSE_NOTIFIED", 5);
	public static final CONNECTION_STATE RECONNECTING = new CONNECTION_STATE("RECONNECTING", 6);
	public static final CONNECTION_STATE DISCONNECTING_FROM_HOST = new CONNECTION_STATE("DISCONNECTING_FROM_HOST", 7);
	public static final CONNECTION_STATE DEINITIALIZED = new CONNECTION_STATE("DEINITIALIZED", 8);

	private final String name;                  
	public final int ordinal;					
	
	private CONNECTION_STATE(String s, int i) 
	{
		name = s;
		ordinal = i;
	}


	/**
	 * Compares only the code; for example, equals(2) is true for CONNECTED. This overloads
	 * Object.equals rather than replacing it.
	 */
	public boolean equals(int typeId) 
	{
		if(typeId == ordinal)
		{
			return true;
		}
		return false;
    }  

	public int getValue() {  
		return ordinal;
	}  
	
	public String toString() {  
		return name;
	}
	
}
