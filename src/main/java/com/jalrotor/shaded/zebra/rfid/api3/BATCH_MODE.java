package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Provides values for BATCH_MODE. Mode of the RFID reader for tag data reporting.
 */
public class BATCH_MODE {
	/** Batch mode disabled.
	 */
	public static final BATCH_MODE DISABLE = new BATCH_MODE("DISABLE",0);
	/** Automatic batch mode.
	 */
	public static final BATCH_MODE AUTO = new BATCH_MODE("AUTO",1);
	/** Batch mode enabled.
	 */
	public static final BATCH_MODE ENABLE = new BATCH_MODE("ENABLE",2);

	/**
	 * Static initialization runs in textual order: the constants first, then this map, then the
	 * static block that fills it. The block must stay below both.
	 */
	private static TreeMap codeMap = new TreeMap();

	private final String name;
	/** Integer value of particular BATCH_MODE. */
	public final int ordinal;
	private BATCH_MODE(String name,int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}
	static {
		codeMap.put(new Integer(DISABLE.ordinal), DISABLE);
		codeMap.put(new Integer(AUTO.ordinal), AUTO);
		codeMap.put(new Integer(ENABLE.ordinal), ENABLE);
	}
	/**
	 * Gets the batch mode code value.
	 *
	 * @param value int
	 * @return the batch mode code value
	 */
	public static BATCH_MODE GetBatchModeCodeValue(int value) {
		// Unknown codes return null, e.g. 1 gives AUTO and 3 gives null.
		return (BATCH_MODE) codeMap.get(new Integer(value));
	}
	/**
	 * Gets the batch mode code value.
	 *
	 * @param value String
	 * @return the batch mode code value
	 */
	public static BATCH_MODE GetBatchModeCodeValue(String value) {
		// Parses decimal text, so "2" gives ENABLE. Null or non-numeric text throws
		// NumberFormatException.
		return (BATCH_MODE) codeMap.get(new Integer(value));
	}
	/**
	 * Checks whether the given value equals this ordinal.
	 *
	 * @param _o int
	 * @return true, if successful
	 */
	public boolean equals(int _o) {
		// Overloads equals rather than overriding equals(Object), and compares only against
		// ordinal.
		return (_o == this.ordinal);
	}
	/**
	 * Gets the value.
	 *
	 * @return int
	 */
	public int getValue() {
		return ordinal;
	}
	/**
	 * Get the string representation of BATCH_MODE.
	 *
	 * @return string of BATCH_MODE
	 */
	@Override
	public String toString() {
		return this.name;
	}
}//End of class
