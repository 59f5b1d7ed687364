/*
 * Holds a long and a boolean as public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class c1
{
	public long a;
	public boolean b;
}
