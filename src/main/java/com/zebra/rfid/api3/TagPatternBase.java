/*
 * Holds a tag pattern and mask with their bit counts, starting at bitOffset in memoryBank; every
 * setter stores its argument as given.
 */
package com.zebra.rfid.api3;

/**
 * A pattern and mask matched against a memory bank from a bit offset.
 */
public class TagPatternBase {
    /**
     * A new pattern targets the EPC bank at bit offset 0, with pattern and mask null and both bit
     * counts 0.
     */
    private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    private int bitOffset;
    private byte[] tagPattern;
    private int tagPatternBitCount;
    private byte[] tagMask;
    private int tagMaskBitCount;

    public MEMORY_BANK getMemoryBank() {
        return memoryBank;
    }

    public void setMemoryBank(MEMORY_BANK memoryBank) {
        this.memoryBank = memoryBank;
    }

    public int getBitOffset() {
        return bitOffset;
    }

    public void setBitOffset(int bitOffset) {
        this.bitOffset = bitOffset;
    }

    public byte[] getTagPattern() {
        return tagPattern;
    }

    public void setTagPattern(byte[] tagPattern) {
        // The array reference is kept, not copied, so later changes to the caller's array show up
        // here; the same holds for setTagMask.
        this.tagPattern = tagPattern;
    }

    public int getTagPatternBitCount() {
        return tagPatternBitCount;
    }

    /**
     * Counts are in bits and kept apart from the array length: a 16-bit pattern fills a 2-byte
     * array, and 12 bits also need 2 bytes, with 4 bits spare.
     */
    public void setTagPatternBitCount(int tagPatternBitCount) {
        this.tagPatternBitCount = tagPatternBitCount;
    }

    public byte[] getTagMask() {
        return tagMask;
    }

    public void setTagMask(byte[] tagMask) {
        this.tagMask = tagMask;
    }

    public int getTagMaskBitCount() {
        return tagMaskBitCount;
    }

    public void setTagMaskBitCount(int tagMaskBitCount) {
        this.tagMaskBitCount = tagMaskBitCount;
    }
}
