package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The regulatory standard a reader operates under.
 */
public enum COMMUNICATION_STANDARD {
    UNSPECIFIED(0),
    US_FCC_PART_15(1),
    ETSI_302_208(2),
    ETSI_300_220(3);

    public final int ordinal;

    COMMUNICATION_STANDARD(int value) {
        this.ordinal = value;
    }

    public int getValue() {
        return ordinal;
    }

    /** The constant with this value, or null. */
    public static COMMUNICATION_STANDARD GetCommunicationStandard(int value) {
        for (COMMUNICATION_STANDARD item : values()) {
            if (item.ordinal == value) {
                return item;
            }
        }
        return null;
    }
}
