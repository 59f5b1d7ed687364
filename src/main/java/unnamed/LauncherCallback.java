package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's default launcher call: success, a message and the launcher package.
 */
public interface LauncherCallback extends IInterface {
    void onResult(boolean success, String message, String data);

    abstract class Stub extends Binder implements LauncherCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
