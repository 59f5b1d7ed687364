/*
 * Holds one setting for the JapanPostal symbology, an enable flag, with Parcel support and an
 * equality check.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class JapanPostal implements SymbologyInterface, Parcelable {

	public JapanPostal()
	{
		// Starts enabled (TRUE). SetIneffective replaces this with NotSupport.
		this.enable = Enable_State.TRUE;
	}
	public Enable_State enable;
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.JapanPostal;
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
		// The parcel holds only this serializable value, and readFromParcel reads it back and
		// casts it to Enable_State.
		parcel.writeSerializable(enable);
	}
	
	public JapanPostal(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		enable = (Enable_State) in.readSerializable();
	}

	public static final Parcelable.Creator<JapanPostal> CREATOR = new Parcelable.Creator<JapanPostal>() {

		@Override
		public JapanPostal createFromParcel(Parcel source) {
			return new JapanPostal(source);
		}

		@Override
		public JapanPostal[] newArray(int size) {
			return new JapanPostal[size];
		}
	};
	
	public boolean Compare(JapanPostal other)
	{
		// Compares the single enum by identity. A null other throws a NullPointerException.
		if (other.enable != this.enable)
		{
			return false;
		}
		
		return true;
	}
}
