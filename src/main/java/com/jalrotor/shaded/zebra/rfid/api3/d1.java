package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Wraps one int that starts at 0. a(int) overwrites it with no checks.
 */
class d1
{
	public int a() {
		return a;
	}

	public void a(int a) {
		this.a = a;
	}

	private int a;
}
