package com.zebra.rfid.api3;

/**
 * Both patterns and the RSSI range start non-null, so callers can set their fields without
 * allocating them.
 */
class PostFilter
{
	public TagPatternBase TagPatternA = new TagPatternBase();
	public TagPatternBase TagPatternB = new TagPatternBase();
	/**
	 * Defaults to matching pattern A only.
	 */
	private FILTER_MATCH_PATTERN m_ePostFilterMatchPattern = FILTER_MATCH_PATTERN.A;
	/**
	 * Off by default; the RssiRangeFilter object exists either way and is only consulted when this
	 * is true.
	 */
	private boolean m_bUseRSSIRangeFilter = false;
	/**
	 * The field shares its type's name; in expressions inside this class the name resolves to the
	 * field, not the type.
	 */
	public  RssiRangeFilter RssiRangeFilter = new RssiRangeFilter();
	
	public PostFilter()
	{
	}

	/**
	 * @return the post filter match pattern
	 */
	public FILTER_MATCH_PATTERN getPostFilterMatchPattern() {
		return m_ePostFilterMatchPattern;
	}

	/**
	 * @param ePostFilterMatchPattern the post filter match pattern to set
	 */
	public void setPostFilterMatchPattern(FILTER_MATCH_PATTERN ePostFilterMatchPattern) {
		// No null check; a null pattern is stored as given.
		m_ePostFilterMatchPattern = ePostFilterMatchPattern;
	}

	/**
	 * @return whether the RSSI range filter is used
	 */
	public boolean isRSSIRangeFilterUsed() {
		return m_bUseRSSIRangeFilter;
	}

	/**
	 * @param bUseRSSIRangeFilter whether to use the RSSI range filter
	 */
	public void setRSSIRangeFilter(boolean bUseRSSIRangeFilter) {
		m_bUseRSSIRangeFilter = bUseRSSIRangeFilter;
	}	
}
