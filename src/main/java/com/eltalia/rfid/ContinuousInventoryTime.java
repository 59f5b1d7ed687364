/*
 * Parcels one int duration; the inherited creator builds an empty instance and then fills Time
 * through readFromParcel.
 */
package com.eltalia.rfid;

import android.os.Parcel;

/**
 * How long a continuous inventory runs, in milliseconds.
 */
public class ContinuousInventoryTime extends RfidSettings {
	public int Time;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Time);
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Reads the one int that writeToParcel writes.
		Time = in.readInt();
	}

	public static final Creator<ContinuousInventoryTime> CREATOR = creator(ContinuousInventoryTime::new, ContinuousInventoryTime[]::new);
}
