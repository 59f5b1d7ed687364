package com.zebra.rfid.api3.common;

public enum TEMPERATURE_SOURCE {
    AMBIENT,
    PA;

    /** The raw value is taken as the declaration index. */
    public static TEMPERATURE_SOURCE GetTemperatureSourceEventTypeValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
