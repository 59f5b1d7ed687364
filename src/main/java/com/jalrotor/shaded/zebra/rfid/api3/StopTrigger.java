package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * When an operation stops: at once, after a duration, on a handheld trigger, after a number of
 * attempts, tags or accesses, or on a GPI port (GPI).
 */
public class StopTrigger {
    private STOP_TRIGGER_TYPE triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
    private int durationMilliSeconds;
    public HandheldTrigger Handheld = new HandheldTrigger();
    public TriggerWithTimeout NumAttempts = new TriggerWithTimeout();
    public TriggerWithTimeout TagObservation = new TriggerWithTimeout();
    public TriggerWithTimeout AccessCount = new TriggerWithTimeout();
    GPITrigger GPI = new GPITrigger();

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
