package com.zebra.barcode.sdk;

/**
 * Interface for barcode scanner provider
 */
public interface BarcodeScanner
{

	/**
	 * Attempt to connect the scanner. If connection fails it throws an exception
	 */
	void connect() throws BarcodeScannerSdkException;

	/**
	 * Disconnects the scanner.
	 */
	void disconnect() throws BarcodeScannerSdkException;

	/**
	 * Subscribe to this provider to get images from supported barcode scanners
	 */
	void addImageListener(ImageListener imageListener);

	/**
	 * Subscribes to get raw bytes of the received data
	 */
	void addBinaryDataListener(BinaryDataListener binaryDataListener);

	/**
	 * Subscribe to get video streams from supported barcode scanners
	 */
	void addVideoListener(VideoListener videoListener);

	/**
	 * Subscribe to get barcode data from supported barcode scanners
	 */
	void addBarcodeDataListener(BarcodeDataListener barcodeDataListener);

	/**
	 * Subscribe to provider to get firmware update events
	 */
	void addFirmwareUpdateEventListener(
			FirmwareUpdateEventListener firmwareUpdateEventListener);

	/**
	 * Boolean method to determine if the scanner is connected
	 * @return state of connection
	 */
	boolean isConnected();


	/**
	 * Subscribe to provider to get auxiliary scanner (reader or handle) device status
	 */
	void addAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener auxiliaryDeviceStatusEventArgsAuxiliaryScannerStatusChangeListener);
}
