/*
 * Receives a clean-recent-task result from another process over Binder and passes it to
 * onCleanRecentTask, which a subclass of Stub implements. Transaction 1 carries the data, and the
 * descriptor query is answered locally.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CleanRecentTaskCallback extends IInterface {
   void onCleanRecentTask(boolean state, String packageName);

   abstract class Stub extends Binder implements CleanRecentTaskCallback {
      public Stub() {
         // The descriptor wording differs from this interface's name. The constructor,
         // enforceInterface and the descriptor reply must all keep the same string the remote
         // caller uses.
         this.attachInterface(this, "com.obnovia.pandora.appmanagerservice.callback" +
            ".ICleanRecentTaskByPackageCallback");
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case 1:
               data.enforceInterface("com.obnovia.pandora.appmanagerservice.callback" +
                  ".ICleanRecentTaskByPackageCallback");
               // Reads an int, where any nonzero value means true, followed by the package name,
               // in the order the sender wrote them.
               this.onCleanRecentTask(0 != data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            // interface descriptor query
            case 1598968902:
               reply.writeString("com.obnovia.pandora.appmanagerservice.callback" +
                  ".ICleanRecentTaskByPackageCallback");
               return true;
            default:
               // Codes not handled above are delegated to Binder.onTransact, which returns false
               // when it does not recognise them.
               return super.onTransact(code, data, reply, flags);
         }
      }
   }
}
