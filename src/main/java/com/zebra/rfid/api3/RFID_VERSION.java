/*
 * Two API version constants with explicit int codes 0 and 1, read through getValue.
 */
package com.zebra.rfid.api3;

public enum RFID_VERSION {
    RFID_API3_5_1(0),
    RFID_API3_5_5(1);

    private final int value;

    RFID_VERSION(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
