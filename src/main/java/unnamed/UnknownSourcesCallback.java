package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's unknown sources install switch calls: success and a message.
 */
public interface UnknownSourcesCallback extends IInterface {
    void onResult(boolean success, String message);

    abstract class Stub extends Binder implements UnknownSourcesCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
