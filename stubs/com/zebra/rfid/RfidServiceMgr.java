package com.zebra.rfid;

/**
 * Stand-in for the device's RFID system service manager: not the real service; see README. No
 * such service runs on this host, so getInstance fails as it does on a device without one.
 */
public class RfidServiceMgr {

    public static RfidServiceMgr getInstance() {
        throw new IllegalStateException("RFID service manager not available");
    }
}
