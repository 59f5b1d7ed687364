package com.eltalia.barcode.decoder;

/**
 * Gap between characters that the decoder accepts.
 */
public enum InterCharacterGapSize {
	Normal, NotSupport
}
