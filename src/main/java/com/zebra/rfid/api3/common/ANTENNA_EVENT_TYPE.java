/*
 * Two antenna event kinds; ordinal() gives 0 for disconnected and 1 for connected.
 */
package com.zebra.rfid.api3.common;

public enum ANTENNA_EVENT_TYPE {
    ANTENNA_DISCONNECTED,
    ANTENNA_CONNECTED
}
