package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's profile calls: success and a message.
 */
public interface ProfileCallback extends IInterface {
    void onResult(boolean success, String message);

    abstract class Stub extends Binder implements ProfileCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
