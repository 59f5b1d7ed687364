package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Same fields as MemoryRange, but kept as a separate type.
 */
class MemoryRangeSpec
{
    /** Memory bank **/
    public MEMORY_BANK memoryBank;
    /** Word offset **/
    public short wordOffset;
    /** Word count **/
    public short wordCount;
    public long mask;
}
