package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's profile change switch: success, its state and an error message.
 */
public interface ProfileChangedStateCallback extends IInterface {
    void onResult(boolean success, int status, String errMessage);

    abstract class Stub extends Binder implements ProfileChangedStateCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
