/*
 * Holds the host name, user name and password used for a software update; each setter stores its
 * string as given and each getter returns it.
 */
package com.zebra.rfid.api3;

/**
 * The FTP server a reader takes a software update from.
 */
public class SoftwareUpdateInfo {
    /**
     * All three fields stay null until set.
     */
    private String hostName;
    private String userName;
    private String password;

    public String getHostName() {
        return hostName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
