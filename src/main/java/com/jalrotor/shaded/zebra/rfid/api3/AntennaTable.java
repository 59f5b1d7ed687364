/*
 * Holds an array of AntennaTagEntry objects with separate short size and count fields; nothing
 * here sets any of them.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class AntennaTable
{
   public AntennaTagEntry tags[];

   public short size;
   public short count;
}
