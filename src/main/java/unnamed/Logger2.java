package unnamed;

import android.util.Log;

/**
 * Log of the security and UI managers.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
