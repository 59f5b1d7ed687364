package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Whether a select filter truncates the EPC the tags reply with.
 */
public enum TRUNCATE_ACTION {
    TRUNCATE_ACTION_UNSPECIFIED(0),
    TRUNCATE_ACTION_DO_NOT_TRUNCATE(1),
    TRUNCATE_ACTION_TRUNCATE(2);

    public final int ordinal;

    TRUNCATE_ACTION(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }
}
