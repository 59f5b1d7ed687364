package com.zebra.rfid.api3;

/**
 * The reader's RF mode tables.
 */
class RF_MODES {
    public short numTables;
    public UHF_RF_MODE_TABLE[] uhfTables;
}
