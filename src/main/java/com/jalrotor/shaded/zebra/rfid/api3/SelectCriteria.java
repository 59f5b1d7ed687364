/*
 * Groups a bank, an offset and a length, each a short, with an InventoryParams reference.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class SelectCriteria
{
   public short offset;
   public short length;
   public short bank;
   public InventoryParams filterData;
}
