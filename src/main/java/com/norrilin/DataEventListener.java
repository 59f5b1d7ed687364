package com.norrilin;

public interface DataEventListener {
	void fireCusEvent(DataEvent event);
}
