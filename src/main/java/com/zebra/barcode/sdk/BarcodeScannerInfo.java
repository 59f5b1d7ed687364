package com.zebra.barcode.sdk;

/**
 * Interface for barcode scanner basic information
 */
public interface BarcodeScannerInfo
{
	/**
	 * @return Returns the scanner name.
	 */
	String getName();

	/**
	 * @return Returns the scanner hardware ID.
	 */
	String getHardwareId();

	/**
	 * @return Returns the scanner transport layer (bluetooth, usb, bluetooth low energy).
	 */
	BarcodeScannerType getBarcodeScannerType();
}
