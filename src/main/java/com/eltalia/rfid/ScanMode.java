package com.eltalia.rfid;

/**
 * Whether the trigger reads once or keeps reading.
 */
public enum ScanMode {
	Single, Continuous
}
