/*
 * Fixes seven trace levels as constants, each with a name for toString and an int that getValue
 * returns.
 */
package com.zebra.rfid.api3;

/**
 * Trace levels; their values are bits that add up to the level sent to the reader.
 */
public class TRACE_LEVEL {
    public static final TRACE_LEVEL TRACE_LEVEL_OFF = new TRACE_LEVEL("TRACE_LEVEL_OFF", 0);
    public static final TRACE_LEVEL TRACE_LEVEL_FATAL = new TRACE_LEVEL("TRACE_LEVEL_FATAL", 1);
    public static final TRACE_LEVEL TRACE_LEVEL_ERROR = new TRACE_LEVEL("TRACE_LEVEL_ERROR", 2);
    public static final TRACE_LEVEL TRACE_LEVEL_WARNING = new TRACE_LEVEL("TRACE_LEVEL_WARNING", 4);
    public static final TRACE_LEVEL TRACE_LEVEL_INFO = new TRACE_LEVEL("TRACE_LEVEL_INFO", 8);
    public static final TRACE_LEVEL TRACE_LEVEL_VERBOSE = new TRACE_LEVEL("TRACE_LEVEL_VERBOSE", 16);
    /**
     * 31 is 1 + 2 + 4 + 8 + 16, the sum of every level bit above, so ALL equals all of fatal
     * through verbose together.
     */
    public static final TRACE_LEVEL TRACE_LEVEL_ALL = new TRACE_LEVEL("TRACE_LEVEL_ALL", 31);
    private final String name;
    public final int ordinal;

    /**
     * The constructor is private, so these seven are the only instances and they can be compared
     * with ==.
     */
    private TRACE_LEVEL(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}
