/*
 * Two constants that enable or disable a read point.
 */
package com.zebra.rfid.api3;

public enum READPOINT_STATUS {
    ENABLE,
    DISABLE
}
