/*
 * Parses battery-notification text into cause, level and charging fields, looking up each node by
 * name in the comma-split input.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_BatteryEvent extends Notification {	
	/* <BatteryEvent> */
	public  String Cause;	// Cause of battery notification
	public  int Level;	// Battery charge level
	public  boolean Charging;	// Battery is charging; false when not reported
	
	public static Notification_BatteryEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_BatteryEvent no = new Notification_BatteryEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Cause");
		// Cause and Level are set only for non-blank values. Otherwise Cause stays null and Level
		// stays 0.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Cause = strValue;
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Level");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Level = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		// Charging depends on whether the node is present, not on whether it is blank. A present
		// node is always parsed as a boolean, and an absent one sets false explicitly.
		if(ASCIIUtil.IsNodePresent(nodes, "Charging") == true) {
			strValue = ASCIIUtil.GetNodeValue1(nodes, "Charging");
			no.Charging = (boolean)ASCIIUtil.ParseValueTypeFromString(strValue, "boolean", "");
		}
		else      
			no.Charging = false;
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.BATTERYEVENT;}
}
