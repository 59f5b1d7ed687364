package com.zebra.rfid.api3;

/**
 * Notification for antenna connect/disconnect events with antenna port number.
 */
class ANTENNA_EVENT_DATA
{
	/**
	 * Antenna event type
	 */
	ANTENNA_EVENT_TYPE antennaEvent;
	/**
	 * Enum value of antenna event type
	 */
	short enumAntennaEvent;
	/**
	 * Antenna port number whose status is changed.
	 */
	short antennaID;
}
