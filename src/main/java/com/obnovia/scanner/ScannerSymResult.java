package com.obnovia.scanner;

/**
 * Receives the symbology and the text of each scan.
 */
public interface ScannerSymResult {
    void onResult(String symbology, String data);
}
