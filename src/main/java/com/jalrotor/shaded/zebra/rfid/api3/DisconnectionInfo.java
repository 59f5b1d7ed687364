package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Why the reader disconnected.
 */
class DisconnectionInfo {
    public DISCONNECTION_EVENT_TYPE eventType;
    int code;
}
