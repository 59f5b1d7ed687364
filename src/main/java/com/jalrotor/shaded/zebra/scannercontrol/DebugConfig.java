/*
 * Debug helpers with a fixed output. The two `getDebugData` methods ignore their input and return
 * a placeholder, `bytesToString` formats bytes as hex, and `log` sends every message to `Log.i`
 * whatever its type.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import android.util.Log;

class DebugConfig {
    public static String getDebugDataString(byte[] buffer) {
        return "** Use Debug Build ***";
    }

    public static String getDebugDataStringAt(byte[] buffer, int offset) {
        return "** Use Debug Build ***";
    }

    /** Hex form of the bytes, such as "02 F3". */
    public static String bytesToString(byte[] buffer) {
        StringBuilder text = new StringBuilder();
        if (buffer != null)
            for (byte b : buffer)
                text.append(text.length() > 0 ? " " : "").append(String.format("%02X", b));
        return text.toString();
    }

    public static void log(DEBUG_TYPE type, String tag, String message) {
        Log.i(tag, message);
    }

    public static enum DEBUG_TYPE {
        TYPE_DEBUG,
        TYPE_ERROR
    }
}
