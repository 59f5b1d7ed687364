/*
 * Stand-in for the seek bar widget com.warkiz.widget (not served): only what the app's peers use. See README.md.
 */
package com.warkiz.widget;

/** The seek bar with an indicator: only passed to its listener. */
public class IndicatorSeekBar
{
}
