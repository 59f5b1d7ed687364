/*
 * Lists seven stop-trigger kinds, each holding a code from 0 to 6 in declaration order. getValue
 * returns the public field ordinal, which is separate from Enum.ordinal() even though the two
 * agree here.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * When an operation stops.
 */
public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE(0),
    STOP_TRIGGER_TYPE_DURATION(1),
    STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT(2),
    STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT(3),
    STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT(4),
    STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT(5),
    STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT(6);

    public final int ordinal;

    STOP_TRIGGER_TYPE(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }
}
