package com.zebra.barcode.sdk;

import android.content.Context;

/**
 * Barcode scanner sdk provides access to communicate and to use barcode scanner functionality
 */
public final class BarcodeScannerSdk {

	/**
	 * Pass the application context to initialize the legacy SDK
	 */
	public static void setContext(Context context) {
		// The first call creates the SDK handler; later calls find it there and keep it.
		LegacySdkProxy.init(context);
	}
}
