/*
 * Wraps one public long timestamp field in a mutable holder object.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TimeValue
{
	public long timestamp;
}
