package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback with the result of the app manager's profile association calls: success, a message and the associations.
 */
public interface ProfileAssociationsCallback extends IInterface {
    void onResult(boolean success, String message, String data);

    abstract class Stub extends Binder implements ProfileAssociationsCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
