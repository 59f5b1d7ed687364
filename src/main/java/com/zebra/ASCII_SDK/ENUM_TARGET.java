/*
 * Maps target codes 0 to 4 between wire numbers and constants. getEnumValue writes the number, and
 * getEnum parses the text through ASCIIUtil and switches on it.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_TARGET {
    SESSION_S0(0), 	        
	SESSION_S1(1), 	        
	SESSION_S2(2), 	        
	SESSION_S3(3), 	        
	SL_FLAG(4), 	        

    ;
	/**
	 * Codes equal ordinals, so SL_FLAG is the fifth constant and holds 4. The switch in getEnum
	 * lists each code by hand, so a new constant needs a new case.
	 */
	private int enumValue;
	private ENUM_TARGET(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	/**
	 * Codes 0 to 3 follow the ENUM_SESSION numbering and 4 selects SL_FLAG; other numbers return
	 * null.
	 */
	public static ENUM_TARGET getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		     {			
			case 0:		return ENUM_TARGET.SESSION_S0;
			case 1:		return ENUM_TARGET.SESSION_S1;			
			case 2:		return ENUM_TARGET.SESSION_S2;			
			case 3:		return ENUM_TARGET.SESSION_S3;			
			case 4:		return ENUM_TARGET.SL_FLAG;	
			}		
		return null;
	}	
}
