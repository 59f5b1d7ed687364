package com.eltalia.barcode.decoder;

/**
 * Which machine readable zone documents are decoded.
 */
public enum MRZMode {
	ICAO_TravelDocuments, NotSupport
}
