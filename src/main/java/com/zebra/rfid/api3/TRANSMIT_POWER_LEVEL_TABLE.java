package com.zebra.rfid.api3;

/**
 * The transmit power values; numValues of them are filled.
 */
class TRANSMIT_POWER_LEVEL_TABLE {
    public short numValues;
    public short[] powerValueList;
}
