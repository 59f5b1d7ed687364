/*
 * Receives the steps of an install as four separate binder calls: start, a progress value, a
 * result (package name plus update flag) and end. Each is routed to an abstract method that a
 * subclass supplies. onTransact tells the calls apart by their transaction codes, checks the
 * descriptor each time and sends back an empty reply after the method returns. The stub itself
 * imposes no order on the calls; it acts on whichever code arrives.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements InstallCallback {
        /**
         * Sender and receiver must use this exact token, because enforceInterface throws on a
         * transaction written under any other one.
         */
        private static final String DESCRIPTOR = "com.obnovia.pandora.appmanagerservice.callback.IInstallCallback";
        /**
         * The four codes are declared out of order but cover offsets 0 to 3: start 0, progress 1,
         * result 2, end 3. The sender must use the same offsets for each method.
         */
        static final int TRANSACTION_installProgress = (Binder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_installEnd = (Binder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_installStart = (Binder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_installResult = (Binder.FIRST_CALL_TRANSACTION + 2);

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
                case TRANSACTION_installStart:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // installStart and installEnd carry no arguments, so only the descriptor is
                    // read from the parcel.
                    this.installStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installProgress:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The progress int is passed on unchanged. Nothing here checks its range.
                    this.installProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installResult:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The string comes first and then an int that becomes isUpdate, where any
                    // nonzero value means true.
                    this.installResult(data.readString(), (0 != data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installEnd:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.installEnd();
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Any code other than the five above goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

    }

    /** 开始安装接口 */
    public void installStart();

    /** 安装进度 */
    public void installProgress(int progress);

    /** 安装结果 */
    public void installResult(String packageName, boolean isUpdate);

    /** 安装终止 */
    public void installEnd();
}
