package com.eltalia.rfid;

/**
 * Beep, vibration and LED notification of the RFID service.
 */
public class NotificationParams extends RfidSettings {
	public static final Creator<NotificationParams> CREATOR = creator(NotificationParams::new, NotificationParams[]::new);
}
