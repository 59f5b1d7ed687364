package com.zebra.scannercontrol;

import android.util.Log;

class DebugConfig {
    /**
     * Hex form of the bytes for the log, such as "02 F3"; a null buffer gives "".
     */
    static String GetLogHexString(byte[] buffer) {
        return buffer == null ? "" : GetLogHexString(buffer, buffer.length);
    }

    /**
     * Hex form of the first length bytes.
     */
    static String GetLogHexString(byte[] buffer, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++)
            text.append(i > 0 ? " " : "").append(String.format("%02X", buffer[i]));
        return text.toString();
    }

    /**
     * The type is ignored, and every message is logged at info level.
     */
    static void logAsMessage(DEBUG_TYPE type, String tag, String message) {
        Log.i(tag, message);
    }

    enum DEBUG_TYPE {
        TYPE_DEBUG,
        TYPE_ERROR
    }
}
