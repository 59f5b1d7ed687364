/*
 * Reports NOTIFICATION as the message type and leaves subclasses to name their specific kind.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public abstract class Notification implements IMsg {	
	@Override public MSG_TYPE getMsgType() {return MSG_TYPE.NOTIFICATION;}	
	public abstract NOTIFICATION_TYPE getNotificationType();
}
