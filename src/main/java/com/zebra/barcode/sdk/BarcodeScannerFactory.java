package com.zebra.barcode.sdk;

/**
 * Factory to create barcode scanner objects
 */
public final class BarcodeScannerFactory
{

	/**
	 * Creates a barcode scanner
	 *
	 * @param barcodeScannerInfo The scanner information like scanner name, type, etc.
	 */
	public BarcodeScanner create(BarcodeScannerInfo barcodeScannerInfo) throws BarcodeScannerSdkException
	{
		// Rejects null before building. Each call returns a new ZebraBarcodeScanner.
		if (barcodeScannerInfo == null)
		{
			throw new NullPointerException("BarcodeScannerInfo cannot be null");
		}

		return new ZebraBarcodeScanner(barcodeScannerInfo);
	}

}
