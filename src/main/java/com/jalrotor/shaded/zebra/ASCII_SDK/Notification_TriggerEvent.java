/*
 * Parses trigger-notification text by reading the TriggerValue node and converting it with
 * ENUM_TRIGGER_ID.getEnum.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_TriggerEvent extends Notification {	
	/* <TriggerEvent> */
	public  ENUM_TRIGGER_ID TriggerValue;	//An enumerated types for the TriggerValue.<br/> [Enum: ENUM_TRIGGER_ID]
	
	public static Notification_TriggerEvent FromString(String str) {
		String[] nodes = str.split(",", -1);
		
		Notification_TriggerEvent no = new Notification_TriggerEvent();				
		String strValue = null;

		strValue = ASCIIUtil.GetNodeValue1(nodes, "TriggerValue");
		// TriggerValue stays null when the node is blank, and also when getEnum meets a code other
		// than 0 or 1.
		if(!ASCIIUtil.isNullOrBlank(strValue))
			no.TriggerValue = ENUM_TRIGGER_ID.getEnum(strValue);
			
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.TRIGGEREVENT;}
}
