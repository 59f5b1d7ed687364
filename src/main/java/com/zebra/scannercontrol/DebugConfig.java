/*
 * Logging helpers: both hex-dump methods ignore their input and return a fixed notice, and
 * logAsMessage writes every message at info level whatever its type.
 */
package com.zebra.scannercontrol;

import android.util.Log;

class DebugConfig {
    public static String GetLogHexString(byte[] buffer) {
        return "** Use Debug Build ***";
    }

    public static String GetLogHexString(byte[] buffer, int length) {
        return "** Use Debug Build ***";
    }

    public static void logAsMessage(DEBUG_TYPE type, String tag, String message) {
        Log.i(tag, message);
    }

    public static enum DEBUG_TYPE {
        TYPE_DEBUG,
        TYPE_ERROR
    }
}
