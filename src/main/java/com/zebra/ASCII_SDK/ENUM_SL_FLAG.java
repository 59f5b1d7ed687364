/*
 * Converts SL flag codes 0 to 3 between wire numbers and constants. getEnum parses the text to an
 * int through ASCIIUtil and switches on it.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_SL_FLAG {
    SL_ALL(0),	                
	DUMMY_SL_ALL(1),	        
	SL_FLAG_DEASSERTED(2), 	    
	SL_FLAG_ASSERTED(3), 	    

    ;	
	/**
	 * Each code equals its ordinal, so SL_FLAG_DEASSERTED holds 2 at ordinal 2.
	 */
	private int enumValue;
	private ENUM_SL_FLAG(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	/**
	 * Values 0 to 3 map one-to-one, including DUMMY_SL_ALL at 1; other values return null.
	 */
	public static ENUM_SL_FLAG getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		     {			
			case 0:		return ENUM_SL_FLAG.SL_ALL;	
			case 1:		return ENUM_SL_FLAG.DUMMY_SL_ALL;			
			case 2:		return ENUM_SL_FLAG.SL_FLAG_DEASSERTED;			
			case 3:		return ENUM_SL_FLAG.SL_FLAG_ASSERTED;			
			}		
		return null;
	}	
}
