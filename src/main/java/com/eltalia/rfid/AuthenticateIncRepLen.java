package com.eltalia.rfid;

/**
 * Whether the reply to a Gen2 Authenticate includes its length.
 */
public enum AuthenticateIncRepLen {
	Omit, Include
}
