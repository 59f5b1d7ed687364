package com.zebra.rfid.api3;

/**
 * A service's health as the JNI library numbers it; the names of the numbers are not known here.
 */
public class HEALTH_STATUS {
    public final int ordinal;

    private HEALTH_STATUS(int ordinal) {
        this.ordinal = ordinal;
    }

    static HEALTH_STATUS GetHealthStatusState(short value) {
        return new HEALTH_STATUS(value);
    }
}
