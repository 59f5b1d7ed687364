/*
 * Pairs four modulation constants with the tokens FM0, M2, M4 and M8, and converts both ways
 * through getEnumValue and getEnum.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public enum ENUM_MODULATION {
    MV_FM0("FM0"),	    
	MV_2("M2"),	        
	MV_4("M4"), 	    
	MV_8("M8"), 	    

    ;	
	private String enumValue;
	private ENUM_MODULATION(String strValue) { this.enumValue = strValue; }		public String getEnumValue() { return this.enumValue; }		
	public static ENUM_MODULATION getEnum(String strEnumValue) {
		// Constant names differ from their tokens, so "M2" gives MV_2. Unlisted tokens return
		// null.
		String strValue = (String)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "String");
		switch(strValue)
		     {
			case "FM0":		return ENUM_MODULATION.MV_FM0;		
			case "M2":		return ENUM_MODULATION.MV_2;		
			case "M4":		return ENUM_MODULATION.MV_4;		
			case "M8":		return ENUM_MODULATION.MV_8;		
			}
		return null;
	}	
}
