/*
 * Connection security modes with codes HTTP 0 and HTTPS 1, read through getValue.
 */
package com.zebra.rfid.api3;

public enum SECURE_MODE {
    HTTP(0),
    HTTPS(1);

    private final int value;

    SECURE_MODE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
