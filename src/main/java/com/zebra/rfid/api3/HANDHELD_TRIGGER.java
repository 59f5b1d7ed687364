package com.zebra.rfid.api3;

/**
 * A handheld trigger event with its timeout.
 */
class HANDHELD_TRIGGER {
    public HANDHELD_TRIGGER_EVENT_TYPE handheldEvent;
    public int timeoutMilliseconds;
}
