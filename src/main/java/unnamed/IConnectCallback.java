package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback with the result of the network service's Wi-Fi connect calls.
 */
public interface IConnectCallback extends IInterface {
    void onFailure(int reason, String message) throws RemoteException;

    void onSuccess() throws RemoteException;

    abstract class Stub extends Binder implements IConnectCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
