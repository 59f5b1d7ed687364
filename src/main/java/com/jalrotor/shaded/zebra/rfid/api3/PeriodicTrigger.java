/*
 * Holds a trigger period and a start time. The package-private constructor gives StartTime a fresh
 * SYSTEMTIME, so it starts out non-null.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class PeriodicTrigger
{
    private int period;
    
    PeriodicTrigger()
    {
        this.StartTime = new SYSTEMTIME();
    }
    
    public int getPeriod()
    {
        return this.period;
    }
    
    public void setPeriod(int period)
    {
        this.period = period;
    }
    
    public SYSTEMTIME StartTime = null;
}
