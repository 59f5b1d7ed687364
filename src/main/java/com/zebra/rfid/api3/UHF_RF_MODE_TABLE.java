package com.zebra.rfid.api3;

/**
 * One RF mode table; numEntries of tablesEntries are filled.
 */
class UHF_RF_MODE_TABLE {
    public int protocolID;
    public int numEntries;
    public RF_MODE_TABLE_ENTRY[] tablesEntries;
}
