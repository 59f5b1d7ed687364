package com.jalrotor.shaded.zebra.rfid.api3;

import android.bluetooth.BluetoothDevice;

/**
 * user implemented callback to handle a bluetooth device paired/unpaired events. If interested in getting notified for bluetooth device pair/un-pair events.
 */
public interface BTEventsReceiver$BluetoothDeviceEventHandler {
	/**
	 * Called when there is a new device paired to the host device.
	 *
	 * @param device the device
	 */
	void bluetoothDevicePaired(BluetoothDevice device);
	/**
	 * Called when there is a device un-paired from host device.
	 *
	 * @param device the device
	 */
	void bluetoothDeviceUnPaired(BluetoothDevice device);
}
