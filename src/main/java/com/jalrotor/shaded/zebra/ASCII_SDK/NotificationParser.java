/*
 * Turns a notification line into the Notification subclass named by its event type; each case
 * passes the whole line to that subclass's FromString.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class NotificationParser {

	public static Notification createNotification (String eventType, String line) {

			// eventType is matched exactly, with no trimming or case folding, and an unknown type
			// leaves the switch and returns null.
			switch ( eventType ) {
			case "BatchModeEvent":
				return Notification_BatchModeEvent.FromString(line);
			case "BatteryEvent":
				return Notification_BatteryEvent.FromString(line);
			case "DatabaseEvent":
				return Notification_DatabaseEvent.FromString(line);
			case "OperEndSummary":
				return Notification_OperEndSummary.FromString(line);
			case "PowerEvent":
				return Notification_PowerEvent.FromString(line);
			case "RadioErrorEvent":
				return Notification_RadioErrorEvent.FromString(line);
			case "StartOperation":
				return Notification_StartOperation.FromString(line);
			case "StopOperation":
				return Notification_StopOperation.FromString(line);
			case "TemperatureEvent":
				return Notification_TemperatureEvent.FromString(line);
			case "TriggerEvent":
				return Notification_TriggerEvent.FromString(line);
			default:
			}
		return null;	
	}

}
