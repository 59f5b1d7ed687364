package com.eltalia.barcode.decoder;

/**
 * How a symbology's add-on digits are handled.
 */
public enum AddonsType {
	IgnoresAddons, NotSupport
}
