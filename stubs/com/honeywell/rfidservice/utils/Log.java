package com.honeywell.rfidservice.utils;

/**
 * Stand-in for the RFID service SDK's log utility: not the real SDK; see README. It holds only the
 * members that this project's code calls (LogD, Comm_Bluetooth, SLBthReader) and writes to the
 * Android log.
 */
public final class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
