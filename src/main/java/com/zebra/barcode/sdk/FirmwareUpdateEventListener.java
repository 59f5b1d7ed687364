package com.zebra.barcode.sdk;

/**
 * Interface of a listener on firmware update events.
 */
public interface FirmwareUpdateEventListener
{
	/**
	 * Callback that notifies obtained {@link BarcodeScanner} about firmware update events.
	 * @param firmwareUpdateEvent	Contains result of corresponding interaction with {@link BarcodeScanner} firmware update operation.
	 */
	void onFirmwareUpdateEventReceived(FirmwareUpdateEventArgs firmwareUpdateEvent);
}
