package com.zebra.rfid.api3;

/**
 * When a tag was first and last seen: as reader up time and as UTC time.
 */
public class SeenTime {
    private final UpTime upTime = new UpTime();
    private final UTCTime utcTime = new UTCTime();

    public UpTime getUpTime() {
        return upTime;
    }

    public UTCTime getUTCTime() {
        return utcTime;
    }
}
