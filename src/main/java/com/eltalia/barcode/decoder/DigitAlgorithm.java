package com.eltalia.barcode.decoder;

/**
 * Algorithm of the MSI check digits.
 */
public enum DigitAlgorithm {
	DoubleModulo_10, NotSupport
}
