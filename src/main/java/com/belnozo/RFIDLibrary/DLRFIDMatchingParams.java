package com.belnozo.RFIDLibrary;

/** Impedance matching algorithms. The reader's own code for each is not known here. */
public enum DLRFIDMatchingParams {
	RPCMATCHRFALG;

	public int getIntValue() {
		return ordinal();
	}
}
