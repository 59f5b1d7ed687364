/*
 * Stand-in for the seek bar widget com.warkiz.widget (not served): only what the app's peers use. See README.md.
 */
package com.warkiz.widget;

/** Where the seek bar stands while it moves. */
public class SeekParams
{
}
