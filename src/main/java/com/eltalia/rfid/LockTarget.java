package com.eltalia.rfid;

/**
 * The parts of an EPC Gen2 tag that a lock acts on.
 */
public enum LockTarget {
	KillPassword, AccessPassword, EPC, TID, User
}
