package com.eltalia.barcode.decoder;

/**
 * Whether a setting is on, off, or not supported by the installed reader.
 */
public enum Enable_State {
	TRUE, FALSE, NotSupport
}
