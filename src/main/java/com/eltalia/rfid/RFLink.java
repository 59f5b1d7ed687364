package com.eltalia.rfid;

/**
 * RF link profile of the module; Err when the service cannot tell.
 */
public enum RFLink {
	Err, Profile0, Profile1, Profile2, Profile3
}
