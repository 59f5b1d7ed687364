/*
 * Receives an apps-alive notification from another process over Binder and passes it to
 * onAppsAlive, which a subclass of Stub implements. onTransact unpacks the parcel for transaction
 * 1, and unknown codes go to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppsAliveCallback extends IInterface {
   void onAppsAlive(boolean isAlive, String packageName, String reason);

   abstract class Stub extends Binder implements AppsAliveCallback {
      public Stub() {
         // Registering the descriptor lets same-process callers get this object back through
         // queryLocalInterface. It is also the string that enforceInterface checks against
         // incoming calls.
         this.attachInterface(this, "com.obnovia.pandora.appmanagerservice.callback.IAppsAliveCallback");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case 1:
               data.enforceInterface("com.obnovia.pandora.appmanagerservice.callback" +
                  ".IAppsAliveCallback");
               // Arguments are read in the order the sender wrote them: first an int where any
               // nonzero value means true, then the package name, then the reason. Reordering
               // these reads breaks the wire format.
               this.onAppsAlive(0 != data.readInt(), data.readString(), data.readString());
               reply.writeNoException();
               return true;
            // interface descriptor query
            case 1598968902:
               reply.writeString("com.obnovia.pandora.appmanagerservice.callback" +
                  ".IAppsAliveCallback");
               return true;
            default:
               // Any code other than the two handled here goes to Binder.onTransact, which returns
               // false for codes it does not recognise.
               return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
