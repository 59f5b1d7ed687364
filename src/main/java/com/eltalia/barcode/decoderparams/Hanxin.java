/*
 * Holds one setting for the Hanxin symbology, an enable flag, with Parcel support and an equality
 * check.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Hanxin implements SymbologyInterface, Parcelable {

	public Hanxin()
	{
		// Starts disabled (FALSE) rather than TRUE. SetIneffective moves the flag to NotSupport.
		this.enable = Enable_State.FALSE;
	}
	public Enable_State enable;
	
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Hanxin;
	}
	
	@Override
	public void SetIneffective()
	{
		this.enable = Enable_State.NotSupport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The whole parcel content is this one serializable value, read back by readFromParcel.
		parcel.writeSerializable(enable);
	}
	
	public Hanxin(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		this.enable = (Enable_State) in.readSerializable();
	}
	
	public static final Parcelable.Creator<Hanxin> CREATOR = new Parcelable.Creator<Hanxin>() {

		@Override
		public Hanxin createFromParcel(Parcel source) {
			return new Hanxin(source);
		}

		@Override
		public Hanxin[] newArray(int size) {
			return new Hanxin[size];
		}
	};

	public boolean Compare(Hanxin other)
	{
		// Identity comparison of the enum constant is the whole test. A null other throws.
		if (other.enable != this.enable)
		{
			return false;
		}
		
		return true;
	}
}
