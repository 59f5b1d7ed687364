package com.eltalia.barcode.decoder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The symbology switches: whether each symbology is decoded at all, by SymbologyType ordinal.
 */
public class Decoders implements Parcelable {
	public Enable_State[] enable = new Enable_State[SymbologyType.values().length];

	public Decoders() {
		java.util.Arrays.fill(enable, Enable_State.TRUE);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
	}

	public void readFromParcel(Parcel src) {
		enable = (Enable_State[]) src.readSerializable();
	}

	public static final Creator<Decoders> CREATOR = new Creator<Decoders>() {
		@Override
		public Decoders createFromParcel(Parcel in) {
			Decoders decoders = new Decoders();
			decoders.readFromParcel(in);
			return decoders;
		}

		@Override
		public Decoders[] newArray(int size) {
			return new Decoders[size];
		}
	};
}
