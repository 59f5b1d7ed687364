/*
 * Groups struct info, two tag patterns, an RSSI range filter and a match pattern; every reference
 * starts null.
 */
package com.zebra.rfid.api3;

class POST_FILTER{
    public int[] reserved;
    public STRUCT_INFO structInfo;
    public TAG_PATTERN tagPatternA;
    public TAG_PATTERN tagPatternB;
    public RSSI_RANGE_FILTER rssiRangeFilter;
    public FILTER_MATCH_PATTERN matchPattern;

}
