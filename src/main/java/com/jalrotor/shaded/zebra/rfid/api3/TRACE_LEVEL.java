/*
 * Lists trace levels as single bits. TRACE_LEVEL_ALL's 31 is 1|2|4|8|16, the OR of every level
 * above OFF.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * How much the reader library traces.
 */
public enum TRACE_LEVEL {
    TRACE_LEVEL_OFF(0),
    TRACE_LEVEL_FATAL(1),
    TRACE_LEVEL_ERROR(2),
    TRACE_LEVEL_WARNING(4),
    TRACE_LEVEL_INFO(8),
    TRACE_LEVEL_VERBOSE(16),
    TRACE_LEVEL_ALL(31);

    public final int ordinal;

    TRACE_LEVEL(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }
}
