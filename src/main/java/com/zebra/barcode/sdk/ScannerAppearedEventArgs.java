/*
 * Wraps the ScannerInfo of a scanner that appeared; only this package can construct one.
 */
package com.zebra.barcode.sdk;

/** @hide */
public class ScannerAppearedEventArgs
{
    ScannerInfo scannerInfo;

    ScannerAppearedEventArgs(ScannerInfo scannerInfo)
    {
        this.scannerInfo = scannerInfo;
    }

    public ScannerInfo getScannerInfo()
    {
        return scannerInfo;
    }
}
