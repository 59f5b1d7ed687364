/*
 * Takes one kind of binder call, an install result made of a result string and a success flag, and
 * hands it to the abstract onInstallResult that a subclass supplies. SecurityManagerImpl passes
 * anonymous instances of this stub to the security service, which answers through them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface SecurityInstallCallback extends IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements SecurityInstallCallback {
    /**
     * Sender and receiver must use this exact token, because enforceInterface throws on a
     * transaction written under any other one.
     */
    private static final java.lang.String DESCRIPTOR = "com.obnovia.pandora.securityservice.IInstallCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onInstallResult: {
          data.enforceInterface(descriptor);
          java.lang.String rslt;
          // The string is read before the int. The int then becomes suc, where any nonzero value
          // means true.
          rslt = data.readString();
          boolean suc;
          suc = (0!=data.readInt());
          this.onInstallResult(rslt, suc);
          reply.writeNoException();
          return true;
        }
        default: {
          // Any code other than the two above goes to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * The sender must use this same code. It is the first and only method code of this interface.
     */
    static final int TRANSACTION_onInstallResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  // 安装完成回调
  public void onInstallResult(java.lang.String rslt, boolean suc);
}
