/*
 * Holds the settings of an access filter: two tag patterns, the rule that combines them, and an
 * RSSI range whose use is switched by a separate flag. A new filter starts with match pattern A,
 * the RSSI range off, and fresh pattern and range objects.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class AccessFilter {

    public TagPatternBase TagPatternA;
    public TagPatternBase TagPatternB;
    private FILTER_MATCH_PATTERN matchPattern;
    private boolean rssiRangeFilterUsed;
    public ReportInfo RssiRangeFilter;

    public FILTER_MATCH_PATTERN getAccessFilterMatchPattern()
    {
        return matchPattern;
    }

    public boolean isRSSIRangeFilterUsed()
    {
        return rssiRangeFilterUsed;
    }
    public void setAccessFilterMatchPattern(FILTER_MATCH_PATTERN value) {
        matchPattern = value;
    }

    public void setRSSIRangeFilter(boolean value)
    {
        rssiRangeFilterUsed = value;
    }

    public AccessFilter()
    {
        TagPatternA = new TagPatternBase();
        TagPatternB = new TagPatternBase();
        RssiRangeFilter = new ReportInfo();
        matchPattern = FILTER_MATCH_PATTERN.A;
        rssiRangeFilterUsed = false;
    }
}
