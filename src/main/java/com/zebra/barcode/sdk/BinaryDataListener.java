package com.zebra.barcode.sdk;

/**
 * Receive callback for binary data received
 */
public interface BinaryDataListener
{

	/**
	 * Receive the binary data and included information
	 *
	 * @param binaryDataEventArgs Event args including binary data (byte array)
	 */
	void onBinaryDataReceived(BinaryDataEventArgs binaryDataEventArgs);
}
