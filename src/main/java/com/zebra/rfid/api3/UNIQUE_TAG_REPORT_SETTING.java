package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Enum-like constants with DISABLE as 0 and ENABLE as 1. The constructor is private, so no other
 * instances exist.
 */
public class UNIQUE_TAG_REPORT_SETTING {
	public static final UNIQUE_TAG_REPORT_SETTING DISABLE = new UNIQUE_TAG_REPORT_SETTING("DISABLE", 0);
	public static final UNIQUE_TAG_REPORT_SETTING ENABLE = new UNIQUE_TAG_REPORT_SETTING("ENABLE", 1);
	public final int ordinal;
	private final String name;
	private UNIQUE_TAG_REPORT_SETTING(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	/**
	 * Overloads Object.equals rather than overriding it, and compares only the ordinal.
	 */
	public boolean equals(int ordinal)
	{
		return (ordinal  == this.ordinal);
	}
	public int getValue()
	{
		return this.ordinal;
	}
	@Override
	public String toString()
	{
		return name;
	}
	/**
	 * Must stay after the constants and before the static block, since textual order decides
	 * static initialization and the block needs both.
	 */
	private static TreeMap valuesByOrdinal = new TreeMap();

	static
	{
		valuesByOrdinal.put(new Integer(DISABLE.ordinal), DISABLE);
		valuesByOrdinal.put(new Integer(ENABLE.ordinal), ENABLE);
	}

	/**
	 * Gives null for any ordinal other than 0 or 1.
	 */
	public static Object GetUniqueTagReportSetting(int ordinal)
	{
		return valuesByOrdinal.get(new Integer(ordinal));
	}
}
