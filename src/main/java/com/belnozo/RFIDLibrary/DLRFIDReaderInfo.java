package com.belnozo.RFIDLibrary;

/** The reader's description: its model, then a second field that is not kept. */
public class DLRFIDReaderInfo {
	private final String Model;

	public DLRFIDReaderInfo(String model, String serial) {
		Model = model;
	}

	public String GetModel() {
		return Model;
	}
}
