/*
 * Inventory sessions S0 to S3, each holding its number; getEnum parses the text as an int and
 * picks the constant with that number.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_SESSION {
    SESSION_S0(0),	    
	SESSION_S1(1),	    
	SESSION_S2(2), 	    
	SESSION_S3(3), 	    

    ;	
	private int enumValue;
	private ENUM_SESSION(int i) { this.enumValue = i; }
	public int getEnumValue() { return this.enumValue; }
	public static ENUM_SESSION getEnum(String strEnumValue) {
		int intValue = (int)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
		switch(intValue)
		     {			
			case 0:		return ENUM_SESSION.SESSION_S0;
			case 1:		return ENUM_SESSION.SESSION_S1;			
			case 2:		return ENUM_SESSION.SESSION_S2;			
			case 3:		return ENUM_SESSION.SESSION_S3;			
			}		
		// Numbers outside 0..3 yield null.
		return null;
	}	
}
