/*
 * Associates four indicator constants with mixed-case words. getEnumValue returns the word, and
 * getEnum matches a parsed word back to its constant.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public enum ENUM_SPECTRAL_MASK_INDICATOR {
    SMI_UNKNOWN("unKnown"),     
	SMI_SI("Single"),	        
	SMI_MI("Multi"),	        
	SMI_DI("Dense"), 	        

    ;	
	private String enumValue;
	private ENUM_SPECTRAL_MASK_INDICATOR(String strValue) { this.enumValue = strValue; }		public String getEnumValue() { return this.enumValue; }		
	public static ENUM_SPECTRAL_MASK_INDICATOR getEnum(String strEnumValue) {
		// A String switch compares with equals, so case matters: "unKnown" maps to SMI_UNKNOWN,
		// but "Unknown" or "single" return null.
		String strValue = (String)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "String");
		switch(strValue)
		     {
			case "unKnown":		return ENUM_SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN;		
			case "Single":		return ENUM_SPECTRAL_MASK_INDICATOR.SMI_SI;		
			case "Multi":		return ENUM_SPECTRAL_MASK_INDICATOR.SMI_MI;		
			case "Dense":		return ENUM_SPECTRAL_MASK_INDICATOR.SMI_DI;		
			}
		return null;
	}	
}
