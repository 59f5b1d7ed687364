/*
 * Stand-in for the reader SDK com.nordicid.nurapi (not served): only what the app's peers use. See README.md.
 */
package com.nordicid.nurapi;

/** An event that the reader SDK hands to its listeners. */
public class NurEventFrequencyHop
{
}
