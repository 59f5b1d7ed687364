package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Where a temperature alarm was measured.
 */
public enum TEMPERATURE_SOURCE {
    AMBIENT(0),
    PA(1);

    public final int ordinal;

    TEMPERATURE_SOURCE(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }

    /** The constant with this value, or null. */
    public static TEMPERATURE_SOURCE GetTemperatureSourceEventTypeValue(int value) {
        for (TEMPERATURE_SOURCE item : values()) {
            if (item.ordinal == value) {
                return item;
            }
        }
        return null;
    }
}
