/*
 * Filter action instances with ordinals 0 to 2, compared by ordinal through equals(int). There is
 * no map from an integer back to an instance.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class FILTER_ACTION {

	private final String name;
	public final int ordinal;

	public static final FILTER_ACTION FILTER_ACTION_DEFAULT                 = new FILTER_ACTION("FILTER_ACTION_DEFAULT",0);
	public static final FILTER_ACTION FILTER_ACTION_STATE_AWARE             = new FILTER_ACTION("FILTER_ACTION_STATE_AWARE",1);
	/**
	 * Package-private, so only code in this package can use it; its toString is
	 * "FILTER_ACTION_STATE_UNAWARE", not the field name.
	 */
	static final FILTER_ACTION stateUnaware               = new FILTER_ACTION("FILTER_ACTION_STATE_UNAWARE",2);

	private FILTER_ACTION(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}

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
