package com.eltalia.rfid;

/**
 * What an inventory round reports of each tag: its EPC, or its EPC and TID.
 */
public enum InventoryType {
	EPC, EPC_TID
}
