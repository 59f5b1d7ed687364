package com.zebra.rfid.api3;

public class CRITERIA_FILTER_s
{

	/**
	 * Java shorts are signed, so a 16-bit value above 32767 is stored as a negative.
	 */
	short wordPointer;
	short wordCount;
	short membank;
	
} // End of class CRITERIA_FILTER_s
