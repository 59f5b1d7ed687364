/*
 * Stand-in for the scanning SDK com.symbol.scanning (not served): only what the app's peers use. See README.md.
 */
package com.symbol.scanning;

/** A change of the scanner's state. */
public class StatusData
{
}
