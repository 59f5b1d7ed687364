package com.drarilor.inf;

import com.norrilin.ReaderException;

public class CommunicationException extends ReaderException {
	public CommunicationException(ERROR error, String message) {
		super(error, message);
	}
}
