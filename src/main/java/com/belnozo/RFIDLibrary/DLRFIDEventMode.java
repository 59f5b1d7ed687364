package com.belnozo.RFIDLibrary;

/**
 * When the reader sends its tag events.
 */
@Deprecated
public enum DLRFIDEventMode
{
	READCYCLE_MODE, TIME_MODE, NOEVENT_MODE
}
