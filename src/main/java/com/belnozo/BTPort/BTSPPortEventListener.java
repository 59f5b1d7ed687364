package com.belnozo.BTPort;

import java.util.EventListener;

/**
 * Receives the bytes a BTSPPort reads.
 */
public interface BTSPPortEventListener extends EventListener
{
	void onDataEvent(BTSPPortEvent event);
}
