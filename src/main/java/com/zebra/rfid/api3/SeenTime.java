package com.zebra.rfid.api3;

/**
 * When the sled saw a tag, in microseconds since its start.
 */
public class SeenTime {
    public long firstSeenTimeStamp;
    public long lastSeenTimeStamp;
}
