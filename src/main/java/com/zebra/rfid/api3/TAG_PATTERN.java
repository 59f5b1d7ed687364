/*
 * Public fields for a pattern and mask in a memory bank, each with its bit count, and a shared
 * bitOffset.
 */
package com.zebra.rfid.api3;

public class TAG_PATTERN {
    public MEMORY_BANK memoryBank;
    public short bitOffset;
    public byte[] tagPattern;
    public short tagPatternBitCount;
    public byte[] tagMask;
    public short tagMaskBitCount;
}
