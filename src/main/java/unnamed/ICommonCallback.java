/*
 * Defines a binder callback that reports a command's outcome as a success flag, the command and
 * its result. It also defines a Stub base class for the receiving side, which answers interface
 * queries with its descriptor and turns each incoming call into an onCommandResult invocation.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICommonCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public abstract class Stub extends Binder implements ICommonCallback {
        /**
         * Written back for interface queries and checked against the token at the head of each
         * call parcel, so the sender and the stub must use the same string.
         */
        private static final String DESCRIPTOR =
                "com.obnovia.pandora.appmanagerservice.callback.ICommonCallback";

        static final int TRANSACTION_onCommandResult = IBinder.FIRST_CALL_TRANSACTION;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                case TRANSACTION_onCommandResult:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        boolean _arg0;
                        // Arguments are read in the order the sender wrote them; the flag travels
                        // as an int and any nonzero value counts as true.
                        _arg0 = data.readInt() != 0;
                        java.lang.String _arg1;
                        _arg1 = data.readString();
                        java.lang.String _arg2;
                        _arg2 = data.readString();
                        this.onCommandResult(_arg0, _arg1, _arg2);
                        reply.writeNoException();
                        return true;
                    }
                default:
                    {
                        // Unknown codes go to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }
    }

    public void onCommandResult(boolean success, java.lang.String command, java.lang.String result)
            throws RemoteException;
}
