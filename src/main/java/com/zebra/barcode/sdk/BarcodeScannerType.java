package com.zebra.barcode.sdk;

/**
 * Barcode scanner types
 */
public enum BarcodeScannerType {
	/**
	 * Transport a scanner uses, as reported by getBarcodeScannerType.
	 */
	BLUETOOTH,
	BLUETOOTH_LE,
	USB
}
