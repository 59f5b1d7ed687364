package com.zebra.rfid.api3;

/**
 * Holds the intent keys shared across the API.
 */
public class Constants {
	/**
	 * Not final, so callers can reassign this, and it is not copied into other classes at compile
	 * time.
	 */
	public static String EXTRA_DEVICE = "device.extra.DEVICE";
}
