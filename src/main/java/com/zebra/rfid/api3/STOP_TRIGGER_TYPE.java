/*
 * Lists the stop trigger kinds, each tied to a fixed int code from 0 to 5 that getValue returns;
 * the codes follow declaration order, so each equals the constant's ordinal().
 */
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE(0),
    STOP_TRIGGER_TYPE_DURATION(1),
    STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT(2),
    STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT(3),
    STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT(4),
    STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT(5);

    private final int value;

    STOP_TRIGGER_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
