package com.eltalia.rfid;

/**
 * What the RFID module is used for.
 */
public enum RFIDMode {
	Normal
}
