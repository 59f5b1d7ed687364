package com.zebra.rfid.api3;

/**
 * A tag event as the JNI library numbers it; the names of the numbers are not known here.
 */
public class TAG_EVENT {
    public final int ordinal;

    private TAG_EVENT(int ordinal) {
        this.ordinal = ordinal;
    }

    static TAG_EVENT GetTagEventValue(int value) {
        return new TAG_EVENT(value);
    }
}
