/*
 * Per-command settings with an empty id and a 5000 ms timeout that is on by default.
 */
package com.zebra.deviceidentifierswrapper;

class DICommandBaseSettings
{
	/*
	Public Data
	 */

	public String mCommandId;
	public long mTimeOutMS;
	public boolean mEnableTimeOutMechanism;

	public DICommandBaseSettings()
	{
		mCommandId = "";
		mEnableTimeOutMechanism = true;
		mTimeOutMS = 5000;
	}
}
