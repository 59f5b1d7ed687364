/*
 * Maps trigger event codes between wire numbers and the two constants. getEnum parses the text
 * through ASCIIUtil and switches on the result.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_TRIGGER_ID {
    TRIGGER_PRESS(0), 	    
	TRIGGER_RELEASE(1), 	    

    ;	
	/**
	 * Codes equal ordinals: TRIGGER_PRESS holds 0 and TRIGGER_RELEASE holds 1.
	 */
	private int enumValue;
	private ENUM_TRIGGER_ID(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	/**
	 * 0 is a press and 1 a release; any other number returns null.
	 */
	public static ENUM_TRIGGER_ID getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		     {			
			case 0:		return ENUM_TRIGGER_ID.TRIGGER_PRESS;
			case 1:		return ENUM_TRIGGER_ID.TRIGGER_RELEASE;			
			}		
		return null;
	}	
}
