/*
 * Holds one setting for the Korean3Of5 symbology, an enable flag, with Parcel support and an
 * equality check.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Korean3Of5 implements SymbologyInterface, Parcelable {

	public Korean3Of5()
	{
		// Starts disabled (FALSE). SetIneffective moves the flag to NotSupport.
		this.enable = Enable_State.FALSE;
	}
	public Enable_State enable;
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Korean3Of5;
	}
	@Override
	public void SetIneffective() {
		this.enable = Enable_State.NotSupport;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This one serializable value is the whole parcel content, and readFromParcel reads it
		// back.
		parcel.writeSerializable(enable);
	}
	
	public Korean3Of5(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		enable = (Enable_State) in.readSerializable();
	}

	public static final Parcelable.Creator<Korean3Of5> CREATOR = new Parcelable.Creator<Korean3Of5>() {

		@Override
		public Korean3Of5 createFromParcel(Parcel source) {
			return new Korean3Of5(source);
		}

		@Override
		public Korean3Of5[] newArray(int size) {
			return new Korean3Of5[size];
		}
	};
	public boolean Compare(Korean3Of5 other)
	{
		// The single enum is compared by identity, so a default instance and an ineffective one
		// differ: FALSE against NotSupport.
		if (other.enable != this.enable)
		{
			return false;
		}

		return true;
	}
}
