package com.zenmelio;

/** The module reported an assertion of its own firmware. */
public class ReaderFatalException extends ReaderException {
	public ReaderFatalException(String message) {
		super(message);
	}
}
