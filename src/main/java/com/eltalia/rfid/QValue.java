package com.eltalia.rfid;

import android.os.Parcel;

/**
 * The Q of the Gen2 anti-collision algorithm: the Q a round starts with and its bounds.
 */
public class QValue extends RfidSettings {
	public int StartQ;
	public int MinQ;
	public int MaxQ;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(StartQ);
		dest.writeInt(MinQ);
		dest.writeInt(MaxQ);
	}

	@Override
	public void readFromParcel(Parcel in) {
		StartQ = in.readInt();
		MinQ = in.readInt();
		MaxQ = in.readInt();
	}

	public static final Creator<QValue> CREATOR = creator(QValue::new, QValue[]::new);
}
