package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Holder with two public references, null until assigned.
 */
class c
{
	public m0 a;
	public y0 b;
}
