package com.zebra.rfid.api3;

/** For Reader FW to retrieve FREQ_HOP_INFO
 * @exclude
 */
class FREQ_HOP_TABLE {
    public short hopTableID;
    /**
     * numFreq is a separate count, and nothing here ties it to freqList.length.
     */
    public short numFreq;
    public int freqList[];
}
