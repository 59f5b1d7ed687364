package com.jalrotor.shaded.zebra.barcode.sdk;

/**
 * Thrown when the scanner sdk reports a failure; the message tells which one.
 */
public class BarcodeScannerException extends Exception
{
	public BarcodeScannerException(String message)
	{
		super(message);
	}
}
