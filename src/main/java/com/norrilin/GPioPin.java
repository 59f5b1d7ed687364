package com.norrilin;

public class GPioPin {
	final int id;
	final boolean high;

	public GPioPin(int id, boolean high) {
		this.id = id;
		this.high = high;
	}

	public int ID() {
		return id;
	}

	public boolean High() {
		return high;
	}
}
