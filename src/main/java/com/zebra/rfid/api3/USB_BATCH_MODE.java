/*
 * Enum-like constants for USB batch mode, with DISABLE as 0 and ENABLE as 1; the private
 * constructor means no other instances exist.
 */
package com.zebra.rfid.api3;

/**
 * Batch mode over USB.
 */
public class USB_BATCH_MODE {
    public static final USB_BATCH_MODE DISABLE = new USB_BATCH_MODE("DISABLE", 0);
    public static final USB_BATCH_MODE ENABLE = new USB_BATCH_MODE("ENABLE", 1);
    private final String name;
    public final int ordinal;

    private USB_BATCH_MODE(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    public int getValue() {
        return ordinal;
    }

    /**
     * This overrides Object.toString without the annotation and gives the constant's name.
     */
    public String toString() {
        return name;
    }
}
