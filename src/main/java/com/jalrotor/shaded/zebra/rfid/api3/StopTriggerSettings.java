/*
 * Pairs a stop-trigger type with a TriggerSettings2 block; both fields are public and start as
 * null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class StopTriggerSettings {

    public STOP_TRIGGER_TYPE triggerType;
    public TriggerSettings2 settings;
}
