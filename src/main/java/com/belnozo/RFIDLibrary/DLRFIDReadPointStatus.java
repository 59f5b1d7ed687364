package com.belnozo.RFIDLibrary;

/** Antenna (read point) condition. */
public enum DLRFIDReadPointStatus {
	STATUS_GOOD, STATUS_POOR, STATUS_BAD
}
