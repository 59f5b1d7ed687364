package com.zebra.barcode.sdk;

/**
 * Thrown when the scanner sdk reports a failure; the message tells which one.
 */
public class BarcodeScannerSdkException extends Exception
{
	public BarcodeScannerSdkException(String message)
	{
		super(message);
	}
}
