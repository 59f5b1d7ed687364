package com.eltalia.barcode.decoder;

/**
 * Scan angle of the reader.
 */
public enum ScanAngleType {
	Wide, NotSupport
}
