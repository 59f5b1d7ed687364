/*
 * Holds a short and an array of d0 records; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class c0
{
	public short a;
	public d0[] b;
}
