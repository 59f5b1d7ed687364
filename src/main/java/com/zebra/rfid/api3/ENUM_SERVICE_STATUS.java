package com.zebra.rfid.api3;

public enum ENUM_SERVICE_STATUS {
	
	READER_DETACHED,READER_ATTACHED,SERVICE_UNBOUND,SERVICE_BOUND,READER_AVAILABLE,READER_ATTACHED_NOT_CONNECTED;
	
	/**
	 * Returns the declaration position, so reordering or inserting constants changes every later
	 * value.
	 */
	public int getValue(){
		return ordinal();
	}
}
