package com.zebra.barcode.sdk;

import java.util.ArrayList;

/**
 * Create an object to get list of available barcode scanners
 */
public interface BarcodeScannerManager
{

	/**
	 * Gets a list of available barcode scanners based on barcode scanner type
	 */
	ArrayList<BarcodeScannerInfo> getScanners() throws BarcodeScannerSdkException;
}
