package com.norrilin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSourceObject {
	final List<DataEventListener> listeners = new CopyOnWriteArrayList<DataEventListener>();

	public void addDataEventListener(DataEventListener l) {
		listeners.add(l);
	}

	public void notifies(DataEvent event) {
		for (DataEventListener l : listeners)
			l.fireCusEvent(event);
	}

	/** Status changes (strings, values) reach the same listeners as data. */
	public void notifies_status(DataEvent event) {
		notifies(event);
	}
}
