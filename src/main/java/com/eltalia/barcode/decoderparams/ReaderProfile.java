package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named set of reader settings kept by the service. The name is what the service knows the
 * profile by.
 */
public class ReaderProfile implements Parcelable {
	public String name;

	public ReaderProfile(String name) {
		this.name = name;
	}

	public ReaderProfile(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
	}

	public void readFromParcel(Parcel in) {
		name = in.readString();
	}

	public static final Creator<ReaderProfile> CREATOR = new Creator<ReaderProfile>() {
		@Override
		public ReaderProfile createFromParcel(Parcel source) {
			return new ReaderProfile(source);
		}

		@Override
		public ReaderProfile[] newArray(int size) {
			return new ReaderProfile[size];
		}
	};
}
