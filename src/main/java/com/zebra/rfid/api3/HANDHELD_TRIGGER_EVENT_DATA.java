package com.zebra.rfid.api3;

/**
 * A handheld trigger event; the library returns it as enumEventInfo.
 */
class HANDHELD_TRIGGER_EVENT_DATA {
    public HANDHELD_TRIGGER_EVENT_TYPE eventInfo;
    public int enumEventInfo;
}
