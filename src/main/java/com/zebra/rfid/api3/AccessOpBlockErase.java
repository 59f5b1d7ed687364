/*
 * Data record holding the memory bank, starting word and word count for a block erase.
 */
package com.zebra.rfid.api3;

public class AccessOpBlockErase {
    public  byte membank;
    public  short wordPointer;
    public  byte wordCount;

}
