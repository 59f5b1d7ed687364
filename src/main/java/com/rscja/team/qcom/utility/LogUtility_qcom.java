/*
 * Writes to the Android log at debug, info and error levels, putting TAG_PREFIX in front of every
 * tag so all SDK entries share one prefix.
 */
package com.rscja.team.qcom.utility;

import android.util.Log;

import com.rscja.utility.StringUtility;

public class LogUtility_qcom {
    public static void myLogDebug(String tag, String message) {
        Log.d(StringUtility.TAG_PREFIX + tag, message);
    }

    public static void myLogInfo(String tag, String message) {
        Log.i(StringUtility.TAG_PREFIX + tag, message);
    }

    public static void myLogErr(String tag, String message) {
        Log.e(StringUtility.TAG_PREFIX + tag, message);
    }
}
