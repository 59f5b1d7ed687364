package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The flag a state-aware select filter changes: the SL flag or the inventoried flag of a session.
 */
public enum TARGET {
    TARGET_SL(0),
    TARGET_INVENTORIED_STATE_S0(1),
    TARGET_INVENTORIED_STATE_S1(2),
    TARGET_INVENTORIED_STATE_S2(3),
    TARGET_INVENTORIED_STATE_S3(4);

    public final int ordinal;

    TARGET(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }
}
