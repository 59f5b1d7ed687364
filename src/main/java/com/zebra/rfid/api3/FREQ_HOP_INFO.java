package com.zebra.rfid.api3;

/** For Reader FW to retrieve FREQ_HOP_INFO
 * @exclude
 */
class FREQ_HOP_INFO {
    /**
     * numTables is kept apart from freqTables and is not checked against its length.
     */
    public short numTables;
    public FREQ_HOP_TABLE freqTables[];
}
