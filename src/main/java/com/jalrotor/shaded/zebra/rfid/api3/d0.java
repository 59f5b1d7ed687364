/*
 * Holds two shorts and an int array as public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class d0
{
	public short a;
	public short b;
	public int[] c;
}
