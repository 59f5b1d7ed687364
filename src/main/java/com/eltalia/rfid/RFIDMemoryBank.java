package com.eltalia.rfid;

/**
 * The memory banks of an EPC Gen2 tag.
 */
public enum RFIDMemoryBank {
	Reserved, EPC, TID, User
}
