package com.zebra.rfid.api3;

/**
 * The reader's time zones as one '#'-separated string, and the active one.
 */
class TIME_ZONE_LIST_PRIVATE {
    public short numTimeZones;
    public String TimeZoneList;
    public int activeTimeZoneIndex;
}
