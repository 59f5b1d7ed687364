package com.obrovik.usdk.util;

/**
 * Stand-in for the pogo pin (OTG) power switch of the RFID module: not the real device switch; see
 * README. It keeps the power state, which the module stand-in (rfid.RfidManager) reads.
 */
public final class OtgUtils {
	private static volatile boolean pogoPinEnabled;

	private OtgUtils() {
	}

	public static void setPOGOPINEnable(boolean enable) {
		pogoPinEnabled = enable;
	}

	public static boolean isPOGOPINEnable() {
		return pogoPinEnabled;
	}
}
