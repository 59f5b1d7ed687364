/*
 * Stand-in for the sled service SDK com.honeywell.rfidservice (not served): only what the app's peers use. See README.md.
 */
package com.honeywell.rfidservice;

/** Receives the sled's connection, reader and trigger events. */
public interface EventListener
{
	void onDeviceConnected (Object device);
	void onDeviceDisconnected (Object device);
	void onReaderCreated (boolean success, com.honeywell.rfidservice.rfid.RfidReader reader);
	void onRfidTriggered (boolean triggered);
	void onTriggerModeSwitched (TriggerMode mode);
}
