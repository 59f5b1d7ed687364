package com.eltalia.barcode.decoder;

/**
 * Beep after a good decode; Mute is also the value of an ineffective setting.
 */
public enum BeepType {
	Default, Mute
}
