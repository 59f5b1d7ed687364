package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * When an operation starts: at once, periodically, on a handheld trigger or on a GPI port (GPI).
 */
public class StartTrigger {
    private START_TRIGGER_TYPE triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
    public HandheldTrigger Handheld = new HandheldTrigger();
    public PeriodicTrigger Periodic = new PeriodicTrigger();
    GPITrigger GPI = new GPITrigger();

    public START_TRIGGER_TYPE getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(START_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }
}
