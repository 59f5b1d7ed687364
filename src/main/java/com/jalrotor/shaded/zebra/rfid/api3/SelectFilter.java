/*
 * Describes a filter by memory bank, bit pointer and bit length, a byte mask, two action values
 * and a matchFilter reference.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class SelectFilter
{
   public MEMORY_BANK memoryBank;
   public short bitPointer;
   public short bitLength;
   public byte[] mask;
   public FILTER_ACTION action;
   public TRUNCATE_ACTION truncateAction;
   public a0 matchFilter;
}
