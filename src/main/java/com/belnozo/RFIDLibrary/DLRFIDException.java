package com.belnozo.RFIDLibrary;

/**
 * Raised by the reader library. The message is the reader's status text or the library's own
 * error text, such as "@ Communication Error".
 */
public class DLRFIDException extends Exception {
	public DLRFIDException() {
		super();
	}

	public DLRFIDException(String message) {
		super(message);
	}
}
