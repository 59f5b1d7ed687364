/*
 * Lists binary command codes as int constants, which the private constructor makes usable only as
 * plain values.
 */
package com.zebra.rfid.api3;

public class BIN_CMD_TYPES {
    public static final int BIN_CMD_SET_PARAM = 1;
    public static final int BIN_CMD_GET_PARAM = 2;
    public static final int BIN_CMD_SET_NVM = 3;
    public static final int BIN_CMD_GET_NVM = 4;
    public static final int BIN_CMD_PAUSE_C1G2_OPS = 6;
    public static final int BIN_CMD_RESUME_C1G2_OPS = 7;
    public static final int BIN_CMD_STOP_C1G2_OPS = 8;
    public static final int BIN_CMD_START_C1G2_OPS = 9;
    public static final int BIN_CMD_GET_DB = 10;
    public static final int BIN_CMD_RESET_DB = 11;
    public static final int BIN_CMD_GET_LOG = 12;
    public static final int BIN_CMD_RESET_LOG = 13;
    public static final int BIN_CMD_GET_FINAL_REPORT = 14;
    public static final int BIN_CMD_GET_ERR = 15;
    public static final int BIN_CMD_FW_LOAD_BEGIN = 16;
    public static final int BIN_CMD_FW_LOAD_CONT = 18;
    public static final int BIN_CMD_FW_LOAD_END = 19;
    public static final int BIN_CMD_PARAM_CFG_SAVE = 20;
    public static final int BIN_CMD_PARAM_CFG_LOAD = 21;
    /**
     * BIN_CMD_PARAM_SLEEP uses code 22, which differs from BIN_CMD_SLEEP further down.
     */
    public static final int BIN_CMD_PARAM_SLEEP = 22;
    public static final int BIN_CMD_GET_DB_UPDATE = 23;

    /**
     * Shares the value 21 with BIN_CMD_PARAM_CFG_LOAD, so an int of 21 alone cannot tell these two
     * commands apart.
     */
    public static final int BIN_CMD_SLEEP = 21;

    /**
     * Codes from 208 upward stand apart from the 1–23 range used above.
     */
    public static final int BIN_CMD_SWITCH_TO_CLI = 208;

    public static final int BIN_CMD_TXPATT = 210;
    public static final int BIN_CMD_FAKE_TAGS = 211;

    public static final int BIN_CMD_GET_SA = 212;

    /**
     * Unlike the other codes, this constant is declared final static rather than static final, but
     * the two orders mean the same in Java.
     */
    public final static int BIN_CMD_SLEEP_AFTER_START = 4343;

    private final String name;
    private final int ordinal;


    /**
     * The private constructor keeps other classes from creating instances, so code outside this
     * class uses the int constants directly.
     */
    private BIN_CMD_TYPES(String s, int i) {
        name = s;
        ordinal = i;
    }

    public boolean equals(int value) {
        return (value == ordinal);
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}
