package com.zebra.rfid.api3;

/**
 * A disconnection event; the library returns its type as enumEventInfo.
 */
class DISCONNECTION_EVENT_DATA {
    public DISCONNECTION_EVENT_TYPE eventInfo;
    public int enumEventInfo;
}
