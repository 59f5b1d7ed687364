package com.zebra.barcode.sdk;

/**
 * Factory to create barcode scanner managers
 */
public final class BarcodeScannerManagementServicesFactory
{

	/**
	 * Creates an object to get list of available barcode scanners based on barcode scanner type
	 *
	 * @param barcodeScannerType - option needed for the manager where to get scanners
	 * @return barcode scanner manager
	 */
	public BarcodeScannerManager createBarcodeScannerManager(BarcodeScannerType barcodeScannerType)
	{
		// Each call builds a new manager. The type is passed on unchecked.
		return new ZebraScannerManager(barcodeScannerType);
	}
}
