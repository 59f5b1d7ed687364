package com.eltalia.barcode.decoder;

/**
 * Which symbols a 2D stacked symbology transmits.
 */
public enum TransmitMode {
	PassthroughAllSymbols, NotSupport
}
