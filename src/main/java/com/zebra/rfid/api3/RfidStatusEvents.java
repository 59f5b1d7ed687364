package com.zebra.rfid.api3;

import java.util.EventObject;

/*
 * This class contains the StatusEventData passed to the listener
 */

public class RfidStatusEvents extends EventObject{

	public RfidStatusEvents(Object source) {
		super(source);
	}
	
	/*
	 * The status event data of this event.
	 */
	public IEvents.StatusEventData StatusEventData = null ;
	
	/**
	 * Writes the public StatusEventData field, which stays null until set.
	 */
	public void setStatusEventData(IEvents.StatusEventData dta) {
		this.StatusEventData = dta;
	}

}
