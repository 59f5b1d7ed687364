/*
 * Defines a fixed set of three batch-mode constants, each pairing a name with an int code, and
 * looks them up from their code through a static TreeMap.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class BATCH_MODE {

    public static final BATCH_MODE DISABLE = new BATCH_MODE("DISABLE", 0);
    public static final BATCH_MODE AUTO = new BATCH_MODE("AUTO", 1);
    public static final BATCH_MODE ENABLE = new BATCH_MODE("ENABLE", 2);
    private final String name;
    public final int ordinal;
    /**
     * The constants are declared above the static block, so they already exist when the block puts
     * them into the map.
     */
    private static TreeMap batchModeMap;
    static {
        batchModeMap = new TreeMap();
        batchModeMap.put(new Integer(BATCH_MODE.DISABLE.ordinal), BATCH_MODE.DISABLE);
        batchModeMap.put(new Integer(BATCH_MODE.AUTO.ordinal), BATCH_MODE.AUTO);
        batchModeMap.put(new Integer(BATCH_MODE.ENABLE.ordinal), BATCH_MODE.ENABLE);
    }

    /**
     * Returns null for a code outside 0–2; the result is typed Object, so the caller must cast it
     * to BATCH_MODE.
     */
    public static Object GetBatchModeCodeValue(int intCode) {
        return batchModeMap.get(new Integer(intCode));
    }

    /**
     * The string is parsed as a decimal integer, so "2" yields ENABLE, while non-numeric text
     * throws NumberFormatException from new Integer(String).
     */
    public static Object GetBatchModeCodeValue(String intCode) {
        return batchModeMap.get(new Integer(intCode));
    }

    private BATCH_MODE(String s, int i) {
        name = s;
        ordinal = i;
    }

    /**
     * Overloads equals with an int parameter instead of overriding equals(Object), so
     * ENABLE.equals(2) is true.
     */
    public boolean equals(int value) {
        return value == ordinal;
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}
