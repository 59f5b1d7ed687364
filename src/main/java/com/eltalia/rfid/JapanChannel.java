/*
 * Wraps one int channel number, which GetJapanChannel fills in place and SetJapanChannel sends,
 * parcelled as a single int.
 */
package com.eltalia.rfid;

import android.os.Parcel;

/**
 * The channel used in the Japanese band.
 */
public class JapanChannel extends RfidSettings {
	public int Channel;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Channel);
	}

	@Override
	public void readFromParcel(Parcel in) {
		Channel = in.readInt();
	}

	public static final Creator<JapanChannel> CREATOR = creator(JapanChannel::new, JapanChannel[]::new);
}
