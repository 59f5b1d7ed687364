/*
 * Two range modes, TOGGLE_RANGE at 0 and REDUCE_RANGE at 1, looked up either by ordinal through a
 * map or by a short text keyword.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class UNTRACEABLE_RANGE {
    public static final UNTRACEABLE_RANGE TOGGLE_RANGE = new UNTRACEABLE_RANGE(
            "TOGGLE_RANGE", 0);
    public static final UNTRACEABLE_RANGE REDUCE_RANGE = new UNTRACEABLE_RANGE(
            "REDUCE_RANGE", 1);

    private static TreeMap valuesByOrdinal;

    static {
        valuesByOrdinal = new TreeMap();
        valuesByOrdinal.put(new Integer(TOGGLE_RANGE.ordinal), TOGGLE_RANGE);
        valuesByOrdinal.put(new Integer(REDUCE_RANGE.ordinal), REDUCE_RANGE);
    }

    public final int ordinal;

    /**
     * The name argument is discarded, so toString falls back to Object's default.
     */
    private UNTRACEABLE_RANGE(String name, int ordinal) {
        this.ordinal = ordinal;
    }

    public static UNTRACEABLE_RANGE GetUntraceableRangeValue(int ordinal) {
        return (UNTRACEABLE_RANGE) valuesByOrdinal.get(new Integer(ordinal));
    }

    /**
     * Matching ignores case: "Toggle" lowers to "toggle" and yields ordinal 0, TOGGLE_RANGE;
     * "range" yields REDUCE_RANGE; any other text gives null, and a null argument throws from
     * toLowerCase.
     */
    public static UNTRACEABLE_RANGE GetUntraceableRangeValue(String value) {
        UNTRACEABLE_RANGE result = null;
        switch (value.toLowerCase()) {
            case "toggle":
                result = (UNTRACEABLE_RANGE) valuesByOrdinal.get(new Integer(
                        0));
                break;
            case "range":
                result = (UNTRACEABLE_RANGE) valuesByOrdinal.get(new Integer(
                        1));
                break;
        }
        return result;
    }
}
