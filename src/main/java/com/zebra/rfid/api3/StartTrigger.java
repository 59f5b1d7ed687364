package com.zebra.rfid.api3;

/**
 * When an operation starts: at once, on a GPI, a handheld trigger or periodically.
 */
public class StartTrigger {
    private START_TRIGGER_TYPE triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
    public GPITrigger[] GPI = { new GPITrigger() };
    public HandheldTrigger Handheld = new HandheldTrigger();
    public PeriodicTrigger Periodic = new PeriodicTrigger();

    public START_TRIGGER_TYPE getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(START_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }
}
