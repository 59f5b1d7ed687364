package com.jalrotor.shaded.zebra.rfid.api3;

/** Internal class, for holding SDK version string */
class SdkVersion
{
	/**
	 * SDK version string, kept as a plain static field rather than a compile-time constant.
	 */
	public static String VERSION = "2.0.1.44";
}
