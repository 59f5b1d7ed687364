/*
 * Forwards APN, Wi-Fi, Ethernet, Bluetooth and location requests to a bound remote network service
 * through the binder proxy held in service. The constructor creates the ServiceConnection and
 * binds at once; onServiceConnected stores the proxy and links deathRecipient, whose binderDied
 * drops a dead proxy through releaseAndRebind and binds again one second later. Each forwarding
 * method checks for a proxy first; when there is none or the call throws RemoteException, it logs,
 * calls connectService and returns null, false, 0 or nothing, and the Wi-Fi connect methods also
 * report onFailure. Wi-Fi connect results and location updates arrive on binder stubs and are
 * reposted to the main thread through handler, and listenerMap ties each caller's location
 * listener to the stub registered for it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.obnovia.pandora.networkservice.callback.XCSuccessAndErrorCallback;
import com.obnovia.pandora.networkservice.entity.XCApn;
import com.obnovia.pandora.networkservice.listener.XCLocationListener;
import com.obnovia.pandora.pdaosservice.XCNetWorkManager;

import java.util.Hashtable;
import java.util.List;

public class XCNetWorkClient extends XCNetWorkManager {
    /**
     * Null until onServiceConnected stores the proxy, and set back to null by
     * onServiceDisconnected and releaseAndRebind; the forwarding methods test it before every
     * call.
     */
    public INetWorkService service;
    public ServiceConnection serviceConnection;
    /**
     * Keeps the exact stub registered for each caller listener, because removeFineLocationListener
     * must hand the service the stub object that was registered, not the caller's listener.
     * Hashtable takes no null keys.
     */
    public final Hashtable<XCLocationListener, LocationListener2> listenerMap = new Hashtable<>();
    /**
     * Runs on a binder thread when the service process dies; if the proxy was already cleared, for
     * instance by onServiceDisconnected, nothing is released and no rebind is scheduled.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (service == null) {
                return;
            }
            releaseAndRebind();
        }
    };

    /**
     * Main-looper handler that moves callbacks from binder threads onto the main thread; the
     * methods below recreate it if it is null.
     */
    public Handler handler;

    /**
     * Binding is asynchronous: the proxy arrives later in onServiceConnected, so a call made right
     * after construction finds service null, returns its default and asks to bind again.
     */
    public XCNetWorkClient(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
        initConnection();
    }

    public final void initConnection() {
        // The connection object must exist before connectService runs, because bindService takes
        // it and every later bind reuses this same instance.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                // Same lock as releaseAndRebind, so storing a new proxy cannot interleave with
                // that method's check-and-clear of a dead one.
                synchronized (XCNetWorkClient.this) {
                    service = INetWorkService.Stub.asInterface(iBinder);
                }
                // linkToDeath throws when the binder is already dead; the proxy then stays stored,
                // later calls on it throw RemoteException, and those failure paths call
                // connectService.
                try {
                    service.asBinder().linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.d("XCNetWorkManager", "linkToDeath failed!");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the proxy here also makes deathRecipient skip its release, and the next
                // forwarding call asks to bind again.
                service = null;
            }
        };
        connectService();
    }


    public void connectService() {
        // Explicit intent naming both the action and the service component; BIND_AUTO_CREATE
        // starts the service if it is not running. This runs from every failure path below, not
        // only at construction.
        Intent intent = new Intent();
        intent.setAction("com.obnovia.pandora.networkservice.action.NetWork_Service");
        intent.setComponent(new ComponentName("com.obnovia.pandora.networkservice", "com.obnovia.pandora.networkservice.service.NetWorkService"));
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Drops the dead binder and binds to the service again one second later. A live proxy, stored
    // by onServiceConnected after the death, is left in place.
    public final synchronized void releaseAndRebind() {
        // Reading the field once keeps the alive check and the unlink on the same proxy; a dead
        // proxy is unlinked from deathRecipient before it is dropped.
        INetWorkService current = service;
        if (current != null && !current.asBinder().isBinderAlive()) {
            current.asBinder().unlinkToDeath(deathRecipient, 0);
            service = null;
            // A fresh main-looper handler posts the rebind, so connectService runs on the main
            // thread after 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(this::connectService, 1000);
        }
    }

    /**
     * Null here means no proxy, a failed call or a null from the service; the caller cannot tell
     * these apart.
     */
    @Override
    public XCApn getCurrentApn() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getCurrentApn error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getCurrentApn();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getCurrentApn error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * No result is returned, so a call made while unbound or failing is dropped and shows only in
     * the log.
     */
    @Override
    public void setApn(XCApn xcApn) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setApn error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setApn(xcApn);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setApn error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Raw List handed back as the service returned it; null when unbound or on failure.
     */
    @Override
    public List getSimApnsBySlotId(int slotId) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getSimApnsBySlotId error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getSimApnsBySlotId(slotId);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getSimApnsBySlotId error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * Same pattern as the slot lookup, keyed by subId instead.
     */
    @Override
    public List getSimApnsBySubId(int subId) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getSimApnsBySubId error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getSimApnsBySubId(subId);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getSimApnsBySubId error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * The callback, when given, gets one report from this side: onFailure(-1, ...) when unbound or
     * when the call throws, otherwise whatever the service sends to the stub. Every report is
     * posted to the main thread.
     */
    @Override
    public void wifiConnect(String ssid, String password, XCSuccessAndErrorCallback callback) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]wifiConnect error,remote service disconnected.");
            connectService();
            if (callback != null) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // -1 is no code of the service's: it tells the caller the call failed here.
                handler.post(() -> callback.onFailure(-1, "remote service disconnected."));
            }
            return;
        }
        try {
            // A new stub is built per call; its methods run on binder threads, so each reposts to
            // handler instead of calling the callback directly.
            service.wifiConnect(ssid, password, new IConnectCallback.Stub() {
                @Override
                public void onFailure(int reason, String s) throws RemoteException {
                    // With a null callback, the service's result is dropped.
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> callback.onFailure(reason, s));
                    }
                }

                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> callback.onSuccess());
                    }
                }
            });
        } catch (RemoteException e) {
            // Same report as the unbound case, so the caller sees one failure code whether binding
            // was missing or the call broke.
            Log.d("XCNetWorkManager","[XCNetWorkManager] wifiConnect error,remote service disconnected.");
            connectService();
            if (callback != null) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(() -> callback.onFailure(-1, "remote service disconnected."));
            }
        }
    }

    /**
     * Passes i and b to the service unchanged; results reach the callback exactly as in
     * wifiConnect.
     */
    @Override
    public void wifiConnect2(String ssid, String password, int i, boolean b, XCSuccessAndErrorCallback callback) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]wifiConnect2 error,remote service disconnected.");
            connectService();
            if (callback != null) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // -1 is no code of the service's: it tells the caller the call failed here.
                handler.post(() -> callback.onFailure(-1, "remote service disconnected."));
            }
            return;
        }
        try {
            service.wifiConnect2(ssid, password, i, b, new IConnectCallback.Stub() {
                @Override
                public void onFailure(int reason, String s) throws RemoteException {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> callback.onFailure(reason, s));
                    }
                }

                @Override
                public void onSuccess() throws RemoteException {
                    if (callback != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> callback.onSuccess());
                    }
                }
            });
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] wifiConnect2 error,remote service disconnected.");
            connectService();
            if (callback != null) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(() -> callback.onFailure(-1, "remote service disconnected."));
            }
        }
    }

    /**
     * Null when unbound or on failure; the MAC string's format comes from the service.
     */
    @Override
    public String getEthernetMac() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getEthernetMac error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getEthernetMac();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getEthernetMac error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * Null when unbound or on failure; the info string is returned as the service built it.
     */
    @Override
    public String getEthernetInfo() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getEthernetInfo error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getEthernetInfo();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getEthernetInfo error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * The proxy check comes before the map lookup, so while unbound the entry is kept and the
     * listener can still be removed after a rebind.
     */
    @Override
    public void removeFineLocationListener(XCLocationListener locationListener) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]removeFineLocationListener error,remote service disconnected.");
            connectService();
            return;
        }
        // A listener that was never registered, was already removed or was cleared by
        // setGpsEnable(false) returns here without a service call.
        if (!listenerMap.containsKey(locationListener)) return;
        try {
            LocationListener2 listener=listenerMap.get(locationListener);
            service.removeFineLocationListener(listener);
            // The entry is removed only after the service accepts the removal; if that throws, the
            // listener stays mapped and a later call can try again.
            listenerMap.remove(locationListener);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] removeFineLocationListener error,remote service disconnected.");
            connectService();
        }

    }

    @Override
    public void requestFineLocationUpdates(long minTime, float minDistance, XCLocationListener locationListener) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]requestFineLocationUpdates error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            // Each request gets its own stub. Registering the same listener again first removes
            // its earlier stub at the service.
            LocationListener2.Stub listener=new LocationListener2.Stub() {
                // These run on binder threads; each posts to the main thread and does nothing when
                // the caller passed no listener.
                @Override
                public void onLocationChanged(Location location) throws RemoteException {
                    if (locationListener != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> locationListener.onLocationChanged(location));
                    }
                }

                @Override
                public void onProviderDisabled(String provider) throws RemoteException {
                    if (locationListener != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> locationListener.onProviderDisabled(provider));
                    }
                }

                @Override
                public void onProviderEnabled(String provider) throws RemoteException {
                    if (locationListener != null) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.post(() -> locationListener.onProviderEnabled(provider));
                    }
                }
            };
            // Registration with the service happens before the map entry is stored, so a request
            // that throws RemoteException is never recorded. A null listener is registered but not
            // recorded, as Hashtable takes no null key.
            LocationListener2 previous = locationListener == null ? null : listenerMap.get(locationListener);
            // Example: requesting updates twice with listener L first stores L to stub S1; the
            // second call builds S2, finds S1, removes S1 at the service and from the map,
            // registers S2 and stores L to S2. If the new request then throws, L is left with no
            // entry and no registration.
            if (previous != null) {
                service.removeFineLocationListener(previous);
                listenerMap.remove(locationListener);
            }
            // minTime and minDistance go to the service unchanged; no range checks are made here.
            service.requestFineLocationUpdates(minTime, minDistance, listener);
            if (locationListener != null) listenerMap.put(locationListener, listener);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] requestFineLocationUpdates error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Null when unbound, on failure, or when the service has no location to return.
     */
    @Override
    public Location getLastKnownLocation() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getLastKnownLocation error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getLastKnownLocation();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getLastKnownLocation error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * Unlike setGpsEnable, this leaves listenerMap untouched.
     */
    @Override
    public void setLocationEnable(boolean enable) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setLocationEnable error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setLocationEnable(enable);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setLocationEnable error,remote service disconnected.");
            connectService();
        }
    }

    @Override
    public void setGpsEnable(boolean on) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setGpsEnable error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setGpsEnable(on);
            // Turning GPS off forgets every listener here without unregistering its stub at the
            // service, and only after the service call succeeds. Example: after
            // setGpsEnable(false), removeFineLocationListener(L) finds no key and returns without
            // calling the service.
            if (!on) {
                listenerMap.clear();
            }
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setGpsEnable error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Forwards the flag to the service's wifiCountryCodeManualEnable.
     */
    @Override
    public void WifiCountryCodeManualEnable(boolean enable) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]WifiCountryCodeManualEnable error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.wifiCountryCodeManualEnable(enable);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] WifiCountryCodeManualEnable error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * The code string goes through unchecked; any validation is left to the service.
     */
    @Override
    public void setWifiCountryCode(String code) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiCountryCode error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiCountryCode(code);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiCountryCode error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * False when unbound or on failure, the same value as a false from the service.
     */
    @Override
    public boolean isWifiCountryCodeManual() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]isWifiCountryCodeManual error,remote service disconnected.");
            connectService();
            return false;
        }
        try {
            return service.isWifiCountryCodeManual();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] isWifiCountryCodeManual error,remote service disconnected.");
            connectService();
            return false;
        }
    }

    /**
     * Null when unbound or on failure.
     */
    @Override
    public String getWifiCountryCode() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiCountryCode error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiCountryCode();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiCountryCode error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * Like the other setters, nothing tells the caller whether the change reached the service.
     */
    @Override
    public void setBluetoothEnable(boolean enable) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setBluetoothEnable error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setBluetoothEnable(enable);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setBluetoothEnable error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Null when unbound or on failure.
     */
    @Override
    public String getBluetoothMac() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getBluetoothMac error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getBluetoothMac();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getBluetoothMac error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * openWiFi and closeWiFi return nothing, so a call made while unbound only triggers a bind and
     * is not repeated once the service connects.
     */
    @Override
    public void openWiFi() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]openWiFi error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.openWiFi();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] openWiFi error,remote service disconnected.");
            connectService();
        }
    }

    @Override
    public void closeWiFi() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]closeWiFi error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.closeWiFi();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] closeWiFi error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * False when unbound or on failure, the same value as a disabled result from the service.
     */
    @Override
    public boolean isWifiEnabled() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]isWifiEnabled error,remote service disconnected.");
            connectService();
            return false;
        }
        try {
            return service.isWifiEnabled();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] isWifiEnabled error,remote service disconnected.");
            connectService();
            return false;
        }
    }

    /**
     * Channel lists travel as strings in a format set by the service; null when unbound or on
     * failure.
     */
    @Override
    public String getWifiIgnore2Channels() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiIgnore2Channels error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiIgnore2Channels();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiIgnore2Channels error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    @Override
    public String getWifiIgnore5Channels() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiIgnore5Channels error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiIgnore5Channels();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiIgnore5Channels error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * The string is passed as given; nothing here parses or checks it.
     */
    @Override
    public void setWifiAvailable2Channels(String channels) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiAvailable2Channels error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiAvailable2Channels(channels);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiAvailable2Channels error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Same as the 2 variant, for the 5 list.
     */
    @Override
    public void setWifiAvailable5Channels(String channels) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiAvailable5Channels error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiAvailable5Channels(channels);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiAvailable5Channels error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Null when unbound or on failure, as with the ignore lists.
     */
    @Override
    public String getWifiSupport2Channels() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiSupport2Channels error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiSupport2Channels();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiSupport2Channels error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    @Override
    public String getWifiSupport5Channels() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiSupport5Channels error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiSupport5Channels();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiSupport5Channels error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * Returns 0 when unbound or on failure, which the caller cannot tell apart from a 0 sent by
     * the service.
     */
    @Override
    public int getWifiFrequencyBand() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiFrequencyBand error,remote service disconnected.");
            connectService();
            return 0;
        }
        try {
            return service.getWifiFrequencyBand();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiFrequencyBand error,remote service disconnected.");
            connectService();
            return 0;
        }
    }

    /**
     * The type value goes to the service unchecked.
     */
    @Override
    public void setWifiFrequencyBand(int type) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiFrequencyBand error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiFrequencyBand(type);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiFrequencyBand error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Null when unbound or on failure.
     */
    @Override
    public String getWifiMac() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiMac error,remote service disconnected.");
            connectService();
            return null;
        }
        try {
            return service.getWifiMac();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiMac error,remote service disconnected.");
            connectService();
            return null;
        }
    }

    /**
     * This and the other roam getters return 0 when unbound or on failure.
     */
    @Override
    public int getWifiRoamDelta() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiRoamDelta error,remote service disconnected.");
            connectService();
            return 0;
        }
        try {
            return service.getWifiRoamDelta();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiRoamDelta error,remote service disconnected.");
            connectService();
            return 0;
        }
    }

    /**
     * This and the other roam setters pass the int to the service unchanged.
     */
    @Override
    public void setWifiRoamDelta(int delta) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiRoamDelta error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiRoamDelta(delta);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiRoamDelta error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Returns 0 when unbound or on failure.
     */
    @Override
    public int getWifiRoamPeriod() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiRoamPeriod error,remote service disconnected.");
            connectService();
            return 0;
        }
        try {
            return service.getWifiRoamPeriod();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiRoamPeriod error,remote service disconnected.");
            connectService();
            return 0;
        }
    }

    /**
     * The period value goes to the service unchecked.
     */
    @Override
    public void setWifiRoamPeriod(int period) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiRoamPeriod error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiRoamPeriod(period);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiRoamPeriod error,remote service disconnected.");
            connectService();
        }
    }

    /**
     * Returns 0 when unbound or on failure.
     */
    @Override
    public int getWifiRoamTrigger() {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]getWifiRoamTrigger error,remote service disconnected.");
            connectService();
            return 0;
        }
        try {
            return service.getWifiRoamTrigger();
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] getWifiRoamTrigger error,remote service disconnected.");
            connectService();
            return 0;
        }
    }

    /**
     * The trigger value goes to the service unchecked; a failed call shows only in the log.
     */
    @Override
    public void setWifiRoamTrigger(int trigger) {
        if (service == null) {
            Log.d("XCNetWorkManager","[XCNetWorkManager]setWifiRoamTrigger error,remote service disconnected.");
            connectService();
            return;
        }
        try {
            service.setWifiRoamTrigger(trigger);
        } catch (RemoteException e) {
            Log.d("XCNetWorkManager","[XCNetWorkManager] setWifiRoamTrigger error,remote service disconnected.");
            connectService();
        }
    }

}
