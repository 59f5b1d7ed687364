package com.eltalia.rfid;

/**
 * Whether the Gen2 Untraceable command hides the User bank.
 */
public enum UntraceableUser {
	View, Hide
}
