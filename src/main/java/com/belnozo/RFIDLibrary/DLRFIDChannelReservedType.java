package com.belnozo.RFIDLibrary;

/** Reserved notification channel types. The reader's texts for them are not known here. */
public enum DLRFIDChannelReservedType {
	;

	public String GetType() {
		return name();
	}
}
