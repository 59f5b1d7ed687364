package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A tag the reader reported, with the result of any access operation made on it. The reader
 * implementation fills the fields: a the tag ID, b the CRC, c the PC word, d and e the XPC words,
 * f whether the tag ID was allocated, g the peak RSSI, h the phase, i the channel index, j the seen
 * count, k the words an access operation handled, l and n its operation code and status, o the
 * Gen2v2 operation status, p the memory bank, q its data, r the Gen2v2 response, t the permalock
 * status, u the tag's state, v when it was read, w whether location data came with it, x whether a multi-tag locate run reported it, y the
 * block permalock result and z the brand check result.
 */
public class TagData {
    String a;
    short b;
    int c;
    int d;
    int e;
    int f;
    short g;
    short h;
    short i;
    short j;
    int k;
    ACCESS_OPERATION_CODE l;
    ACCESS_OPERATION_STATUS n;
    GEN2V2_OPERATION_STATUS o;
    MEMORY_BANK p;
    String q;
    String r;
    int memoryBankDataOffset;
    int t;
    t2 u;
    SYSTEMTIME v;
    boolean w;
    boolean x;
    String y;
    boolean z;
    public SeenTime SeenTime = new SeenTime();
    public AccessOperationResult AccessOperationResult;
    public LocationInfo LocationInfo;
    public MultiTagLocateInfo MultiTagLocateInfo = new MultiTagLocateInfo(this);

    public String getTagID() {
        return a;
    }

    public String getMemoryBankData() {
        return q;
    }
}
