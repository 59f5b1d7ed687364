package com.zebra.barcode.sdk;

/**
 * Notifies when barcode data is received from the scanner
 */
public interface BarcodeDataListener
{
	/**
	 * Notifies when the barcode data is received
	 *
	 * @param barcodeDataEventArgs Event args including barcode data and type
	 */
	void onBarcodeDataReceived(BarcodeDataEventArgs barcodeDataEventArgs);
}
