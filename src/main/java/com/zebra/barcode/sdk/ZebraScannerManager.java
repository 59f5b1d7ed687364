/*
 * Returns the scanner list for the connection type fixed at construction. Each call asks the
 * shared legacy proxy again.
 */
package com.zebra.barcode.sdk;

import java.util.ArrayList;

/** @exclude */
public class ZebraScannerManager implements BarcodeScannerManager
{
    private final BarcodeScannerType barcodeScannerType;

    public ZebraScannerManager(BarcodeScannerType barcodeScannerType)
    {
        this.barcodeScannerType = barcodeScannerType;
    }

    /**
     * Lists the active and available scanners of this manager's type; setContext must run first.
     */
    @Override
    public ArrayList<BarcodeScannerInfo> getScanners() throws BarcodeScannerSdkException
    {
        switch (barcodeScannerType)
        {
            case BLUETOOTH_LE:
                return BarcodeScannerSdk.legacySdkProxy.getBluetoothLeScanners();
            case USB:
                return BarcodeScannerSdk.legacySdkProxy.getUsbScanners();
            // Any type other than BLUETOOTH_LE and USB gets the classic Bluetooth list. A null
            // type throws NullPointerException at the switch.
            default:
                return BarcodeScannerSdk.legacySdkProxy.getBluetoothScanners();
        }
    }
}
