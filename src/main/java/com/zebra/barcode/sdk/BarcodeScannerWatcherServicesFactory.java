package com.zebra.barcode.sdk;

/**
 * Factory to create watcher services
 */
public final class BarcodeScannerWatcherServicesFactory
{

	/**
	 * Create a watcher service to watch barcode scanners
	 *
	 * @param barcodeScannerType - type of barcode scanners that needs to be searched
	 * @return scanner watcher interface
	 */
	public BarcodeScannerWatcher create(BarcodeScannerType barcodeScannerType)
	{
		// Each call returns a new watcher for the given type.
		return new ZebraBarcodeScannerWatcher(barcodeScannerType);
	}
}
