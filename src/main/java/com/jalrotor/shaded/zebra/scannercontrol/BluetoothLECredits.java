package com.jalrotor.shaded.zebra.scannercontrol;

/** Credits the BLE scanner has granted for writes; a connection starts with the full 60. */
class BluetoothLECredits {
	static int credits;
}
