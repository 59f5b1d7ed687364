package com.belnozo.RFIDLibrary;

/**
 * Error of a reader request: the message is the reader's status text, or the library's own
 * message, which starts with "@ ".
 */
public class DLRFIDException extends Exception
{
	public DLRFIDException()
	{
		super();
	}

	public DLRFIDException(String message)
	{
		super(message);
	}
}
