package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Holder whose four public references are null until assigned.
 */
class a_2
{
	public w2 a;
	public w2 b;
	public FILTER_MATCH_PATTERN c;
	public z1 d;
}
