package com.eltalia.rfid;

/**
 * How much of the TID the Gen2 Untraceable command hides.
 */
public enum UntraceableTID {
	HideNone, HideSome, HideAll
}
