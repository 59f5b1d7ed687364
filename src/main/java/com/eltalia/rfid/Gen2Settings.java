package com.eltalia.rfid;

import android.os.Parcel;

/**
 * Gen2 inventory settings: the session (0 to 3) and the target flag (0 for A, 1 for B).
 */
public class Gen2Settings extends RfidSettings {
	public int Session;
	public int Target;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Session);
		dest.writeInt(Target);
	}

	@Override
	public void readFromParcel(Parcel in) {
		Session = in.readInt();
		Target = in.readInt();
	}

	public static final Creator<Gen2Settings> CREATOR = creator(Gen2Settings::new, Gen2Settings[]::new);
}
