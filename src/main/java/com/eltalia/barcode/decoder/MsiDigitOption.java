package com.eltalia.barcode.decoder;

/**
 * How many MSI check digits are verified.
 */
public enum MsiDigitOption {
	OneDigit, NotSupport
}
