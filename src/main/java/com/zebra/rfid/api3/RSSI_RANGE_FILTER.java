/*
 * Public fields for a lower and an upper peak RSSI limit and a match mode.
 */
package com.zebra.rfid.api3;

public class RSSI_RANGE_FILTER {
    public short peakRSSILowerLimit;
    public short peakRSSIUpperLimit;
    public MATCH_RANGE matchRange;
}
