package com.eltalia.barcode.decoder;

/**
 * Power level of the decoding illumination.
 */
public enum IlluminationPowerLevel {
	Ten, NotSupport
}
