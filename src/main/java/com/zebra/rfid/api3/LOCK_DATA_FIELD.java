/*
 * Defines five lock targets, each a name with an ordinal from 0 to 4, held as singleton constants
 * and compared by reference. GetLockDataFieldName maps display text to a constant.
 * LockAccessParams uses the ordinals as indexes into its five-slot privilege array.
 */
package com.zebra.rfid.api3;

/**
 * enumeration telling which memory bank field to perform lock privileges configuration.
 */
public class LOCK_DATA_FIELD
{
	
	private final String name;
	public final int ordinal;
	
	private LOCK_DATA_FIELD(String name1, int ordinal1) 
	{
		
		name = name1;
		ordinal = ordinal1;
		
	}
		
	public static final LOCK_DATA_FIELD LOCK_KILL_PASSWORD = new LOCK_DATA_FIELD("LOCK_KILL_PASSWORD", 0);
	public static final LOCK_DATA_FIELD LOCK_ACCESS_PASSWORD = new LOCK_DATA_FIELD("LOCK_ACCESS_PASSWORD", 1);
	public static final LOCK_DATA_FIELD LOCK_EPC_MEMORY = new LOCK_DATA_FIELD("LOCK_EPC_MEMORY", 2);
	public static final LOCK_DATA_FIELD LOCK_TID_MEMORY = new LOCK_DATA_FIELD("LOCK_TID_MEMORY", 3);
	public static final LOCK_DATA_FIELD LOCK_USER_MEMORY = new LOCK_DATA_FIELD("LOCK_USER_MEMORY", 4);
	
	/**
	 * Overloads rather than overrides Object.equals, so it compares only against a raw ordinal,
	 * such as 2 for LOCK_EPC_MEMORY.
	 */
	public boolean equals(int ordinalVal)
	{
		return ordinalVal == this.ordinal ? true : false;
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
	
	public String toString()
	{
		return name;
	}
	
	/**
	 * get enum value matching to lock data field
	 * @param sLockDataField lock data field name
	 * @return lock data field enum value
	 */
	public static LOCK_DATA_FIELD GetLockDataFieldName(String sLockDataField)
	{
		// Stays null when no case matches, so callers get null for unrecognised text.
		LOCK_DATA_FIELD eLockDataField = null;
		// Lowercasing makes the match case-insensitive: "Kill Pwd" becomes "kill pwd" and yields
		// LOCK_KILL_PASSWORD. A null argument throws NullPointerException here.
		String sDataField = sLockDataField.toLowerCase();

		switch(sDataField)
		{
			case "kill pwd":
				eLockDataField = LOCK_DATA_FIELD.LOCK_KILL_PASSWORD;
				break;
			case "access pwd":
				eLockDataField = LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD;
				break;
			case "epc":
				eLockDataField = LOCK_DATA_FIELD.LOCK_EPC_MEMORY;
				break;
			case "tid":
				eLockDataField = LOCK_DATA_FIELD.LOCK_TID_MEMORY;
				break;
			case "user":
				eLockDataField = LOCK_DATA_FIELD.LOCK_USER_MEMORY;
				break;
		}
		return eLockDataField;
	}

}
