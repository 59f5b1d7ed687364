/*
 * A ReaderException subtype callers can catch apart; its module code is always 0.
 */
package com.norrilin;

public class SeriousException extends ReaderException {
	public SeriousException(ERROR error, String message) {
		super(error, message);
	}
}
