package com.norrilin;

/** A command the module answered with a failing status. */
public class OpFailedException extends ReaderException {
	public OpFailedException(ERROR error, String message) {
		super(error, message);
	}

	public OpFailedException(ERROR error, int code, String message) {
		super(error, code, message);
	}

	public OpFailedException(ERROR error, int code) {
		super(error, code, String.format("status 0x%04X", code));
	}
}
