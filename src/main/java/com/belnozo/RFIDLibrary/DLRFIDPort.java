package com.belnozo.RFIDLibrary;

/**
 * The interface a reader is connected through.
 */
public enum DLRFIDPort
{
	DLRFID_TCP, DLRFID_BT, DLRFID_RS232
}
