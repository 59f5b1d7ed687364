/*
 * Wraps a tag's EPC bytes, held as given, not copied.
 */
package com.norrilin;

public class TagData {
	final byte[] epc;

	public TagData(byte[] epc) {
		this.epc = epc;
	}

	public byte[] Epc() {
		return epc;
	}
}
