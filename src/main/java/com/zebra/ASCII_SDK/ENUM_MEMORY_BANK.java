/*
 * Maps the ASCII protocol's lowercase memory bank names to constants; getEnumValue gives the name
 * back, and getEnum returns the constant whose name equals the parsed text.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_MEMORY_BANK {
    EPC("epc"),	        
	TID("tid"),	        
	USER("user"), 	    
	RESV("reserved"), 	    

    ;	
	private String enumValue;
	private ENUM_MEMORY_BANK(String strValue) { this.enumValue = strValue; }		public String getEnumValue() { return this.enumValue; }		
	public static ENUM_MEMORY_BANK getEnum(String strEnumValue) {
		String strValue = (String)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "String");
		switch(strValue)
		     {
			case "epc":		return ENUM_MEMORY_BANK.EPC;		
			case "tid":		return ENUM_MEMORY_BANK.TID;		
			case "user":		return ENUM_MEMORY_BANK.USER;		
			case "reserved":		return ENUM_MEMORY_BANK.RESV;		
			}
		// Text that matches none of the four names yields null.
		return null;
	}	
}
