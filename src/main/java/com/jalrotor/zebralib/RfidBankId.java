package com.jalrotor.zebralib;

/**
 * Memory banks on an RFID tag. Each Bank is a logically separate memory area
 */
public enum RfidBankId {
    RESERVED(0),
    EPC(1),
    TID(2),
    USER(3),
    NONE(255);

    private final int value;

    RfidBankId(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over the constants. Returns null for any value other than 0, 1, 2, 3 or 255.
     */
    public static RfidBankId fromValue(final int value) {
        for (RfidBankId rfidBankId : RfidBankId.values()) {
            if (rfidBankId.getValue() == value) {
                return rfidBankId;
            }
        }
        return null;
    }
}
