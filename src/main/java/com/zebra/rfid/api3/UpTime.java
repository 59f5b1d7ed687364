package com.zebra.rfid.api3;

/**
 * First and last seen time of a tag as reader up time. Ported from the relocated copy's UpTime.
 */
public class UpTime {
    long m_FirstSeenTimeStamp;
    long m_LastSeenTimeStamp;

    UpTime() {
    }
}
