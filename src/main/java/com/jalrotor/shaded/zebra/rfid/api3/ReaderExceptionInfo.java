package com.jalrotor.shaded.zebra.rfid.api3;

/** Represents reader exception information **/
class ReaderExceptionInfo
{
	/** Code **/
	short code;
	/** Type of the exception **/
	public READER_EXCEPTION_EVENT_TYPE eventType;
	/** Message string corresponding to the exception code **/
	public String message;
}
