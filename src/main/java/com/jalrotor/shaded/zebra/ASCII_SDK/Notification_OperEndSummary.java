/*
 * Turns an operation-end summary into elapsed time, tag count and round count, each parsed from
 * its named node in the comma-split text.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_OperEndSummary extends Notification {	
	/* <OperEndSummary> */
	public  long TotalTimeuS;	// Time the operation took, in microseconds
	public  int TotalTags;	// Total tags found
	public  int TotalRounds;	// Total number of rounds
	
	public static Notification_OperEndSummary FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_OperEndSummary no = new Notification_OperEndSummary();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "TotalTimeuS");
		// TotalTimeuS is parsed and cast as long, so the parse result must be a Long for the
		// unboxing cast to succeed.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.TotalTimeuS = (long)ASCIIUtil.ParseValueTypeFromString(strValue, "long", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "TotalTags");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.TotalTags = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "TotalRounds");
		// Any absent or blank node leaves its field at 0. For example, text with only TotalTags
		// set gives TotalTimeuS 0 and TotalRounds 0.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.TotalRounds = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.OPERENDSUMMARY;}
}
