package com.zebra.barcode.sdk;

/**
 * Container for context address
 */
public final class ContextAddress {

	/**
	 * Creates a new instance of the ContextAddress class w/o an address
	 */
	public static ContextAddress create() {
		// Holds no state, so instances differ only by identity.
		return new ContextAddress();
	}

}
