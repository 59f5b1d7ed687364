/*
 * Package-private holder with public fields for two tag patterns, a match pattern, an RSSI range
 * filter and reserved ints.
 */
package com.zebra.rfid.api3;

/** @exclude */
class ACCESS_FILTER 
{
	public TAG_PATTERN tagPatternA;
	public TAG_PATTERN tagPatternB;
	public FILTER_MATCH_PATTERN matchPattern;
	public RSSI_RANGE_FILTER rssiRangeFilter;
	public STRUCT_INFO structInfo;
	public int[] reserved;
}
