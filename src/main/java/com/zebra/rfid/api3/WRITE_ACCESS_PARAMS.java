/*
 * Public fields describe one write to a tag memory bank, with its access password.
 */
package com.zebra.rfid.api3;

public class WRITE_ACCESS_PARAMS {
    public MEMORY_BANK memoryBank;
    public short byteOffset;
    public short writeDataLength;
    public byte[] writeData;
    public long accessPassword;
}
