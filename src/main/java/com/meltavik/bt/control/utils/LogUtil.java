package com.meltavik.bt.control.utils;

import android.util.Log;

/**
 * The SDK's log: a message goes to the Android log when its level is below LOG_LEVEL
 * (0 logs nothing, 5 everything: verbose, debug, info, warning, error).
 */
public class LogUtil {
    public static int LOG_LEVEL = 5;

    public static void v(String tag, String msg) {
        if (LOG_LEVEL > 4) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_LEVEL > 3) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LOG_LEVEL > 1) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_LEVEL > 0) Log.e(tag, msg);
    }
}
