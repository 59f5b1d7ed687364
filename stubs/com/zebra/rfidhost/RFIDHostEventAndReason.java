package com.zebra.rfidhost;

/**
 * Stand-in for the RFID host service's state type: not the real one; see README.
 */
public class RFIDHostEventAndReason {
    private final int key;
    private final String value;

    public RFIDHostEventAndReason(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
