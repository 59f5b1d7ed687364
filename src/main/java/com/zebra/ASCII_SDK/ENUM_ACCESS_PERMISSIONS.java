/*
 * Maps access permissions to the lowercase text the ASCII protocol uses; getEnumValue gives the
 * text and getEnum reads it back.
 */
package com.zebra.ASCII_SDK;

public enum ENUM_ACCESS_PERMISSIONS {
    ACCESSIBLE("accessible"),
    ALWAYS_NOT_ACCESSIBLE("alwaysnotaccessible"),
    PERM_ACCESSIBLE("permaccessible"),
    SECURED_ACCESSIBLE("securedaccessible"),
    UNKNOWN("unknown");

    private String enumValue;
    private ENUM_ACCESS_PERMISSIONS(String strValue) { this.enumValue = strValue; }
    public String getEnumValue() { return this.enumValue; }
    /**
     * Unknown text gives UNKNOWN, which the lock command's setters refuse.
     */
    public static ENUM_ACCESS_PERMISSIONS getEnum(String strEnumValue) {
        // Matching is exact and case-sensitive, so differently cased text or null falls through to
        // UNKNOWN.
        for (ENUM_ACCESS_PERMISSIONS value : values())
            if (value.enumValue.equals(strEnumValue))
                return value;
        return UNKNOWN;
    }
}
