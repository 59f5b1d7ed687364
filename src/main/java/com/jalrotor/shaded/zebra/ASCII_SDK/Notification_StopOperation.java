/*
 * Creates a stop-operation notification with no fields. Any non-null text gives the same result,
 * and null throws NullPointerException at split.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public class Notification_StopOperation extends Notification {			
	public static Notification_StopOperation FromString(String str) {
		str.split(",", -1);		
		Notification_StopOperation no = new Notification_StopOperation();				
		return no;
	}
	
	@Override public NOTIFICATION_TYPE getNotificationType() {return NOTIFICATION_TYPE.STOPOPERATION;}
}
