package com.zebra.rfid.api3;

/**
 * @brief GPI event
 */

 class GPI_EVENT_DATA
 {
	 /** @brief GPIO port */
	public short port;

	/** @brief event information state */
	public boolean   eventInfo;
 }
