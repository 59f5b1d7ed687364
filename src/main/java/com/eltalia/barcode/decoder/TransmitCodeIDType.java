package com.eltalia.barcode.decoder;

/**
 * Which code ID character goes out ahead of the data.
 */
public enum TransmitCodeIDType {
	None, NotSupport
}
