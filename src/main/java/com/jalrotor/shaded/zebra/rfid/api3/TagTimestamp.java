/*
 * Pairs a reported tag with a long timestamp in one record.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagTimestamp
{
	TagData tagData;
	long timestamp;
	TagTimestamp(TagData tagData, long timestamp)
	{
		this.tagData = tagData;
		this.timestamp = timestamp;
	}
}
