/*
 * Exposes two long timestamps read-only; with no setters, only same-package code assigns them, and
 * both start at zero.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class UpTime {
    long firstSeenTimeStamp;
    long lastSeenTimeStamp;

    UpTime() {
    }

    public long getFirstSeenTimeStamp() {
        return firstSeenTimeStamp;
    }

    public long getLastSeenTimeStamp() {
        return lastSeenTimeStamp;
    }
}
