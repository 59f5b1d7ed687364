package com.zebra.rfid.api3;

/**
 * A Wi-Fi network the reader knows or has scanned.
 */
public class WifiProfile {
    private String ssid;

    public void setssid(String ssid) {
        this.ssid = ssid;
    }
}
