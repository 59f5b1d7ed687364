/*
 * Shared flag instances are built once during static initialization and indexed by value in a
 * TreeMap, so GetSLFlag can turn a raw int back into the same instance; toString gives the name.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Three flag values, 0 to 2; GetSLFlag returns null for any other value. equals(int) compares only
 * the value and does not override equals(Object).
 */
public class SL_FLAG {
    public static final SL_FLAG SL_FLAG_ASSERTED = new SL_FLAG("SL_FLAG_ASSERTED", 0);
    public static final SL_FLAG SL_FLAG_DEASSERTED = new SL_FLAG("SL_FLAG_DEASSERTED", 1);
    public static final SL_FLAG SL_ALL = new SL_FLAG("SL_ALL", 2);
    private final String m_name;
    public final int ordinal;
    /**
     * Declared after the constants and before the static block, and static initializers run in
     * textual order, so the constants and the map both exist when the block fills the map.
     */
    private static TreeMap flagsByValue = new TreeMap();

    private SL_FLAG(String name, int value) {
        this.m_name = name;
        this.ordinal = value;
    }

    public static SL_FLAG GetSLFlag(int value) {
        // Boxes the int for the lookup; for example, GetSLFlag(1) returns the shared
        // SL_FLAG_DEASSERTED instance, so == comparison works on the result.
        return (SL_FLAG)flagsByValue.get(new Integer(value));
    }

    public boolean equals(int flagValue) {
        return flagValue == this.ordinal ? true : false;
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.m_name;
    }

    static {
        // Each constant needs its own entry here, or GetSLFlag returns null for its value.
        flagsByValue.put(new Integer(SL_FLAG_ASSERTED.ordinal), SL_FLAG_ASSERTED);
        flagsByValue.put(new Integer(SL_FLAG_DEASSERTED.ordinal), SL_FLAG_DEASSERTED);
        flagsByValue.put(new Integer(SL_ALL.ordinal), SL_ALL);
    }
}
