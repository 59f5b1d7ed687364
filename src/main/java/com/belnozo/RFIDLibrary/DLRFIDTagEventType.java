package com.belnozo.RFIDLibrary;

/**
 * What happened to a tag in the field.
 */
public enum DLRFIDTagEventType
{
	TAG_UNKNOWN, TAG_GLIMPSED, TAG_OBSERVED, TAG_LOST
}
