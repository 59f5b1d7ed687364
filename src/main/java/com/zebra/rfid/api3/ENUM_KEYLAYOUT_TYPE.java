package com.zebra.rfid.api3;

public enum ENUM_KEYLAYOUT_TYPE {
    UPPER_TRIGGER_FOR_RFID(0),	    
	UPPER_TRIGGER_FOR_SCAN(1),	    
	LOWER_TRIGGER_FOR_SLED_SCAN(2), 
	UPPER_TRIGGER_FOR_SLED_SCAN(3), 
    ;	
	private int enumValue;
	private ENUM_KEYLAYOUT_TYPE(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	/**
	 * Parses the text as an int and maps 0 to 3 onto the constants in declaration order; any other
	 * number returns null, so callers must check.
	 */
	public static ENUM_KEYLAYOUT_TYPE getEnum(String strEnumValue) {
		switch(Integer.parseInt(strEnumValue))
		     {			
			case 0:		return ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_RFID;
			case 1:		return ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_SCAN;			
			case 2:		return ENUM_KEYLAYOUT_TYPE.LOWER_TRIGGER_FOR_SLED_SCAN;			
			case 3:		return ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_SLED_SCAN;			
			}		
		return null;
	}	
}
