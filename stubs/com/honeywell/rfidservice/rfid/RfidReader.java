/*
 * Stand-in for the sled service SDK com.honeywell.rfidservice (not served): only what the app's peers use. See README.md.
 */
package com.honeywell.rfidservice.rfid;

/** The reader that the service creates. */
public class RfidReader
{
}
