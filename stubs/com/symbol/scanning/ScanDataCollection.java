/*
 * Stand-in for the scanning SDK com.symbol.scanning (not served): only what the app's peers use. See README.md.
 */
package com.symbol.scanning;

/** The data of one scan. */
public class ScanDataCollection
{
}
