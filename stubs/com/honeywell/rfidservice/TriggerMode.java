/*
 * Stand-in for the sled service SDK com.honeywell.rfidservice (not served): only what the app's peers use. See README.md.
 */
package com.honeywell.rfidservice;

/** The mode of the sled's trigger, as the service reports it. */
public enum TriggerMode
{
}
