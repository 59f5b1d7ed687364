package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * An enum-like type with codes 0 and 1, and valueMap for looking a code back up.
 */
public class DIVIDE_RATIO {

	private final String name;
	public final int ordinal;
	public static final DIVIDE_RATIO DR_8 = new DIVIDE_RATIO("DR_8", 0); 
	public static final DIVIDE_RATIO DR_64_3 = new DIVIDE_RATIO("DR_64_3", 1);

	private static TreeMap valueMap;

	static{
		valueMap = new TreeMap();
		valueMap.put(new Integer(DIVIDE_RATIO.DR_8.ordinal),DIVIDE_RATIO.DR_8);
		valueMap.put(new Integer(DIVIDE_RATIO.DR_64_3.ordinal),DIVIDE_RATIO.DR_64_3);
	}

	private DIVIDE_RATIO(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

	/**
	 * Returns null for any code other than 0 or 1.
	 */
	static public DIVIDE_RATIO GetDivideRatioValue(int value){
		return (DIVIDE_RATIO)valueMap.get(new Integer(value));
	}

	/**
	 * This overload compares the code only and leaves equals(Object) unchanged.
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
