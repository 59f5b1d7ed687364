package com.eltalia.rfid;

/**
 * Read range that the Gen2 Untraceable command sets.
 */
public enum UntraceableRange {
	Normal, Toggle, Reduced
}
