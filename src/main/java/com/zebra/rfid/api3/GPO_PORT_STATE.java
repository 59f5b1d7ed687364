/*
 * Two named constants for a GPO output level, FALSE with code 0 and TRUE with code 1. Unlike the
 * GPI states, there is no lookup from a code back to its constant.
 */
package com.zebra.rfid.api3;

/**
 * @brief GPO port states
 */

public class GPO_PORT_STATE 
{	
	public static final GPO_PORT_STATE FALSE = new GPO_PORT_STATE("FALSE", 0);
	public static final GPO_PORT_STATE TRUE  = new GPO_PORT_STATE("TRUE", 1);
	
	public int getValue() {return ordinal;}
	public boolean equals(int a) {return a == ordinal;}
	public String toString() {return name;}
	
	private GPO_PORT_STATE(String s, int i)
	{
		name = s;
		ordinal = i;
	}
	
	private final String name;
	public final int ordinal;
}
