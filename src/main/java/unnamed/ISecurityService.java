/*
 * Declares the calls a client makes on the security service. They cover USB, ADB, SD card, SMS,
 * phone, location and camera switches with their state queries, CA certificate install and
 * removal, device owner setup, USB mode and auto-granted permissions. Certificate and device owner
 * results arrive through callback objects, while the other calls answer by return value or not at
 * all. Stub attaches itself under its descriptor so that asInterface can find it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the vendor's security service, as its client calls it. asInterface
 * answers only a binder that holds the interface itself (a service in this process): no proxy
 * to another process is made, since the service's transaction layout is not known here.
 */
public interface ISecurityService extends IInterface {
    void enableUSBPer(boolean enable) throws RemoteException;

    boolean isUSBPer() throws RemoteException;

    boolean getAdbStatus() throws RemoteException;

    void setAdbStatus(boolean status) throws RemoteException;

    void installCACertificate(String certPassword, String certPath, String certFileName, String certType, SecurityInstallCallback callback) throws RemoteException;

    /**
     * Removal returns a boolean and also takes a callback, while install reports only through its
     * callback.
     */
    boolean uninstallCACertificate(String certFileName, SecurityInstallCallback callback) throws RemoteException;

    /**
     * The device owner outcome arrives as one int code passed to onServiceCallback.
     */
    void setDeviceOwner(String component, String owner, IDeviceOwnerService callback) throws RemoteException;

    void enableSDCard(boolean enable) throws RemoteException;

    boolean isSDCardEnable() throws RemoteException;

    /**
     * Unlike the SD card and location switches, the SMS and phone setters return a boolean.
     */
    boolean enableSms(boolean enable) throws RemoteException;

    boolean isSmsEnable() throws RemoteException;

    boolean enablePhone(boolean enable) throws RemoteException;

    boolean isPhoneEnable() throws RemoteException;

    void enableLocation(boolean enable) throws RemoteException;

    boolean isLocationEnable() throws RemoteException;

    void setBackCameraServiceDisabled(boolean disable) throws RemoteException;

    void setFrontCameraServiceDisabled(boolean disable) throws RemoteException;

    boolean isBackCameraServiceDisabled() throws RemoteException;

    boolean isFrontCameraServiceDisabled() throws RemoteException;

    void setAllCameraServiceDisabled(boolean disable) throws RemoteException;

    boolean isAllCameraServiceDisabled() throws RemoteException;

    /**
     * USB mode is a long for both read and write.
     */
    long getUsbMode() throws RemoteException;

    void setUsbMode(long mode) throws RemoteException;

    void updateAutoGrantFullPermissionsBeforeInstall(List mList) throws RemoteException;

    abstract class Stub extends Binder implements ISecurityService {
        static final String DESCRIPTOR = "com.obnovia.pandora.securityservice.ISecurityService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISecurityService asInterface(IBinder binder) {
            // Null for a null binder, or for one with nothing attached under this descriptor.
            return binder == null ? null : (ISecurityService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
