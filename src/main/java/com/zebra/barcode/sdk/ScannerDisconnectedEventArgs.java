/*
 * Wraps the ScannerInfo of a disconnected scanner; the package-private constructor keeps creation
 * inside this package.
 */
package com.zebra.barcode.sdk;

/** @hide */
public class ScannerDisconnectedEventArgs
{
    ScannerInfo scannerInfo;

    ScannerDisconnectedEventArgs(ScannerInfo scannerInfo)
    {
        this.scannerInfo = scannerInfo;
    }

    public ScannerInfo getScannerInfo()
    {
        return scannerInfo;
    }
}
