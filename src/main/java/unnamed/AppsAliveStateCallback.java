/*
 * Receives an apps-alive state notification from another process over Binder and passes it to
 * onAppsAliveState, which a subclass of Stub implements. onTransact decodes transaction 1 and
 * answers the descriptor query itself.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppsAliveStateCallback extends IInterface {
   void onAppsAliveState(boolean isAlive, int pid, String pkg);

   abstract class Stub extends Binder implements AppsAliveStateCallback {
      public Stub() {
         // The same descriptor string must be used here, in enforceInterface and in the descriptor
         // reply; otherwise remote calls fail the interface check.
         this.attachInterface(this, "com.obnovia.pandora.appmanagerservice.callback" +
            ".IAppsAliveStateCallback");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case 1:
               data.enforceInterface("com.obnovia.pandora.appmanagerservice.callback" +
                  ".IAppsAliveStateCallback");
               // The parcel is read as an int flag (nonzero means alive), then an int pid, then a
               // package string. This order must match the sending side exactly, or the values
               // shift into the wrong parameters.
               this.onAppsAliveState(0 != data.readInt(), data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            // interface descriptor query
            case 1598968902:
               reply.writeString("com.obnovia.pandora.appmanagerservice.callback" +
                  ".IAppsAliveStateCallback");
               return true;
            default:
               // Unhandled codes fall back to Binder's own handling, which returns false for
               // unknown transactions.
               return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
