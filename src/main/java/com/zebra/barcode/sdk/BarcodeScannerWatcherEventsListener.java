package com.zebra.barcode.sdk;

/**
 * Callbacks for a scanner's appearance, disappearance, connection and disconnection. Implementers
 * must supply all four, since none has a default.
 */
public interface BarcodeScannerWatcherEventsListener
{
	/**
	 * Notifies when the scanner appeared
	 *
	 * @param barcodeScannerAppearedEventArgs Event argument of the notification
	 */
	void onScannerAppeared(ScannerAppearedEventArgs barcodeScannerAppearedEventArgs);

	/**
	 * Notifies when the scanner disappeared
	 *
	 * @param barcodeScannerDisappearedEventArgs Event argument of the notification
	 */
	void onScannerDisappeared(ScannerDisappearedEventArgs barcodeScannerDisappearedEventArgs);

	/**
	 * Notifies when the scanner is connected
	 *
	 * @param scannerConnectedEventArgs Event argument of the notification
	 */
	void onScannerConnected(ScannerConnectedEventArgs scannerConnectedEventArgs);

	/**
	 * Notifies when the scanner is disconnected
	 *
	 * @param scannerDisconnectedEventArgs Event argument of the notification
	 */
	void onScannerDisconnected(ScannerDisconnectedEventArgs scannerDisconnectedEventArgs);
}
