/*
 * Plain mutable holder pairing a handheld trigger event type with an int value.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class HandheldTriggerEvent {
    public HANDHELD_TRIGGER_EVENT_TYPE eventType;
    public int value;

    HandheldTriggerEvent() {
    }
}
