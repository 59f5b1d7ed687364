/*
 * Power states that carry explicit numbers from 0 to 2; getValue returns the number given to each
 * constant.
 */
package com.zebra.rfid.api3;

public enum READER_POWER_STATE {
    POWER_STATE_UNKNOWN(0),
    POWER_STATE_ON(1),
    POWER_STATE_OFF(2);

    private final int value;

    READER_POWER_STATE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
