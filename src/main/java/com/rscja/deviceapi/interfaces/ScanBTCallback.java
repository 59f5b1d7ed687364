package com.rscja.deviceapi.interfaces;

import android.bluetooth.BluetoothDevice;

/** Handed each Bluetooth device found by a scan. */
public interface ScanBTCallback {
    void getDevices(BluetoothDevice device, int rssi, byte[] scanRecord);
}
