package com.obnovia.pandora.pdaosservice;

import android.content.Context;
import android.location.Location;
import com.obnovia.pandora.networkservice.callback.XCSuccessAndErrorCallback;
import com.obnovia.pandora.networkservice.entity.XCApn;
import com.obnovia.pandora.networkservice.listener.XCLocationListener;

import java.util.List;

/**
 * Stand-in for the device vendor's network manager API: not the real SDK; see README. It holds
 * only the members that this project's code calls.
 */
public abstract class XCNetWorkManager {
    protected Context mContext;

    public XCNetWorkManager(Context context) {
        this.mContext = context;
    }

    public abstract XCApn getCurrentApn();

    public abstract void setApn(XCApn xcApn);

    public abstract List getSimApnsBySlotId(int slotId);

    public abstract List getSimApnsBySubId(int subId);

    public abstract void wifiConnect(String ssid, String password, XCSuccessAndErrorCallback callback);

    public abstract void wifiConnect2(String ssid, String password, int i, boolean b, XCSuccessAndErrorCallback callback);

    public abstract String getEthernetMac();

    public abstract String getEthernetInfo();

    public abstract void removeFineLocationListener(XCLocationListener locationListener);

    public abstract void requestFineLocationUpdates(long minTime, float minDistance, XCLocationListener locationListener);

    public abstract Location getLastKnownLocation();

    public abstract void setLocationEnable(boolean enable);

    public abstract void setGpsEnable(boolean on);

    public abstract void WifiCountryCodeManualEnable(boolean enable);

    public abstract void setWifiCountryCode(String code);

    public abstract boolean isWifiCountryCodeManual();

    public abstract String getWifiCountryCode();

    public abstract void setBluetoothEnable(boolean enable);

    public abstract String getBluetoothMac();

    public abstract void openWiFi();

    public abstract void closeWiFi();

    public abstract boolean isWifiEnabled();

    public abstract String getWifiIgnore2Channels();

    public abstract String getWifiIgnore5Channels();

    public abstract void setWifiAvailable2Channels(String channels);

    public abstract void setWifiAvailable5Channels(String channels);

    public abstract String getWifiSupport2Channels();

    public abstract String getWifiSupport5Channels();

    public abstract int getWifiFrequencyBand();

    public abstract void setWifiFrequencyBand(int type);

    public abstract String getWifiMac();

    public abstract int getWifiRoamDelta();

    public abstract void setWifiRoamDelta(int delta);

    public abstract int getWifiRoamPeriod();

    public abstract void setWifiRoamPeriod(int period);

    public abstract int getWifiRoamTrigger();

    public abstract void setWifiRoamTrigger(int trigger);
}
