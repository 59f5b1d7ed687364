package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the vendor's UI management service, as its client calls it. asInterface
 * answers only a binder that holds the interface itself (a service in this process): no proxy
 * to another process is made, since the service's transaction layout is not known here.
 */
public interface IUiService extends IInterface {
    void setHomeButtonState(boolean enable) throws RemoteException;

    boolean getHomeButtonState() throws RemoteException;

    void setBackButtonState(boolean enable) throws RemoteException;

    boolean getBackButtonState() throws RemoteException;

    void setRecentButtonState(boolean enable) throws RemoteException;

    boolean getRecentButtonState() throws RemoteException;

    void setHideStatusBar(boolean hide) throws RemoteException;

    boolean getHideStatusBar() throws RemoteException;

    void setDisableSlideStatusBar(boolean disable) throws RemoteException;

    boolean getDisableSlideStatusBar() throws RemoteException;

    void setDisableQs(boolean disable) throws RemoteException;

    boolean getDisableQs() throws RemoteException;

    void setShutDownDialogState(boolean enable) throws RemoteException;

    boolean getShutDownDialogState() throws RemoteException;

    void setNavigationState(boolean enable) throws RemoteException;

    boolean getNavigationState() throws RemoteException;

    abstract class Stub extends Binder implements IUiService {
        static final String DESCRIPTOR = "com.obnovia.pandora.uimanagementservice.IUiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IUiService asInterface(IBinder binder) {
            return binder == null ? null : (IUiService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
