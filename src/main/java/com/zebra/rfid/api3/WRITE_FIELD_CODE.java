/*
 * The three constants are built through a private constructor, so they are the only instances;
 * toString gives the constant's name and getValue its ordinal.
 */
package com.zebra.rfid.api3;

/**
 * Enum-like constants, with TAGID as 0, KILLPASSWORD as 1 and ACCESSPASSWORD as 2. equals(int)
 * compares only the ordinal.
 */
public class WRITE_FIELD_CODE {
	public static final WRITE_FIELD_CODE WRITE_FIELD_TAGID = new WRITE_FIELD_CODE("WRITE_FIELD_TAGID", 0 );
	public static final WRITE_FIELD_CODE WRITE_FIELD_KILLPASSWORD = new WRITE_FIELD_CODE("WRITE_FIELD_KILLPASSWORD", 1 );
	public static final WRITE_FIELD_CODE WRITE_FIELD_ACCESSPASSWORD = new WRITE_FIELD_CODE("WRITE_FIELD_ACCESSPASSWORD", 2 );
	
	public final int ordinal;
	
	private final String name;
	private WRITE_FIELD_CODE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	/**
	 * This overloads Object.equals rather than overriding it, so equals(Object) still compares
	 * identity.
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
}
