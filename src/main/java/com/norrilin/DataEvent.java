package com.norrilin;

import java.util.EventObject;

/** An event whose source is what happened: tags, a status string, a progress value. */
public class DataEvent extends EventObject {
	public DataEvent(Object source) {
		super(source);
	}
}
