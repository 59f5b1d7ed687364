/*
 * Carries the reader's output choices, keyboard emulation on or off and a code page number, across
 * a Parcel as two fields in fixed order.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;

/**
 * How decoded data leaves the reader: through keyboard emulation or not, and in which code page.
 */
public class ReaderOutputConfiguration implements Parcelable {
	public Enable_State enableKeyboardEmulation;
	public int codePage;

	public ReaderOutputConfiguration() {
		enableKeyboardEmulation = Enable_State.FALSE;
		codePage = 0;
	}

	/**
	 * Unlike the no-argument constructor, this one sets no defaults; both fields come from the
	 * parcel alone.
	 */
	public ReaderOutputConfiguration(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enableKeyboardEmulation);
		dest.writeInt(codePage);
	}

	public void readFromParcel(Parcel in) {
		// Reads in the order writeToParcel wrote, the serialized enable state first and then the
		// int code page; a different order on either side would shift the fields.
		enableKeyboardEmulation = (Enable_State) in.readSerializable();
		codePage = in.readInt();
	}

	public static final Creator<ReaderOutputConfiguration> CREATOR = new Creator<ReaderOutputConfiguration>() {
		@Override
		public ReaderOutputConfiguration createFromParcel(Parcel source) {
			return new ReaderOutputConfiguration(source);
		}

		@Override
		public ReaderOutputConfiguration[] newArray(int size) {
			return new ReaderOutputConfiguration[size];
		}
	};
}
