package com.eltalia.rfid;

/**
 * U bit of the Gen2 Untraceable command.
 */
public enum UntraceableU {
	Deassert, Assert
}
