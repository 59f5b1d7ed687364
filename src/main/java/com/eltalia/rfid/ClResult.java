package com.eltalia.rfid;

/**
 * Result of an RFID service call; the int answers are its ordinals, 0 for success.
 */
public enum ClResult {
	S_OK, S_ERR
}
