package com.zebra.rfid.api3;

/**
 * Trigger functions, numbered as the packed key layout value counts them.
 */
public enum ENUM_NEW_KEYLAYOUT_TYPE {
    RFID(0),
    TERMINAL_SCAN(1),
    SLED_SCAN(2),
    NO_ACTION(3);

    private final int enumValue;

    ENUM_NEW_KEYLAYOUT_TYPE(int value) {
        enumValue = value;
    }

    public int getEnumValue() {
        return enumValue;
    }

    /**
     * Reads the decimal number; an unknown number returns null.
     */
    public static ENUM_NEW_KEYLAYOUT_TYPE getEnum(String value) {
        int number = Integer.parseInt(value.trim());
        for (ENUM_NEW_KEYLAYOUT_TYPE item : values())
            if (item.enumValue == number)
                return item;
        return null;
    }
}
