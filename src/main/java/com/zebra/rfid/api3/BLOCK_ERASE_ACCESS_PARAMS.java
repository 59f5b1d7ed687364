/*
 * Package-only record of block-erase parameters with public mutable fields.
 */
package com.zebra.rfid.api3;

class BLOCK_ERASE_ACCESS_PARAMS {
    public MEMORY_BANK memoryBank;
    public short byteOffset;
    public short byteCount;
    public long accessPassword;
    public int[] reserved;

}
