/*
 * Extracts a radio error description and number from comma-split notification text using the keys
 * "Radio Error" and "Error Number".
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_RadioErrorEvent extends Notification {	
	/* <RadioErrorEvent> */
	public  String RadioError;	// Radio error description
	public  int ErrorNumber;	// Radio error number
	
	public static Notification_RadioErrorEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_RadioErrorEvent no = new Notification_RadioErrorEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Radio Error");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.RadioError = strValue;
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Error Number");
		// ErrorNumber stays 0 and RadioError stays null when their nodes are missing or blank.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.ErrorNumber = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.RADIOERROREVENT;}
}
