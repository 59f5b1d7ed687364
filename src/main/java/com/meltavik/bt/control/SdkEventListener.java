package com.meltavik.bt.control;

import android.bluetooth.BluetoothDevice;

import com.meltavik.bt.control.common.SuperDefs;

/**
 * Receives the SDK's events: search results, the connection's progress and the barcodes that a
 * connected scanner sends.
 */
public interface SdkEventListener {
    void eventDiscoveryFinshed();

    void eventScannerDisconnected(String address);

    void eventScannerConnectting(String address);

    void eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE errorCode);

    void eventScannerConnected(String address, BluetoothDevice device);

    void eventScannerSearch(BluetoothDevice device);

    void eventBarcode(byte[] data, int type, String address);
}
