/*
 * Five fixed match-pattern instances with ordinals 0 to 4. There is no lookup map, so turning an
 * integer into an instance needs equals(int) or getValue comparisons against each constant.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class FILTER_MATCH_PATTERN {

	private final String name;
	public final int ordinal;

	public static final FILTER_MATCH_PATTERN A_AND_B         = new FILTER_MATCH_PATTERN("A_AND_B",0);
	public static final FILTER_MATCH_PATTERN NOTA_AND_B      = new FILTER_MATCH_PATTERN("NOTA_AND_B",1);
	public static final FILTER_MATCH_PATTERN NOTA_AND_NOTB   = new FILTER_MATCH_PATTERN("NOTA_AND_NOTB",2);
	public static final FILTER_MATCH_PATTERN A_AND_NOTB      = new FILTER_MATCH_PATTERN("A_AND_NOTB",3);
	public static final FILTER_MATCH_PATTERN A               = new FILTER_MATCH_PATTERN("A",4);


	private FILTER_MATCH_PATTERN(String name,int ordinal){
		this.name = name;
		this.ordinal = ordinal;
	}


	/**
	 * The int parameter makes this an overload, separate from Object.equals, and it checks only
	 * the ordinal.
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
