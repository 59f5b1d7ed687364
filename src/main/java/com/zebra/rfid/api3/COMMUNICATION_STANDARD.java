/*
 * Represents communication standards as shared constant objects, each pairing a display name with
 * an integer code from 0 to 9. A static table, filled once at class load, maps each code back to
 * its constant, so GetCommunicationStandard turns a raw integer into the shared instance. Callers
 * compare codes with equals(int) or getValue and print the name with toString.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class COMMUNICATION_STANDARD
{
	/**
	 * Keyed by Integer code. It is declared above the constants, so it already exists when the
	 * static block fills it, because static fields initialize in source order.
	 */
	private static TreeMap communicationStandardMap = new TreeMap();  

	public static final COMMUNICATION_STANDARD UNSPECIFIED = new COMMUNICATION_STANDARD("UNSPECIFIED", 0);
	public static final COMMUNICATION_STANDARD US_FCC_PART_15 = new COMMUNICATION_STANDARD("US_FCC_PART_15", 1);
	public static final COMMUNICATION_STANDARD ETSI_302_208 = new COMMUNICATION_STANDARD("ETSI_302_208", 2);
	public static final COMMUNICATION_STANDARD ETSI_300_220 = new COMMUNICATION_STANDARD("ETSI_300_220", 3);
	public static final COMMUNICATION_STANDARD AUSTRALIA_LIPD_1W = new COMMUNICATION_STANDARD("AUSTRALIA_LIPD_1W", 4);
	public static final COMMUNICATION_STANDARD AUSTRALIA_LIPD_4W = new COMMUNICATION_STANDARD("AUSTRALIA_LIPD_4W", 5);
	public static final COMMUNICATION_STANDARD JAPAN_ARIB_STD_T89 = new COMMUNICATION_STANDARD("JAPAN_ARIB_STD_T89", 6);
	public static final COMMUNICATION_STANDARD HONGKONG_OFTA_1049 = new COMMUNICATION_STANDARD("HONGKONG_OFTA_1049", 7);
	public static final COMMUNICATION_STANDARD TAIWAN_DGT_LP0002 = new COMMUNICATION_STANDARD("TAIWAN_DGT_LP0002", 8);
	public static final COMMUNICATION_STANDARD KOREA_MIC_ARTICLE_5_2 = new COMMUNICATION_STANDARD("KOREA_MIC_ARTICLE_5_2", 9);
	

	/**
	 * Runs after all ten constants are built and registers each one under its code. Codes must
	 * stay unique, or a later put replaces an earlier entry.
	 */
	static
	{
		communicationStandardMap.put(new Integer(UNSPECIFIED.ordinal), UNSPECIFIED);
		communicationStandardMap.put(new Integer(US_FCC_PART_15.ordinal), US_FCC_PART_15);
		communicationStandardMap.put(new Integer(ETSI_302_208.ordinal), ETSI_302_208);
		communicationStandardMap.put(new Integer(ETSI_300_220.ordinal), ETSI_300_220);
		communicationStandardMap.put(new Integer(AUSTRALIA_LIPD_1W.ordinal), AUSTRALIA_LIPD_1W);
		communicationStandardMap.put(new Integer(AUSTRALIA_LIPD_4W.ordinal), AUSTRALIA_LIPD_4W);
		communicationStandardMap.put(new Integer(JAPAN_ARIB_STD_T89.ordinal), JAPAN_ARIB_STD_T89);
		communicationStandardMap.put(new Integer(HONGKONG_OFTA_1049.ordinal), HONGKONG_OFTA_1049);
		communicationStandardMap.put(new Integer(TAIWAN_DGT_LP0002.ordinal), TAIWAN_DGT_LP0002);
		communicationStandardMap.put(new Integer(KOREA_MIC_ARTICLE_5_2.ordinal), KOREA_MIC_ARTICLE_5_2);
		
	}
	private final String name;                  
	public final int ordinal;  
	/**
	 * Returns the constant for a code; for example, 6 gives JAPAN_ARIB_STD_T89. A code with no
	 * entry, such as 10 or -1, gives null.
	 */
	public static COMMUNICATION_STANDARD GetCommunicationStandard(int nValue) 
	{
		return (COMMUNICATION_STANDARD) (communicationStandardMap.get(new Integer(nValue)));    
	}
	private COMMUNICATION_STANDARD(String s, int i)
	{
		name = s;
		ordinal = i;
	}
	/**
	 * Builds an instance outside the table with code 10, so GetCommunicationStandard(10) never
	 * returns it.
	 */
	public COMMUNICATION_STANDARD (String s)
	{
		name = s;
		ordinal = 10;
	}
	/**
	 * Matches by code only. This int overload does not replace Object.equals.
	 */
	public boolean equals(int nType)
	{
		if(nType == ordinal)
		{
			return true;
		}
		return false;
	}
	public int getValue() {  
		return ordinal;
	}  
	public String toString() {  
		return name;
	}
}
