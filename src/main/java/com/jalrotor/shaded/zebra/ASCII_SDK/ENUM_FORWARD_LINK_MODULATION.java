/*
 * Maps text tokens to three modulation constants. Each constant keeps its token, getEnumValue
 * returns it, and getEnum reverses the mapping by exact, case-sensitive match.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public enum ENUM_FORWARD_LINK_MODULATION {
    PR_ASK("PR_ASK"),	
	SSB_ASK("SSB_ASK"),	    
	DSB_ASK("DSB_ASK"), 	    

    ;	
	private String enumValue;
	private ENUM_FORWARD_LINK_MODULATION(String strValue) { this.enumValue = strValue; }		public String getEnumValue() { return this.enumValue; }		
	public static ENUM_FORWARD_LINK_MODULATION getEnum(String strEnumValue) {
		// The parsed object is cast to String and then switched on. Any token other than the three
		// listed returns null.
		String strValue = (String)ASCIIUtil.ParseValueTypeFromString(strEnumValue, "String");
		switch(strValue)
		     {
			case "PR_ASK":		return ENUM_FORWARD_LINK_MODULATION.PR_ASK;		
			case "SSB_ASK":		return ENUM_FORWARD_LINK_MODULATION.SSB_ASK;		
			case "DSB_ASK":		return ENUM_FORWARD_LINK_MODULATION.DSB_ASK;		
			}
		return null;
	}	
}
