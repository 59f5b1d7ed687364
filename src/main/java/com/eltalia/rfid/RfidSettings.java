package com.eltalia.rfid;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * A settings object that goes to the RFID service and back. A Get call fills it in place through
 * readFromParcel; each subclass has its own CREATOR, made by creator().
 */
public abstract class RfidSettings implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public void readFromParcel(Parcel in) {
	}

	protected static <T extends RfidSettings> Creator<T> creator(Supplier<T> create, IntFunction<T[]> array) {
		return new Creator<T>() {
			@Override
			public T createFromParcel(Parcel source) {
				T settings = create.get();
				settings.readFromParcel(source);
				return settings;
			}

			@Override
			public T[] newArray(int size) {
				return array.apply(size);
			}
		};
	}
}
