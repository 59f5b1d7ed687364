/*
 * Parses temperature-notification text into a cause and two integer readings, found under the keys
 * "Cause", "STM32 Temp" and "Radio PA Temp".
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_TemperatureEvent extends Notification {	
	/* <TemperatureEvent> */
	public  String Cause;	// Cause of temperature notification
	public  int STM32Temp;	// STM32 processor based temperature
	public  int RadioPATemp;	// Radio power amplifier temperature
	
	public static Notification_TemperatureEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_TemperatureEvent no = new Notification_TemperatureEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "Cause");
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.Cause = strValue;
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "STM32 Temp");
		// The lookup keys contain spaces and differ from the field names, so the key, not the
		// field name, decides which node is read.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.STM32Temp = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		strValue = ASCIIUtil.GetNodeValue1(nodes, "Radio PA Temp");
		// A missing or blank reading leaves its field at 0.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.RadioPATemp = (int)ASCIIUtil.ParseValueTypeFromString(strValue, "int", "");
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.TEMPERATUREEVENT;}
}
