package com.bixolon.commonlib.log;

import android.util.Log;

/**
 * The library's log. The first argument is the message's log level (the higher, the more detail);
 * messages up to logLevel go to the Android log.
 */
public class LogService {
    public static int logLevel = 3;

    public static void LogD(int level, String tag, String msg) {
        if (level <= logLevel) Log.d(tag, String.valueOf(msg));
    }

    public static void LogW(int level, String tag, String msg) {
        if (level <= logLevel) Log.w(tag, String.valueOf(msg));
    }

    public static void LogE(int level, String tag, String msg) {
        if (level <= logLevel) Log.e(tag, String.valueOf(msg));
    }
}
