/*
 * Wraps the ScannerInfo of a scanner that disappeared; only this package can construct one.
 */
package com.zebra.barcode.sdk;

/** @hide */
public class ScannerDisappearedEventArgs
{
    ScannerInfo scannerInfo;

    ScannerDisappearedEventArgs(ScannerInfo scannerInfo)
    {
        this.scannerInfo = scannerInfo;
    }

    public ScannerInfo getScannerInfo()
    {
        return scannerInfo;
    }
}
