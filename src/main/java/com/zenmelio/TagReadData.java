/*
 * One tag read: the EPC wrapped as TagData, plus antenna, read count, RSSI, frequency, time and
 * data bytes; only the package-private constructor sets them, and the getters return them.
 */
package com.zenmelio;

public class TagReadData {
	final TagData tag;
	final int antenna, readCount, rssi, frequency;
	final long time;
	final byte[] data;

	TagReadData(byte[] epc, int antenna, int readCount, int rssi, int frequency, long time, byte[] data) {
		// The epc array is wrapped as it is, so getTag().epcBytes() returns this same array
		// object.
		tag = new TagData(epc);
		this.antenna = antenna;
		this.readCount = readCount;
		this.rssi = rssi;
		this.frequency = frequency;
		this.time = time;
		this.data = data;
	}

	public TagData getTag() {
		return tag;
	}

	public int getAntenna() {
		return antenna;
	}

	public int getReadCount() {
		return readCount;
	}

	public int getRssi() {
		return rssi;
	}

	public int getFrequency() {
		return frequency;
	}

	public long getTime() {
		return time;
	}

	/** The data a read plan's ReadData operation read from the tag. */
	public byte[] getData() {
		return data;
	}
}
