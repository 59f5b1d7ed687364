/*
 * Groups count, flags and index as ints, long timeout and deadline values, int height and width,
 * and a StopTriggerInfo reference.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagEventInfo
{
    public int          count;
    public int          flags;
    public int          index;
    public StopTriggerInfo stopInfo;
    public long         timeout;
    public long         deadline;
    public int          height;
    public int          width;
}
