/*
 * A callback interface with one method that receives the events of a Wi-Fi scan.
 */
package com.zebra.rfid.api3;

public interface WifiScanDataEventsListener {
    void eventWifiScanNotify(RfidWifiScanEvents wifiScanEvents);
}
