package com.zebra.rfid.api3;

/**
 * Package-only record of block-permalock parameters, in which maskLength is stored separately from
 * the mask array.
 */
class BLOCK_PERMALOCK_ACCESS_PARAMS {
    public MEMORY_BANK memoryBank;
    public short byteCount;
    public short byteOffset;
    public long accessPassword;
    public byte[] mask;
    public boolean readLock;
    public short maskLength;
    public int[] reserved;
}
