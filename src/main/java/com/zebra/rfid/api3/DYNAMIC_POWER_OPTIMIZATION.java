package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * An enum-like type with DISABLE as 0 and ENABLE as 1.
 */
public class DYNAMIC_POWER_OPTIMIZATION {


	private final String name;
	public final int ordinal;
	public static final DYNAMIC_POWER_OPTIMIZATION DISABLE = new DYNAMIC_POWER_OPTIMIZATION("DISABLE",0);
	public static final DYNAMIC_POWER_OPTIMIZATION ENABLE = new DYNAMIC_POWER_OPTIMIZATION("ENABLE",1);

	private static TreeMap valueMap;

	static{
		valueMap = new TreeMap();
		valueMap.put(new Integer(DYNAMIC_POWER_OPTIMIZATION.DISABLE.ordinal),DYNAMIC_POWER_OPTIMIZATION.DISABLE);
		valueMap.put(new Integer(DYNAMIC_POWER_OPTIMIZATION.ENABLE.ordinal),DYNAMIC_POWER_OPTIMIZATION.ENABLE);
	}

	private DYNAMIC_POWER_OPTIMIZATION(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

	/**
	 * The result is typed Object, so callers must cast it. It is null for any code other than 0 or
	 * 1.
	 */
	static public Object GetDPOState(int value){
		return valueMap.get(new Integer(value));

	}

	/**
	 * Compares the code only. This is an overload, not an override of equals(Object).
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
