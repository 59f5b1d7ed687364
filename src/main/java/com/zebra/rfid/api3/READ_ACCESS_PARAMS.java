/*
 * Memory bank, byte offset, byte count and access password for a read.
 */
package com.zebra.rfid.api3;

public class READ_ACCESS_PARAMS {
    public MEMORY_BANK memoryBank;
    public short byteOffset;
    public short byteCount;
    public long accessPassword;
}
