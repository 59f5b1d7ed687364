package com.norrilin;

public class HardwareAlertException extends ReaderException {
	public HardwareAlertException(ERROR error, String message) {
		super(error, message);
	}
}
