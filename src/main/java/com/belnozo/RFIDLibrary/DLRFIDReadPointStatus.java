package com.belnozo.RFIDLibrary;

/**
 * Quality of a read point's antenna match.
 */
public enum DLRFIDReadPointStatus
{
	STATUS_GOOD, STATUS_POOR, STATUS_BAD
}
