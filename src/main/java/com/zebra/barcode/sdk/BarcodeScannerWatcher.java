package com.zebra.barcode.sdk;

/**
 * Built per scanner type by BarcodeScannerWatcherServicesFactory.create.
 */
public interface BarcodeScannerWatcher
{
	/**
	 * Subscribe to notification events
	 * @param barcodeScannerWatcherEventsListener Event listener for scanner watcher
	 */
	void addBarcodeScannerWatcherEventsListener(BarcodeScannerWatcherEventsListener barcodeScannerWatcherEventsListener);
}
