package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * A peak RSSI range and how it matches; each getter returns the field it is named after.
 */
class RssiRangeFilter {
    private short peakRSSILowerLimit;
    private short peakRSSIUpperLimit;
    private MATCH_RANGE matchRange;

    public RssiRangeFilter() {
    }

    public MATCH_RANGE getMatchRange() {
        return matchRange;
    }

    public short getPeakRSSILowerLimit() {
        return peakRSSILowerLimit;
    }

    public short getPeakRSSIUpperLimit() {
        return peakRSSIUpperLimit;
    }

}
