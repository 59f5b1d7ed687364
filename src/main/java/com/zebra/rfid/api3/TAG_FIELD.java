package com.zebra.rfid.api3;

public enum TAG_FIELD {
    ANTENNA_ID,
    FIRST_SEEN_TIME_STAMP,
    LAST_SEEN_TIME_STAMP,
    PC,
    PEAK_RSSI,
    TAG_SEEN_COUNT,
    CRC,
    XPC,
    PHASE_INFO,
    CHANNEL_INDEX,
    ALL_TAG_FIELDS
}
