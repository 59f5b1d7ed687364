package com.zebra.rfid.api3;

/** For Reader FW to retrieve FixedFrequencyInfo
 * @exclude
 */
class FIXED_FREQ_INFO {
    /**
     * numFreq is stored apart from freqList and is not checked against its length.
     */
    public short numFreq;
    public int freqList[];
}
