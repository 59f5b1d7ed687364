package com.belnozo.RFIDLibrary;

/** Serial parity and flow control settings. The reader's codes for them are not known here. */
public enum DLRFIDRS232Constants {
	;

	public int getIntValue() {
		return ordinal();
	}
}
