package com.obnovia.scanner;

/**
 * Receives the text of each scan.
 */
public interface ScannerResult {
    void onResult(String data);
}
