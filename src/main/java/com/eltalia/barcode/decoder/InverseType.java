package com.eltalia.barcode.decoder;

/**
 * Which of regular and inverse (negative) barcodes are decoded.
 */
public enum InverseType {
	RegularOnly, NotSupport
}
