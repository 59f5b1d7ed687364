package com.norrilin;

/** A tag seen by a read, with its metadata and the data read along with it. */
public class TagReadData {
	final byte[] epc, data, pc, crc;
	final int antenna, readCount, rssi, frequency;
	final long time;

	public TagReadData(byte[] epc, int antenna, int readCount, int rssi, int frequency, long time, byte[] data) {
		this(epc, antenna, readCount, rssi, frequency, time, data, null, null);
	}

	public TagReadData(byte[] epc, int antenna, int readCount, int rssi, int frequency, long time, byte[] data,
			byte[] pc, byte[] crc) {
		this.epc = epc;
		this.antenna = antenna;
		this.readCount = readCount;
		this.rssi = rssi;
		this.frequency = frequency;
		this.time = time;
		this.data = data;
		this.pc = pc;
		this.crc = crc;
	}

	public String EPCString() {
		return Functional.bytes_Hexstr(epc);
	}
}
