/*
 * Takes one kind of binder call, an intent result made of a success flag and an extra string, and
 * hands it to the abstract onIntentResult that a subclass supplies. The constructor registers the
 * stub under its descriptor. onTransact then checks that token on each incoming call, reads the
 * arguments in the sender's write order and sends back an empty reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IntentCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IntentCallback {
        /**
         * Sender and receiver must use this exact token, because enforceInterface throws on a
         * transaction written under any other one.
         */
        private static final String DESCRIPTOR = "com.obnovia.pandora.appmanagerservice.callback.IIntentCallback";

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
                case TRANSACTION_onIntentResult:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The success flag travels as an int, where any nonzero value means true. The
                    // extra string is read after it.
                    this.onIntentResult((0 != data.readInt()), data.readString());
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

        /* Method id */
        static final int TRANSACTION_onIntentResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /** intent回调 */
    public void onIntentResult(boolean success, String extra);
}
