package com.zenmelio;

/** The link failed or carried a damaged frame. */
public class ReaderCommException extends ReaderException {
	public ReaderCommException(String message) {
		super(message);
	}
}
