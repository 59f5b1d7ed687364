package com.eltalia.barcode.decoder;

/**
 * Decode security level of the reader.
 */
public enum SecurityLevel {
	Zero, One, NotSupport
}
