package com.eltalia.barcode.decoderparams;

import com.eltalia.barcode.decoder.SymbologyType;

/**
 * The settings of one symbology. ReaderManager dispatches on GetSymbologyType, and each class
 * answers with the type that it stands for.
 */
public interface SymbologyInterface {
	SymbologyType GetSymbologyType();

	/**
	 * Marks every setting as not supported by the reader.
	 */
	void SetIneffective();
}
