/*
 * Four start trigger types (immediate, periodic, GPI and handheld), numbered 0 to 3, each printing
 * its name; StartTrigger begins with the immediate type.
 */
package com.zebra.rfid.api3;

public class START_TRIGGER_TYPE {
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_IMMEDIATE = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_IMMEDIATE", 0);
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_PERIODIC = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_PERIODIC", 1);
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_GPI = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_GPI", 2);
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_HANDHELD = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_HANDHELD", 3);
    private final String appName;
    public final int ordinal;

    private START_TRIGGER_TYPE(String appName, int appId) {
        this.appName = appName;
        this.ordinal = appId;
    }

    public boolean equals(int trigger) {
        return trigger == this.ordinal ? true : false;
    }

    /**
     * The type with this value; values run 0 to 3.
     */
    public static START_TRIGGER_TYPE GetStartTriggerTypeValue(int value) {
        // A new array is built on each call and indexed by the value, so its order must match the
        // numbers. A value outside the range throws ArrayIndexOutOfBoundsException instead of
        // returning null.
        return new START_TRIGGER_TYPE[]{START_TRIGGER_TYPE_IMMEDIATE, START_TRIGGER_TYPE_PERIODIC,
                START_TRIGGER_TYPE_GPI, START_TRIGGER_TYPE_HANDHELD}[value];
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.appName;
    }
}
