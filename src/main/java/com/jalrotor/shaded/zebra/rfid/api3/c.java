/*
 * Pairs a ShortValueHolder with a ResponseBody in public fields; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class c
{
	public ShortValueHolder a;
	public ResponseBody b;
}
