/*
 * Mutable holder for a trigger event type and package-private short flags.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class HandheldTriggerEventInfo {
    public HANDHELD_TRIGGER_EVENT_TYPE eventType;
    short flags;

    HandheldTriggerEventInfo() {
    }
}
