package com.jalrotor.shaded.urovo.v1.usdk.util;

import android.util.Log;

/**
 * Logging of the reader SDK.
 */
public class LogUtils {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
