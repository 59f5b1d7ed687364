/*
 * Data record for crypto operation parameters; the constructor allocates iChallenge as three ints,
 * all zero.
 */
package com.zebra.rfid.api3;

public class AccessOpCrypto10 {
    public byte profile, blockCount, keyID, protMode;
    public short offset;
    public int[] iChallenge;
    public byte customData;


    public AccessOpCrypto10(){
        iChallenge = new int[3];
    }
}
