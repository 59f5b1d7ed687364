/*
 * Holds a fixed 253-character array together with integer and character fields that callers read
 * and write through plain accessors. No method here ties capacity, offset, count, limit or
 * position to the array or to each other.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

class ScanBuffer {
	private char[] data;
	private int capacity;
	private int offset;
	private char marker;
	private int count;
	private int limit;
	private int position;
	
	public ScanBuffer() {
		data = new char[253];
	}

	public int getCount() {
		return count;
	}

	public void writeChar(char value) {
		
	}

	public void setCount(int value) {
		count = value;
	}

	public int getLimit() {
		return limit;
	}

	public void setMarker(char value) {
		marker = value;
	}

	public void setLimit(int value) {
		limit = value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int value) {
		position = value;
	}

	public void setCapacity(int value) {
		capacity = value;
	}

	/**
	 * Returns the array itself, so writes through it change this buffer's contents.
	 */
	public char[] getData() {
		return data;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setOffset(int value) {
		offset = value;
	}

	public char getMarker() {
		return marker;
	}

	public int getOffset() {
		return offset;
	}
}
