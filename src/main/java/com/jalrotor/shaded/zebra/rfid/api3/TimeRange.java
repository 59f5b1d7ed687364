/*
 * Holds a start and an end as long millisecond values; nothing here requires the start to come
 * first.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TimeRange
{
   public long startMillis;
   public long endMillis;

}
