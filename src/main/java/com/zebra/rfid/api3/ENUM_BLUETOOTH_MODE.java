package com.zebra.rfid.api3;

/**
 * Bluetooth modes, numbered as the reader reports them.
 */
public enum ENUM_BLUETOOTH_MODE {
    DISABLE(0),
    ENABLE(1);

    private final int enumValue;

    ENUM_BLUETOOTH_MODE(int value) {
        enumValue = value;
    }

    public int getEnumValue() {
        return enumValue;
    }

    /**
     * Reads the decimal number; an unknown number returns null.
     */
    public static ENUM_BLUETOOTH_MODE getEnum(String value) {
        int number = Integer.parseInt(value.trim());
        for (ENUM_BLUETOOTH_MODE item : values())
            if (item.enumValue == number)
                return item;
        return null;
    }
}
