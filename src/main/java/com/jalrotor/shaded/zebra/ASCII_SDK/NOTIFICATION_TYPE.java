/*
 * Lists the ten notification kinds that a Notification reports through getNotificationType.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public enum NOTIFICATION_TYPE {
	STARTOPERATION,
	STOPOPERATION,	
	OPERENDSUMMARY,	
	TRIGGEREVENT,	
	BATTERYEVENT,	
	TEMPERATUREEVENT,	
	POWEREVENT,	
	BATCHMODEEVENT,	
	DATABASEEVENT,	
	RADIOERROREVENT,	
}
