package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A tag pattern of an access filter: the bits of a memory bank from an offset, and a mask.
 */
public class TagPatternBase {
    MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    int bitOffset;
    byte[] tagPattern;
    int tagPatternBitCount;
    byte[] tagMask;
    int tagMaskBitCount;

    public MEMORY_BANK getMemoryBank() {
        return memoryBank;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    public byte[] getTagPattern() {
        return tagPattern;
    }

    public int getTagPatternBitCount() {
        return tagPatternBitCount;
    }

    public byte[] getTagMask() {
        return tagMask;
    }

    public int getTagMaskBitCount() {
        return tagMaskBitCount;
    }
}
