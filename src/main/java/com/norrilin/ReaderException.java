package com.norrilin;

public class ReaderException extends Exception {
	/** The kind of failure; the module's own status code, where there is one, is kept beside it. */
	public enum ERROR {
		UNDEFINE_EORROR, PORT_OP_EORROR, COMMUNICATION_DATA_EORROR, HARDWAREALERT_EORROR, OPFAILED_EORROR,
		TAG_EORROR, SERIOUS_EORROR
	}

	final ERROR error;
	final int code;

	public ReaderException(String message) {
		this(ERROR.UNDEFINE_EORROR, 0, message);
	}

	public ReaderException(ERROR error, String message) {
		this(error, 0, message);
	}

	public ReaderException(ERROR error, int code, String message) {
		super(message);
		this.error = error;
		this.code = code;
	}

	public String GetMessage() {
		return getMessage();
	}

	public int GetInternalErrorCode() {
		return code;
	}
}
