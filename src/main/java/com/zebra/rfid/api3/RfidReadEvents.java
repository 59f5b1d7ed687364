package com.zebra.rfid.api3;

import java.util.EventObject;

/*
 * This class contains the read event data passed to the listener
 */
public class RfidReadEvents extends EventObject{

	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public RfidReadEvents(Object source) {
		super(source);
	}

	/*
	 * The read event data of this event.
	 */
	private IEvents.ReadEventData readEventData = null;
	/**
	 * This function provide the read event information.
	 * @return  ReadEventData Object
	 */
	public IEvents.ReadEventData getReadEventData() {
		// Stays null until setReadEventData is called.
		return readEventData;
	}
	/**
	 * This function sets the read event information.
	 * @param readEventData the read event data
	 */
	public void setReadEventData(IEvents.ReadEventData readEventData) {
		this.readEventData = readEventData;
	}

}
