package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Wraps one int that starts at 0. setValue overwrites it with no checks.
 */
class d1
{
	public int getValue() {
		return a;
	}

	public void setValue(int a) {
		this.a = a;
	}

	private int a;
}
