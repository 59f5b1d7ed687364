/*
 * Four Gen2 v2 operation codes with ordinals 0 to 3. An integer is turned into the shared instance
 * through the static TreeMap. A name string is turned into one by a switch that maps each
 * lower-case name to the same ordinal and then reads the map. The private constructor keeps these
 * four as the only instances, so both lookups return the same objects.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

public class GEN2V2_OPERATION_CODE {

	private final String name;
	public final int ordinal;
	public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_AUTHENTICATE        = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_AUTHENTICATE",0);
	public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_UNTRACEABLE        = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_UNTRACEABLE",1);
	public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_READBUFFER         = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_READBUFFER",2);
	public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_CRYPTO             = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_CRYPTO",3);

	/**
	 * Filled in the static block after the constants exist; absent keys return null.
	 */
	private static TreeMap valueMap;

	static{
		valueMap = new TreeMap();
		valueMap.put(new Integer(GEN2V2_OPERATION_CODE.G2V2_OPERATION_AUTHENTICATE.ordinal),GEN2V2_OPERATION_CODE.G2V2_OPERATION_AUTHENTICATE);
		valueMap.put(new Integer(GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE.ordinal),GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE);
		valueMap.put(new Integer(GEN2V2_OPERATION_CODE.G2V2_OPERATION_READBUFFER.ordinal),GEN2V2_OPERATION_CODE.G2V2_OPERATION_READBUFFER);
		valueMap.put(new Integer(GEN2V2_OPERATION_CODE.G2V2_OPERATION_CRYPTO.ordinal),GEN2V2_OPERATION_CODE.G2V2_OPERATION_CRYPTO);
	}

	private GEN2V2_OPERATION_CODE(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

	/**
	 * For example 2 returns G2V2_OPERATION_READBUFFER, and 4 returns null.
	 */
	static public GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(int value){
		return (GEN2V2_OPERATION_CODE)valueMap.get(new Integer(value));
	}
	/**
	 * Lower-cases the input first, so "Crypto" and "CRYPTO" both reach the "crypto" case and
	 * ordinal 3. An unknown name returns null, and a null argument throws NullPointerException
	 * from toLowerCase.
	 */
	static public GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(String value){
		switch (value.toLowerCase())
		{
		case "authenticate":
			// The case ordinals are written out by hand, so they must stay in step with the
			// ordinals given to the constants above.
			return(GEN2V2_OPERATION_CODE)valueMap.get(new Integer(0));
		case "untraceable":
			return(GEN2V2_OPERATION_CODE)valueMap.get(new Integer(1));
		case "readbuffer":
			return(GEN2V2_OPERATION_CODE)valueMap.get(new Integer(2));
		case "crypto":
			return(GEN2V2_OPERATION_CODE)valueMap.get(new Integer(3));
		}
		return null;
	}



	/**
	 * Int overload, separate from Object.equals, matching on ordinal alone.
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
