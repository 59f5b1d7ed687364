/*
 * Holds the ISBT128 decoder settings: an enable flag, a concatenation mode from
 * ISBTConcatenationType and an int redundancy value. The no-argument constructor gives defaults
 * and SetIneffective sets not-supported values. The three fields pass through a Parcel in one
 * fixed order shared by writeToParcel and readFromParcel. Compare matches them one by one.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.ISBTConcatenationType;
import com.eltalia.barcode.decoder.SymbologyType;

public class ISBT128 implements SymbologyInterface, Parcelable {

	public ISBT128()
	{
		// The concatenation mode starts at Auto and the redundancy at 10. SetIneffective turns
		// these into NotSupport and -1.
		this.enable = Enable_State.TRUE;
		this.concatenation = ISBTConcatenationType.Auto;
		this.concatenationRedundancy = 10;
	}
	
	public Enable_State enable;
	public ISBTConcatenationType concatenation;
	public int concatenationRedundancy;
	
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.ISBT128;
	}

	@Override
	public void SetIneffective() {
		// concatenation uses its own enum's NotSupport constant, not Enable_State's.
		this.enable = Enable_State.NotSupport;
		this.concatenation = ISBTConcatenationType.NotSupport;
		this.concatenationRedundancy = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel layout is serializable, serializable, int. Each serializable must be cast
		// back to its own enum type in readFromParcel.
		parcel.writeSerializable(enable);
		parcel.writeSerializable(concatenation);
		parcel.writeInt(concatenationRedundancy);
	}
	
	public ISBT128(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		this.enable = (Enable_State) in.readSerializable();
		// The casts depend on position. Reading concatenation first would cast an Enable_State to
		// ISBTConcatenationType and throw a ClassCastException.
		this.concatenation = (ISBTConcatenationType) in.readSerializable();
		this.concatenationRedundancy = in.readInt();
	}

	public static final Parcelable.Creator<ISBT128> CREATOR = new Parcelable.Creator<ISBT128>() {

		@Override
		public ISBT128 createFromParcel(Parcel source) {
			return new ISBT128(source);
		}

		@Override
		 public ISBT128[] newArray(int size) {
			return new ISBT128[size];
		}
	};
	
	public boolean Compare(ISBT128 other)
	{
		// Enums and an int are compared with !=, so a difference in any one field returns false. A
		// null other throws.
		if ((other.enable != this.enable) 
				|| (other.concatenation != this.concatenation)
				|| (other.concatenationRedundancy != this.concatenationRedundancy))
		{
			return false;
		}
		
		return true;
	}
}
