/*
 * Creates an empty start-operation notification. The input text has no effect on the result,
 * though a null argument throws NullPointerException at split.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_StartOperation extends Notification {			
	public static Notification_StartOperation FromString(String str) {
		str.split(",", -1);		
		Notification_StartOperation no = new Notification_StartOperation();				
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.STARTOPERATION;}
}
