/*
 * Three forward link modulation instances with ordinals 0 to 2. A static TreeMap, filled after the
 * constants in the static block, converts a raw integer back to the shared instance. The private
 * constructor keeps these three as the only instances, so the lookup and identity comparison
 * agree.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class FORWARD_LINK_MODULATION {

	private final String name;
	public final int ordinal;
	public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_PR_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_PR_ASK",0);
	public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_SSB_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_SSB_ASK",1);
	public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_DSB_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_DSB_ASK",2);

	/**
	 * Keyed by each constant's ordinal; adding a constant without adding it to the static block
	 * leaves it unreachable from the lookup.
	 */
	private static TreeMap valueMap;

	static{
		valueMap = new TreeMap();
		valueMap.put(new Integer(FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK.ordinal),FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK);
		valueMap.put(new Integer(FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK.ordinal),FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK);
		valueMap.put(new Integer(FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK.ordinal),FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK);
	}

	private FORWARD_LINK_MODULATION(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

	/**
	 * For example 1 returns FORWARD_LINK_MODULATION_SSB_ASK, and 3 or a negative value returns
	 * null.
	 */
	public static FORWARD_LINK_MODULATION GetForwardLinkModulationMapValue(int value){
		return (FORWARD_LINK_MODULATION)valueMap.get(new Integer(value));
	}



	/**
	 * Overloads equals with an int, so it compares only the ordinal and leaves Object.equals
	 * unchanged.
	 */
	public boolean equals(int value) {
		return value == ordinal ? true : false;
	}
	public int getValue(){
		return ordinal;
	}

	public String toString()
	{
		return name;
	}
}
