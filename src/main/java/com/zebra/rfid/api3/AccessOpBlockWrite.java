/*
 * Data record for a block write: bank, starting word, word count and a list of data words that
 * starts empty.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class AccessOpBlockWrite {
    public byte membank;
    public short wordPointer;
    public byte wordCount;

    public ArrayList<Short> data;

    public AccessOpBlockWrite() {
        data = new ArrayList<Short>();
    }
}
