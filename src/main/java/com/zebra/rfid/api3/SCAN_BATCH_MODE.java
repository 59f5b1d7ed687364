/*
 * Three shared instances with values 0 to 2; the private constructor keeps other code from
 * creating more, and toString gives the name.
 */
package com.zebra.rfid.api3;

/**
 * Batch mode of barcode scans.
 */
public class SCAN_BATCH_MODE {
    public static final SCAN_BATCH_MODE DISABLE = new SCAN_BATCH_MODE("DISABLE", 0);
    public static final SCAN_BATCH_MODE AUTO = new SCAN_BATCH_MODE("AUTO", 1);
    public static final SCAN_BATCH_MODE ENABLE = new SCAN_BATCH_MODE("ENABLE", 2);
    private final String name;
    /**
     * Public and final, and getValue returns it, so DISABLE gives 0, AUTO 1 and ENABLE 2.
     */
    public final int ordinal;

    private SCAN_BATCH_MODE(String name, int ordinal) {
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
