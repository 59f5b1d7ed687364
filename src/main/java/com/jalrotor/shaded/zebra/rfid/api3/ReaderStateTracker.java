package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A temperature alarm the reader reported: its cause, the temperature level and the threshold.
 */
class ReaderStateTracker {
    private String cause;
    private int level;
    private int threshold;

    void setCause(String cause) {
        this.cause = cause;
    }

    void setLevel(Integer level) {
        this.level = level;
    }

    void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    /** The source named by the cause; a cause that names none counts as the PA. */
    TEMPERATURE_SOURCE getSource() {
        return cause != null && cause.toUpperCase().contains("AMBIENT") ? TEMPERATURE_SOURCE.AMBIENT : TEMPERATURE_SOURCE.PA;
    }

    ALARM_LEVEL getAlarmLevel() {
        return level >= threshold ? ALARM_LEVEL.CRITICAL : ALARM_LEVEL.HIGH;
    }

    short getCurrentTemperature() {
        return (short) level;
    }
}
