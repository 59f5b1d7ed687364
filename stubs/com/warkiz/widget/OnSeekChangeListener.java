/*
 * Stand-in for the seek bar widget com.warkiz.widget (not served): only what the app's peers use. See README.md.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener
{
	void onSeeking (SeekParams seekParams);
	void onStartTrackingTouch (IndicatorSeekBar seekBar);
	void onStopTrackingTouch (IndicatorSeekBar seekBar);
}
