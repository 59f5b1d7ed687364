package com.eltalia.barcode.decoder;

/**
 * How the aimer shows while scanning.
 */
public enum AimerMode {
	TypicalAimer, NotSupport
}
