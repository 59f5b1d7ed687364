/*
 * Groups a ReadConfig with a MemoryBank; the empty constructor leaves both null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class ConfigPair
{
   public ReadConfig readConfig;
   public MemoryBank writeConfig;

   public ConfigPair()
   {
   }
}
