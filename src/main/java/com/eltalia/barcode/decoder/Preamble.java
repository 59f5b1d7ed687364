package com.eltalia.barcode.decoder;

/**
 * Which preamble a UPC symbology transmits ahead of the data.
 */
public enum Preamble {
	SysNumOnly, NotSupport
}
