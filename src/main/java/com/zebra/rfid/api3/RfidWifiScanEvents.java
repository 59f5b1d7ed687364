/*
 * Wraps a Wi-Fi scan result in an EventObject with the given source; the data is set after
 * construction and read back as is.
 */
package com.zebra.rfid.api3;

import java.util.EventObject;

/**
 * A Wi-Fi scan result passed to WifiScanDataEventsListener.
 */
public class RfidWifiScanEvents extends EventObject {
    private IEvents.WifiScanEventData wifiScanEventData;

    public RfidWifiScanEvents(Object source) {
        super(source);
    }

    /**
     * getWifiScanEventData returns null until this is called.
     */
    public void setWifiScanEventtData(IEvents.WifiScanEventData data) {
        wifiScanEventData = data;
    }

    public IEvents.WifiScanEventData getWifiScanEventData() {
        return wifiScanEventData;
    }
}
