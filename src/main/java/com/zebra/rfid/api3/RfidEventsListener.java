package com.zebra.rfid.api3;

/*
 * This interface receives the read and status events
 */

public interface RfidEventsListener {
	/**
	 * This function is called with a status event.
	 * @param r the status event
	 */
	public void eventStatusNotify(RfidStatusEvents r);
	/**
	 * This function is called with a read event.
	 * @param r the read event
	 */
	public void eventReadNotify(RfidReadEvents r);
}
