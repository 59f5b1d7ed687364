/*
 * Maps the eight select action codes 0 to 7 to constants and back. getEnumValue gives the wire
 * number, and getEnum parses the text to an int and scans values() for it.
 */
package com.zebra.ASCII_SDK;

/**
 * The eight select actions, numbered as on the wire.
 */
public enum ENUM_ACTION {
    INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL(0),
    INV_A_OR_ASRT_SL(1),
    NOT_INV_B_OR_NOT_DSRT_SL(2),
    INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL(3),
    INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL(4),
    INV_B_OR_DSRT_SL(5),
    NOT_INV_A_OR_NOT_ASRT_SL(6),
    NOT_INV_A2BB2A_OR_NOT_NEG_SL(7);

    /**
     * Set once per constant by the constructor, so INV_B_OR_DSRT_SL holds 5.
     */
    private int enumValue;
    private ENUM_ACTION(int i) { this.enumValue = i; }
    public int getEnumValue() { return this.enumValue; }
    /**
     * Numbers outside 0 to 7 return null.
     */
    public static ENUM_ACTION getEnum(String strEnumValue) {
        int intValue = (int) ASCIIUtil.ParseValueTypeFromString(strEnumValue, "int");
        // Codes are distinct, so at most one constant matches.
        for (ENUM_ACTION value : values())
            if (value.enumValue == intValue)
                return value;
        return null;
    }
}
