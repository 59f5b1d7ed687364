package com.eltalia.rfid;

/**
 * Work mode of the RFID module; Err when the service cannot tell.
 */
public enum WorkMode {
	Err, Normal, Fast
}
