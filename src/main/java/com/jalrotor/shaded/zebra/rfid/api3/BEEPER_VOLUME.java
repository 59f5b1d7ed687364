package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Provides list of values for the reader audio beeper volume.
 */
public class BEEPER_VOLUME {
	/** High level of beep from reader.
	 */
	public static final BEEPER_VOLUME HIGH_BEEP = new BEEPER_VOLUME("HIGH_BEEP",0);
	/** Medium level of beep from reader.
	 */
	public static final BEEPER_VOLUME MEDIUM_BEEP = new BEEPER_VOLUME("MEDIUM_BEEP",1);
	/** Low level of beep from reader.
	 */
	public static final BEEPER_VOLUME LOW_BEEP = new BEEPER_VOLUME("LOW_BEEP",2);
	/** Quiet on reader.
	 */
	public static final BEEPER_VOLUME QUIET_BEEP = new BEEPER_VOLUME("QUIET_BEEP",3);


	/**
	 * Filled by the static block below, which must stay after the constants and this field because
	 * static initializers run in textual order.
	 */
	private static TreeMap codeMap = new TreeMap();
	private final String name;
	/** Integer value of particular BEEPER_VOLUME. */
	public final int ordinal;
	private BEEPER_VOLUME(String name,int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}
	static {
		codeMap.put(new Integer(HIGH_BEEP.ordinal), HIGH_BEEP);
		codeMap.put(new Integer(MEDIUM_BEEP.ordinal), MEDIUM_BEEP);
		codeMap.put(new Integer(LOW_BEEP.ordinal), LOW_BEEP);
		codeMap.put(new Integer(QUIET_BEEP.ordinal), QUIET_BEEP);
	}
	/**
	 * Checks for values.
	 *
	 * @param _o int
	 * @return the true if equals else false
	 */
	public boolean equals(int _o) {
		// An overload, not equals(Object). equals(3) is true only for QUIET_BEEP.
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
	 * Get string representation of BEEPER_VOLUME.
	 *
	 * @return string of BEEPER_VOLUME
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
