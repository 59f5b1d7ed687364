package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * What a state-aware select filter does to matching and non-matching tags, by the Gen2 action code; ASRT_SL_NOT_DSRT_SL is code 0 on the SL flag.
 */
public enum STATE_AWARE_ACTION {
    STATE_AWARE_ACTION_INV_A_NOT_INV_B(0),
    STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL(0),
    STATE_AWARE_ACTION_INV_A(1),
    STATE_AWARE_ACTION_NOT_INV_B(2),
    STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A(3),
    STATE_AWARE_ACTION_INV_B_NOT_INV_A(4),
    STATE_AWARE_ACTION_INV_B(5),
    STATE_AWARE_ACTION_NOT_INV_A(6),
    STATE_AWARE_ACTION_NOT_INV_A2BB2A(7);

    public final int ordinal;

    STATE_AWARE_ACTION(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }
}
