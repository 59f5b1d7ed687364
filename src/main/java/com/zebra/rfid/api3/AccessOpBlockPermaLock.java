/*
 * Data record for a block permalock: bank, starting block, block range, read-lock byte and a mask
 * list that starts empty.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class AccessOpBlockPermaLock {
    public ArrayList<Short> mask;

    public byte readLock, membank, blockRange;
    public short blockPointer;

    public AccessOpBlockPermaLock(){
        mask = new ArrayList<Short>();
    }
}
