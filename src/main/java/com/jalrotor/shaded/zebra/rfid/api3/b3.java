/*
 * Holds a short and an int as public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class b3
{
	public short a;
	public int b;
}
