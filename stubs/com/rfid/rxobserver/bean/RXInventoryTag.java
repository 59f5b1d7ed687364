package com.rfid.rxobserver.bean;

/**
 * Stand-in for a tag inventoried by the RFID module SDK: not the real SDK; see README.
 */
public class RXInventoryTag {
    public byte address;
    public String strPC;
    public String strCRC;
    public String strEPC;
    public byte btAntId;
    public String strRSSI;
    public String strFreq;
    public int phase;
    public int mReadCount;
    public String strReaderIdentifier;

    /** The end of an inventory round. */
    public static class RXInventoryTagEnd {
        public int mCurrentAnt;
        public int mTagCount;
        public int mReadRate;
        public int mTotalRead;
        public byte cmd;
    }
}
