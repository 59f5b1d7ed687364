/*
 * Declares one isSupported check; every call ends in a NullPointerException.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class SupportCheck
{
	public boolean isSupported()
	{
		throw new NullPointerException();
	}
}
