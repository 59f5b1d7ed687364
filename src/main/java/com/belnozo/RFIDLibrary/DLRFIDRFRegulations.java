package com.belnozo.RFIDLibrary;

/** A regional RF regulation, held as the reader's code for it. */
public class DLRFIDRFRegulations {
	private final short Value;

	public DLRFIDRFRegulations(short value) {
		Value = value;
	}

	public short getshortValue() {
		return Value;
	}
}
