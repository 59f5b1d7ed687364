package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Pairs a TagData reference with a long, stored as passed.
 */
class a2
{
	TagData a;
	long b;
	a2(TagData a, long b)
	{
		this.a = a;
		this.b = b;
	}
}
