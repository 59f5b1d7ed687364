package com.belnozo.RFIDLibrary;

/** Group select and unselect operations. The reader's codes for them are not known here. */
public enum DLRFIDSelUnselOptions {
	;

	public short getShortValue() {
		return (short) ordinal();
	}
}
