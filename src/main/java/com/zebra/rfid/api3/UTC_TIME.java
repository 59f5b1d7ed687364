package com.zebra.rfid.api3;

/**
 * First and last time a tag was seen.
 */
class UTC_TIME {
    SYSTEMTIME firstSeenTimeStamp;
    SYSTEMTIME lastSeenTimeStamp;
}
