/*
 * Stand-in for the reader SDK com.nordicid.nurapi (not served): only what the app's peers use. See README.md.
 */
package com.nordicid.nurapi;

/** Receives the reader's events. */
public interface NurApiListener
{
	void IOChangeEvent (NurEventIOChange event);
	void autotuneEvent (NurEventAutotune event);
	void bootEvent (String message);
	void clientConnectedEvent (NurEventClientInfo event);
	void clientDisconnectedEvent (NurEventClientInfo event);
	void connectedEvent ();
	void debugMessageEvent (String message);
	void deviceSearchEvent (NurEventDeviceInfo event);
	void disconnectedEvent ();
	void epcEnumEvent (NurEventEpcEnum event);
	void frequencyHopEvent (NurEventFrequencyHop event);
	void inventoryExtendedStreamEvent (NurEventInventory event);
	void inventoryStreamEvent (NurEventInventory event);
	void logEvent (int level, String message);
	void nxpEasAlarmEvent (NurEventNxpAlarm event);
	void programmingProgressEvent (NurEventProgrammingProgress event);
	void tagTrackingChangeEvent (NurEventTagTrackingChange event);
	void tagTrackingScanEvent (NurEventTagTrackingData event);
	void traceTagEvent (NurEventTraceTag event);
	void triggeredReadEvent (NurEventTriggeredRead event);
}
