/*
 * Pairs an int with a SYSTEMTIME in public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class f1
{
	public int a;
	public SYSTEMTIME b;
}
