package com.zebra.rfid.api3;

/**
 * Plain holder with no checks. Every field reads 0 until its setter is called.
 */
public class OPERATION_END_SUMMARY
{
    private int totalRounds;
    private int totalTags;
    private long totalTimeuS;

    public int getTotalRounds() { return this.totalRounds; }
    
    public int getTotalTags() { return this.totalTags; }
    
    public long getTotalTimeuS() { return this.totalTimeuS; }
    
    public void setTotalRounds(int totalRounds) { this.totalRounds = totalRounds; }
    
    public void setTotalTags(int totalTags) { this.totalTags = totalTags; }
    
    public void setTotalTimeuS(long totalTimeuS) { this.totalTimeuS = totalTimeuS; }
}
