package com.obrovik.usdk.util;

import android.util.Log;

/**
 * Logging of the SDK; verbose lines only in debug builds.
 */
public final class LogUtils {
	private LogUtils() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (com.obrovik.usdk.BuildConfig.DEBUG) {
			Log.v(tag, msg);
		}
	}
}
