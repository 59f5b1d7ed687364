package com.zebra.barcode.sdk;

/**
 * Provide status for auxiliary scanner like a reader or handle scanner
 */
public interface AuxiliaryScannerStatusChangeListener
{

	/**
	 * It is called when the auxiliary scanner is added (reader or handle) to the reader.
	 * @param e Event args includes device status and device address
	 */
	void onAuxillaryDeviceAdded(AuxiliaryDeviceStatusEventArgs e);

	/**
	 * It is called when the auxiliary scanner is removed (reader or handle) from the reader.
	 * @param e Event args includes device status and device address
	 */
	void onAuxillaryDeviceRemoved(AuxiliaryDeviceStatusEventArgs e);

}
