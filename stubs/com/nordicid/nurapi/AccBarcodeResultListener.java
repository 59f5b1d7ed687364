/*
 * Stand-in for the reader SDK com.nordicid.nurapi (not served): only what the app's peers use. See README.md.
 */
package com.nordicid.nurapi;

public interface AccBarcodeResultListener
{
	void onBarcodeResult (AccBarcodeResult result);
}
