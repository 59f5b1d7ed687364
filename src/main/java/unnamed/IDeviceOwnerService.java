package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback of the security service's device owner call: the result code, 0 on success.
 */
public interface IDeviceOwnerService extends IInterface {
    void onServiceCallback(int code);

    abstract class DeviceOwnerCallbackStub extends Binder implements IDeviceOwnerService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
