/*
 * Stand-in for the reader module SDK com.module.interaction (not served): only what the app's peers use. See README.md.
 */
package com.module.interaction;

/** Told of the bytes that go to and come from the module, and of a lost connection. */
public interface RXTXListener
{
	void onLostConnect ();
	void reciveData (byte[] data);
	void sendData (byte[] data);
}
