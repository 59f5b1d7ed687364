package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's unknown sources install switch: success, its state and an error message.
 */
public interface UnknownSourcesStateCallback extends IInterface {
    void onResult(boolean success, int status, String errMessage);

    abstract class Stub extends Binder implements UnknownSourcesStateCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
