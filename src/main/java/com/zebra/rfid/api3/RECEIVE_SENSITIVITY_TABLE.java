package com.zebra.rfid.api3;

/**
 * The receive sensitivity values; numValues of them are filled.
 */
class RECEIVE_SENSITIVITY_TABLE {
    public short numValues;
    public int[] receiveSensitivityValueList;
}
