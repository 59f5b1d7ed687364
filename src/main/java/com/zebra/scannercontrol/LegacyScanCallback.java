/*
 * Adapts the older LeScanCallback interface to BluetoothLEManager: each record that passes the
 * manufacturer check goes to processScanRecord with its device, and rssi is ignored.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scan callback for Android versions below Lollipop
 */
class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
    final BluetoothLEManager manager;
    LegacyScanCallback(BluetoothLEManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (manager.isBlePeripheralMadeByZebra(scanRecord)) {
            manager.processScanRecord(scanRecord, device);
        }
    }
}
