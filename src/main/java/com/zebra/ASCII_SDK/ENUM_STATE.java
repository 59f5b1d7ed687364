/*
 * Converts state codes 0 to 2 between wire numbers and constants. getEnum parses the text through
 * ASCIIUtil, then switches on it.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_STATE {
    STATE_A(0),	    
	STATE_B(1),	    
	AB_FLIP(2), 	    

    ;	
	/**
	 * Codes equal ordinals, so STATE_B holds 1 and AB_FLIP holds 2. A new constant also needs a
	 * new case in getEnum.
	 */
	private int enumValue;
	private ENUM_STATE(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	/**
	 * Only 0, 1 and 2 are mapped; 3 or any other number returns null.
	 */
	public static ENUM_STATE getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		     {			
			case 0:		return ENUM_STATE.STATE_A;
			case 1:		return ENUM_STATE.STATE_B;			
			case 2:		return ENUM_STATE.AB_FLIP;			
			}		
		return null;
	}	
}
