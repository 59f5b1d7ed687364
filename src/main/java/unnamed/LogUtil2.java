package unnamed;

import android.util.Log;

/**
 * Log of the device config manager and the rebinding connection.
 */
public final class LogUtil2 {
    private static final String TAG = "LogUtil2";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
