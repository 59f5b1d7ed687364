package com.zebra.rfid.api3;

/**
 * A Wi-Fi network the reader knows or has scanned.
 */
public class WifiProfile {
    private String ssid;
    private String password;
    private String protocol;
    private String config;

    public String getssid() {
        return ssid;
    }

    public void setssid(String ssid) {
        this.ssid = ssid;
    }

    public String getpassword() {
        return password;
    }

    public void setpassword(String password) {
        this.password = password;
    }

    public String getprotocol() {
        return protocol;
    }

    public void setprotocol(String protocol) {
        this.protocol = protocol;
    }

    public String getconfig() {
        return config;
    }

    public void setconfig(String config) {
        this.config = config;
    }
}
