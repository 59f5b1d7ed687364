/*
 * Holds an RSSI filter's two limits and match mode with plain getters and setters; nothing checks
 * that the lower limit is below the upper one.
 */
package com.zebra.rfid.api3;

/**
 * Matches tags whose peak RSSI lies against a range.
 */
public class RssiRangeFilter {
    private short peakRSSILowerLimit;
    private short peakRSSIUpperLimit;
    /**
     * Defaults to WITHIN_RANGE, while both limits default to 0.
     */
    private MATCH_RANGE matchRange = MATCH_RANGE.WITHIN_RANGE;

    public short getPeakRSSILowerLimit() {
        return peakRSSILowerLimit;
    }

    public void setPeakRSSILowerLimit(short value) {
        peakRSSILowerLimit = value;
    }

    public short getPeakRSSIUpperLimit() {
        return peakRSSIUpperLimit;
    }

    public void setPeakRSSIUpperLimit(short value) {
        peakRSSIUpperLimit = value;
    }

    public MATCH_RANGE getMatchRange() {
        return matchRange;
    }

    /**
     * Stores the argument without a null check.
     */
    public void setMatchRange(MATCH_RANGE matchRange) {
        this.matchRange = matchRange;
    }
}
