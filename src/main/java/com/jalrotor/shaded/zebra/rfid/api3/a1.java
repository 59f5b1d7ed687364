/*
 * Holds one public long field and nothing else; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class a1
{
	public long a;
}
