package com.zebra.barcode.sdk;

/**
 * Binary data event arguments
 */
public class BinaryDataEventArgs
{

	byte[] binaryData;

	public BinaryDataEventArgs(byte[] binaryData)
	{
		// Stores the caller's array itself, so later changes to it show through the getter.
		this.binaryData = binaryData;
	}

	/**
	 * @return Returns the binary data
	 */
	public byte[] getBinaryData()
	{
		return binaryData;
	}
}
