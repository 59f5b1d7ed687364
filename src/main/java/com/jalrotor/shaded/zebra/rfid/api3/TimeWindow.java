/*
 * Holds start and end SYSTEMTIME references, both null after the empty constructor.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TimeWindow
{
   public SYSTEMTIME startTime;
   public SYSTEMTIME endTime;
   public TimeWindow()
   {}
}
