package com.belnozo.RFIDLibrary;

/** What a tag notification reports. */
public enum DLRFIDTagEventType {
	TAG_UNKNOWN, TAG_GLIMPSED, TAG_OBSERVED, TAG_LOST
}
