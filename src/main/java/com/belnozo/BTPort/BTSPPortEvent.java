package com.belnozo.BTPort;

/** One chunk of bytes read from a BTSPPort. */
public class BTSPPortEvent {
	private final byte[] Data;

	public BTSPPortEvent(byte[] data) {
		Data = data;
	}

	public byte[] getData() {
		return Data;
	}
}
