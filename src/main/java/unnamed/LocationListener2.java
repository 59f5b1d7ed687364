/*
 * Receives location reports over binder and hands them to three abstract methods that a subclass
 * supplies: a new position, a provider being enabled and a provider being disabled. onTransact
 * tells the calls apart by their transaction codes and checks the descriptor each time. It
 * rebuilds a Location from the parcel only when the sender marked one as present, and sends back
 * an empty reply after the method returns.
 */
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocationListener2 extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements LocationListener2 {
        /**
         * Sender and receiver must use this exact token, because enforceInterface throws on a
         * transaction written under any other one.
         */
        private static final String DESCRIPTOR = "com.obnovia.pandora.networkservice.ILocationListener";
        /**
         * The codes use offsets 0 for a location change, 1 for provider enabled and 2 for provider
         * disabled. The sender must use the same mapping.
         */
        static final int TRANSACTION_onLocationChanged = (Binder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProviderDisabled = (Binder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onProviderEnabled = (Binder.FIRST_CALL_TRANSACTION + 1);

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
                case TRANSACTION_onLocationChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    Location location;
                    // The sender writes a presence flag before the Location. A nonzero flag means
                    // a Location parcel follows and is read through Location.CREATOR. Zero means
                    // nothing follows, and onLocationChanged receives null, so implementations
                    // must accept null.
                    if ((0 != data.readInt())) {
                        location = Location.CREATOR.createFromParcel(data);
                    } else {
                        location = null;
                    }
                    this.onLocationChanged(location);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProviderEnabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The provider name string is the only argument and is passed on as read.
                    this.onProviderEnabled(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProviderDisabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onProviderDisabled(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Any code other than the four above goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

    }

    /**
     * The interface methods declare RemoteException, but onTransact calls them directly in the
     * receiving process.
     */
    public void onLocationChanged(Location location) throws RemoteException;

    public void onProviderEnabled(String provider) throws RemoteException;

    public void onProviderDisabled(String provider) throws RemoteException;
}
