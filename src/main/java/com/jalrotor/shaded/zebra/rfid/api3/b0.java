/*
 * Holds a short and an int array as public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class b0
{
	public short a;
	public int[] b;
}
