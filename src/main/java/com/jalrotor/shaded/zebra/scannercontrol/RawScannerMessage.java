/*
 * Pairs a received byte array with the scanner session it came from, keeping both references as
 * given.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

class RawScannerMessage {
	ScannerBase session;
	byte[] data;

	public RawScannerMessage(byte[] inData, ScannerBase inSession) {
		data = inData;
		session = inSession;
	}

	public byte[] getData() {
		return data;
	}

	public ScannerBase getSession() {
		return session;
	}
}
