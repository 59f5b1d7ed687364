/*
 * Stand-in for the scanning SDK com.symbol.scanning (not served): only what the app's peers use. See README.md.
 */
package com.symbol.scanning;

/** The scanner: only its listener types are used. */
public class Scanner
{
	public interface DataListener
	{
		void onData (ScanDataCollection data);
	}

	public interface StatusListener
	{
		void onStatus (StatusData status);
	}
}
