package com.zebra.rfid.api3;

/**
 * First and last reader up time a tag was seen at.
 */
class UP_TIME {
    long firstSeenTimeStamp;
    long lastSeenTimeStamp;
}
