/*
 * Holds the settings of an access filter: tag patterns A and B, the match pattern that combines
 * them, and an optional RSSI range. The constructor fills every field, so a new filter uses match
 * pattern A, and its RSSI range exists but is off until setRSSIRangeFilter(true).
 */
package com.zebra.rfid.api3;

public class AccessFilter {
    public TagPatternBase TagPatternA;
    public TagPatternBase TagPatternB;
    private FILTER_MATCH_PATTERN m_eAccessFilterMatchPattern;
    private boolean m_bUseRSSIRangeFilter;
    public RssiRangeFilter RssiRangeFilter;

    public AccessFilter()
    {
        TagPatternA = new TagPatternBase();
        TagPatternB = new TagPatternBase();
        RssiRangeFilter = new RssiRangeFilter();
        m_eAccessFilterMatchPattern = FILTER_MATCH_PATTERN.A;
        m_bUseRSSIRangeFilter = false;
    }

    public FILTER_MATCH_PATTERN getAccessFilterMatchPattern() {
        return m_eAccessFilterMatchPattern;
    }

    public void setAccessFilterMatchPattern(FILTER_MATCH_PATTERN matchPattern) {
        m_eAccessFilterMatchPattern = matchPattern;
    }

    public boolean isRSSIRangeFilterUsed() {
        return m_bUseRSSIRangeFilter;
    }

    public void setRSSIRangeFilter(boolean useRSSIRangeFilter) {
        m_bUseRSSIRangeFilter = useRSSIRangeFilter;
    }


}
