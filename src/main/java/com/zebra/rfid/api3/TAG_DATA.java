package com.zebra.rfid.api3;

/**
 * A tag as the JNI library fills it.
 */
class TAG_DATA {
    STRUCT_INFO structInfo;
    SEEN_TIME seenTime;
    SYSTEMTIME tagEventTimeStamp;
    LOCATION_INFO location;
}
