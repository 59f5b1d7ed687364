/*
 * Holds an enabled flag, an int retry count and a short id, all public.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class SingulationParams
{
   public boolean enabled;
   public int retryCount;
   public short id;
}
