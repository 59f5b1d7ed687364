package com.eltalia.barcode.decoder;

/**
 * How many times a symbol must be read alike before it is accepted.
 */
public enum RedundancyLevel {
	One, NotSupport
}
