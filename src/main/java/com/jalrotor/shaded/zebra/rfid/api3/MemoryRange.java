package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Tag memory region given as bank, start word and word count, together with a mask.
 */
class MemoryRange
{
	/** Memory bank **/
	public MEMORY_BANK memoryBank;
	/** Word offset **/
	public short wordOffset;
	/** Word count **/
	public short wordCount;
	public long mask;
}
