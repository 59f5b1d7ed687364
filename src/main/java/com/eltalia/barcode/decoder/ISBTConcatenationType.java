package com.eltalia.barcode.decoder;

/**
 * How ISBT 128 symbols are concatenated.
 */
public enum ISBTConcatenationType {
	Auto, NotSupport
}
