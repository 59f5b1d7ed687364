/*
 * Five connection states with no explicit codes; only name and ordinal identify them.
 */
package com.zebra.rfid.api3;

public enum RfidConnectionState {
    CONNECTION_IDLE,
    CONNECTED,
    READER_EXCEPTION,
    CONNECTION_LOST,
    READER_INITIATED_DISCONNECTION
}
