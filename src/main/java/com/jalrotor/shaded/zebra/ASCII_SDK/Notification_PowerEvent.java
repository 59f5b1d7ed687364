/*
 * Parses power-notification text into a cause string and three float readings, looking up Cause,
 * Voltage, Current and Power by name.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_PowerEvent extends Notification {	
	/* <PowerEvent> */
	public  String Cause;	// Cause of power event notification
	public  float Voltage;	// Voltage value
	public  float Current;	// Current value
	public  float Power;	// Power value
	
	public static Notification_PowerEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_PowerEvent no = new Notification_PowerEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Cause");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Cause = strValue;
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Voltage");
		// Each float is parsed only when its node is non-blank, and the cast requires the parser
		// to return a Float.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Voltage = (float)ASCIIUtil.ParseValueTypeFromString(strValue, "float", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Current");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Current = (float)ASCIIUtil.ParseValueTypeFromString(strValue, "float", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Power");
		// Readings that are absent stay 0.0f, so to callers a reading of zero and a missing
		// reading look the same.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Power = (float)ASCIIUtil.ParseValueTypeFromString(strValue, "float", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.POWEREVENT;}
}
