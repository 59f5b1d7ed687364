/*
 * Reads a database notification by searching the comma-split text for the keys "Database Event",
 * "Entries Used" and "Entries Remaining". Unlike the field names, these keys contain spaces.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_DatabaseEvent extends Notification {	
	/* <DatabaseEvent> */
	public  String DatabaseEvent;	// Database event description
	public  int EntriesUsed;	// Database entries used so far
	public  int EntriesRemaining;	// Database entries available
	
	public static Notification_DatabaseEvent FromString(String str) {
		// Splitting with limit -1 keeps trailing empty strings, so "a,," yields three elements
		// rather than one.
		String[] nodes = str.split(",", -1);
		
		Notification_DatabaseEvent no = new Notification_DatabaseEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Database Event");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.DatabaseEvent = strValue;
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Entries Used");
		// Each count is parsed only when non-blank. A missing count reads as 0, which cannot be
		// told apart from a reported zero.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.EntriesUsed = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Entries Remaining");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.EntriesRemaining = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.DATABASEEVENT;}
}
