package com.zenmelio;

/** The module answered with a failing status code. */
public class ReaderCodeException extends ReaderException {
	final int code;

	public ReaderCodeException(int code) {
		super(String.format("status 0x%04X", code));
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
