/*
 * Pairs each configuration change mode with its wire word. getEnumValue writes the word and
 * getEnum reads it back by exact match.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_CHANGE_CONFIG_MODE {
    SAVE_CONFIG("save"),
    RESTORE_FACTORY_DEFAULTS("restorefactorydefaults");

    private String enumValue;
    private ENUM_CHANGE_CONFIG_MODE(String strValue) { this.enumValue = strValue; }
    public String getEnumValue() { return this.enumValue; }
    /**
     * Unknown text returns null.
     */
    public static ENUM_CHANGE_CONFIG_MODE getEnum(String strEnumValue) {
        for (ENUM_CHANGE_CONFIG_MODE value : values())
            if (value.enumValue.equals(strEnumValue))
                return value;
        return null;
    }
}
