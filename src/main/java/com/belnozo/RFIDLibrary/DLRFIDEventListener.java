package com.belnozo.RFIDLibrary;

import java.util.EventListener;

/**
 * Receives the tag events of a reader or of a DLRFIDReceiver.
 */
public interface DLRFIDEventListener extends EventListener
{
	void DLRFIDTagNotify(DLRFIDEvent event);
}
