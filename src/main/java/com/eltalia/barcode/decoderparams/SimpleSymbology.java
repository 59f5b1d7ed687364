package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;

import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * Settings of a symbology that has no setting but its enable state, like Hanxin. Each subclass
 * names its type and has its own CREATOR, made by creator().
 */
public abstract class SimpleSymbology implements SymbologyInterface, Parcelable {
	public Enable_State enable;

	protected SimpleSymbology(Enable_State enable) {
		this.enable = enable;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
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
		enable = (Enable_State) src.readSerializable();
	}

	/**
	 * True when other is the same symbology with the same enable state.
	 */
	public boolean Compare(SimpleSymbology other) {
		return other.GetSymbologyType() == GetSymbologyType() && other.enable == enable;
	}

	protected static <T extends SimpleSymbology> Creator<T> creator(Function<Parcel, T> create, IntFunction<T[]> array) {
		return new Creator<T>() {
			@Override
			public T createFromParcel(Parcel source) {
				return create.apply(source);
			}

			@Override
			public T[] newArray(int size) {
				return array.apply(size);
			}
		};
	}
}
