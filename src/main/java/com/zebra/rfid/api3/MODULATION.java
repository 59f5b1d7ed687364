package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * modulation scheme supported by the device
 */
public class MODULATION
{
	
	private final String name;
	public final int ordinal;
	/**
	 * TreeMap object mapping ordinal values to MODULATION constants
	 */
	private static TreeMap modulationMap =new TreeMap();
	
	private MODULATION(String name1, int ordinal1) 
	{
		
		name = name1;
		ordinal = ordinal1;
		
	}
		
	public static final MODULATION MV_FM0 = new MODULATION("MV_FM0", 0);
	public static final MODULATION MV_2 = new MODULATION("MV_2", 1);
	public static final MODULATION MV_4 = new MODULATION("MV_4", 2);
	public static final MODULATION MV_8 = new MODULATION("MV_8", 3);
	
	static {
		
		// Must stay after the constants: static initializers run top to bottom, and an earlier
		// block would map ordinals to null.
		modulationMap.put(new Integer(MV_FM0.ordinal), MV_FM0);
		modulationMap.put(new Integer(MV_2.ordinal), MV_2);
		modulationMap.put(new Integer(MV_4.ordinal), MV_4);
		modulationMap.put(new Integer(MV_8.ordinal), MV_8);
		
	}
	
	/** 
	 * method used by the other classes to get the  corresponding 
	 * MODULATION enum value matching to the given integer. 
	 * @param modulationType integer to get the MODULATION type.
	 * @return MODULATION Expected MODULATION enum value matching to the given integer.
	 *    
	 */
	public static MODULATION GetModulationValue (int modulationType)
	{
		// Returns null for any value outside 0 to 3.
		return (MODULATION) modulationMap.get (new Integer (modulationType));
	}
	public boolean equals (int ordinalVal)    
	{
		// Takes a raw ordinal; Object.equals is not overridden, so instances still compare by
		// identity.
		return ordinalVal == this.ordinal ? true : false;    
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
	
	public String toString()
	{
		return name;
	}
}
