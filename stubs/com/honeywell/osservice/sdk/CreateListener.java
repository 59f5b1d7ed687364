/*
 * Stand-in for the device service SDK com.honeywell.osservice (not served): only what the app's peers use. See README.md.
 */
package com.honeywell.osservice.sdk;

/** Told when the service's object is created, or why it could not be. */
public interface CreateListener
{
	void onCreate (Object created);
	void onError (String message);
}
