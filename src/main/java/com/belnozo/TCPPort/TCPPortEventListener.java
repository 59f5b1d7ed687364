package com.belnozo.TCPPort;

import java.util.EventListener;

/**
 * Receives the bytes a TCPPort reads.
 */
public interface TCPPortEventListener extends EventListener
{
	void onDataEvent(TCPPortEvent event);
}
