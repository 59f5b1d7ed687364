package com.zebra.rfid.api3;

/**
 * When an operation stops: at once, after a duration, or on a GPI, handheld trigger, tag count or
 * attempt count, each with a timeout.
 */
public class StopTrigger {
    private STOP_TRIGGER_TYPE triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
    private int durationMilliSeconds;
    public GPITrigger[] GPI = { new GPITrigger() };
    public HandheldTrigger Handheld = new HandheldTrigger();
    public TriggerWithTimeout NumAttempts = new TriggerWithTimeout();
    public TriggerWithTimeout TagObservation = new TriggerWithTimeout();

    public STOP_TRIGGER_TYPE getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(STOP_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }

    public int getDurationMilliSeconds() {
        return durationMilliSeconds;
    }

    public void setDurationMilliSeconds(int durationMilliSeconds) {
        this.durationMilliSeconds = durationMilliSeconds;
    }
}
