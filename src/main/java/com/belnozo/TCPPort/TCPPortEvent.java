package com.belnozo.TCPPort;

/** One chunk of bytes read from a TCPPort. */
public class TCPPortEvent {
	private final byte[] Data;

	public TCPPortEvent(byte[] data) {
		Data = data;
	}

	public byte[] getData() {
		return Data;
	}
}
