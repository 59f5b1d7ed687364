package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.Locale;

/**
 * A temperature alarm the reader reported: its cause and the ambient (STM32) and radio PA
 * temperatures that came with it, in that order.
 */
class ReaderStateTracker {
    private String cause = "";
    private int ambientTemp;
    private int paTemp;

    void setCause(String cause) {
        this.cause = cause;
    }

    void setLevel(Integer ambientTemp) {
        this.ambientTemp = ambientTemp;
    }

    void setThreshold(Integer paTemp) {
        this.paTemp = paTemp;
    }

    /** The PA when the cause names it, else the ambient sensor. */
    TEMPERATURE_SOURCE getSource() {
        return cause.toUpperCase(Locale.ENGLISH).contains("PA") ? TEMPERATURE_SOURCE.PA : TEMPERATURE_SOURCE.AMBIENT;
    }

    /** The level the cause names: critical, low, or else high. */
    ALARM_LEVEL getAlarmLevel() {
        String text = cause.toUpperCase(Locale.ENGLISH);
        return text.contains("CRITICAL") ? ALARM_LEVEL.CRITICAL : text.contains("LOW") ? ALARM_LEVEL.LOW : ALARM_LEVEL.HIGH;
    }

    /** The temperature of the source the alarm is about. */
    short getCurrentTemperature() {
        return (short) (getSource() == TEMPERATURE_SOURCE.PA ? paTemp : ambientTemp);
    }
}
