package com.eltalia.rfid;

/**
 * Whether the tag stores or sends its reply to a Gen2 Authenticate.
 */
public enum AuthenticateSenRep {
	Store, Send
}
