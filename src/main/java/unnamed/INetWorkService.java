/*
 * Declares the calls a client makes on the network service. They cover APNs, Wi-Fi connection,
 * power, country code, channels, band and roaming, Ethernet and Bluetooth addresses, and location.
 * Most results come back as return values. The Wi-Fi connect calls report through an
 * IConnectCallback instead, and location updates go to a LocationListener2 that is registered here
 * and later removed.
 */
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.obnovia.pandora.networkservice.entity.XCApn;

import java.util.List;

/**
 * Binder interface of the vendor's network service, as its client calls it. asInterface answers
 * only a binder that holds the interface itself (a service in this process): no proxy to
 * another process is made, since the service's transaction layout is not known here.
 */
public interface INetWorkService extends IInterface {
    XCApn getCurrentApn() throws RemoteException;

    void setApn(XCApn xcApn) throws RemoteException;

    /**
     * APN lists come back as raw Lists and can be read either per SIM slot or per subscription id.
     */
    List getSimApnsBySlotId(int slotId) throws RemoteException;

    List getSimApnsBySubId(int subId) throws RemoteException;

    void wifiConnect(String ssid, String password, IConnectCallback callback) throws RemoteException;

    /**
     * wifiConnect2 adds an int and a boolean before the callback. Both connect calls end in
     * onSuccess, or in onFailure with a reason code and a message.
     */
    void wifiConnect2(String ssid, String password, int i, boolean b, IConnectCallback callback) throws RemoteException;

    String getEthernetMac() throws RemoteException;

    String getEthernetInfo() throws RemoteException;

    void removeFineLocationListener(LocationListener2 locationListener) throws RemoteException;

    /**
     * The listener passed here is the one to hand to removeFineLocationListener when updates
     * should stop.
     */
    void requestFineLocationUpdates(long minTime, float minDistance, LocationListener2 locationListener) throws RemoteException;

    Location getLastKnownLocation() throws RemoteException;

    void setLocationEnable(boolean enable) throws RemoteException;

    void setGpsEnable(boolean on) throws RemoteException;

    void wifiCountryCodeManualEnable(boolean enable) throws RemoteException;

    void setWifiCountryCode(String code) throws RemoteException;

    boolean isWifiCountryCodeManual() throws RemoteException;

    String getWifiCountryCode() throws RemoteException;

    void setBluetoothEnable(boolean enable) throws RemoteException;

    String getBluetoothMac() throws RemoteException;

    void openWiFi() throws RemoteException;

    void closeWiFi() throws RemoteException;

    boolean isWifiEnabled() throws RemoteException;

    String getWifiIgnore2Channels() throws RemoteException;

    String getWifiIgnore5Channels() throws RemoteException;

    /**
     * Channel lists travel as strings, with one call per suffix, 2 or 5: available channels are
     * set, while ignored and supported channels are read.
     */
    void setWifiAvailable2Channels(String channels) throws RemoteException;

    void setWifiAvailable5Channels(String channels) throws RemoteException;

    String getWifiSupport2Channels() throws RemoteException;

    String getWifiSupport5Channels() throws RemoteException;

    int getWifiFrequencyBand() throws RemoteException;

    void setWifiFrequencyBand(int type) throws RemoteException;

    String getWifiMac() throws RemoteException;

    int getWifiRoamDelta() throws RemoteException;

    /**
     * Roam delta, period and trigger are each a plain int, with a getter and a setter for each.
     */
    void setWifiRoamDelta(int delta) throws RemoteException;

    int getWifiRoamPeriod() throws RemoteException;

    void setWifiRoamPeriod(int period) throws RemoteException;

    int getWifiRoamTrigger() throws RemoteException;

    void setWifiRoamTrigger(int trigger) throws RemoteException;

    abstract class Stub extends Binder implements INetWorkService {
        static final String DESCRIPTOR = "com.obnovia.pandora.networkservice.INetWorkService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static INetWorkService asInterface(IBinder binder) {
            // Gives null for a null binder, or for one with nothing attached under this
            // descriptor.
            return binder == null ? null : (INetWorkService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
