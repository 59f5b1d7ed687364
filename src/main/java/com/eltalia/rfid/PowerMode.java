package com.eltalia.rfid;

/**
 * Power mode of the module; Err when the service cannot tell.
 */
public enum PowerMode {
	Err, Normal, PowerSaving
}
