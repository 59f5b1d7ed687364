package com.zebra.rfid.api3;

/**
 * When a tag was seen, in UTC or as reader up time.
 */
class SEEN_TIME {
    UTC_TIME utcTime;
    UP_TIME upTime;
}
