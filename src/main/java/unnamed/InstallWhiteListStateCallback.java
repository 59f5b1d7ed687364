/*
 * Takes one kind of binder call, a whitelist state report made of a boolean, an int error code and
 * a package name, and hands it to the abstract onInstallWhiteListStateChanged that a subclass
 * supplies. The constructor registers the stub under its descriptor. onTransact then checks that
 * token on each incoming call, reads the arguments in the sender's write order and sends back an
 * empty reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallWhiteListStateCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements InstallWhiteListStateCallback {
        /**
         * Sender and receiver must use this exact token, because enforceInterface throws on a
         * transaction written under any other one.
         */
        private static final String DESCRIPTOR = "com.obnovia.pandora.appmanagerservice.callback.IInstallWhiteListStateCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInstallWhiteListStateChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints are read in sequence. The first becomes the boolean (nonzero means
                    // true) and the second is passed on as errorCode. For example, a parcel
                    // holding 0, 3, "pkg" arrives as (false, 3, "pkg").
                    this.onInstallWhiteListStateChanged(0 != data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Any code other than the two above goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The sender must use this same code. It is the first and only method code of this
         * interface.
         */
        static final int TRANSACTION_onInstallWhiteListStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /** installWhiteList状态回调 */
    public void onInstallWhiteListStateChanged(boolean installWhiteListKey, int errorCode, String packageName);
}
