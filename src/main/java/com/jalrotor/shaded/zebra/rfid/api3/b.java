/*
 * Holds one public reference of type c and has no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class b
{
	public c a;
}
