/*
 * Holds the GS1DataBarLimited decoder settings with the same six-field shape as GS1DataBar14. Its
 * default securityLevel is 3. Defaults come from the no-argument constructor and SetIneffective
 * swaps them for NotSupport or -1. writeToParcel and readFromParcel, the latter reached through
 * the Parcel constructor and CREATOR, share one field order. Compare reports whether all six
 * fields are equal.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class GS1DataBarLimited implements SymbologyInterface, Parcelable {
	
	public GS1DataBarLimited()
	{
		// securityLevel starts at 3. The two transmit flags and selectionCodeID already equal
		// their ineffective values, so a default and an ineffective instance differ only in
		// enable, convertToUpcEan and securityLevel.
		this.enable = Enable_State.TRUE;
		this.convertToUpcEan = Enable_State.FALSE;
		this.securityLevel = 3;
		this.selectionCodeID = -1;
		this.transmitCheckDigit = Enable_State.NotSupport;
		this.transmitApplicationId = Enable_State.NotSupport;
	}
	
	public Enable_State enable;
	public Enable_State convertToUpcEan;
	public int securityLevel;
	public int selectionCodeID;
	public Enable_State transmitCheckDigit;
	public Enable_State transmitApplicationId;
	
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.GS1DataBarLimited;
	}
	
	@Override
	public void SetIneffective()
	{
		// Example: a default instance goes from enable TRUE, convertToUpcEan FALSE and
		// securityLevel 3 to NotSupport, NotSupport and -1. The other three fields keep their
		// values.
		this.enable = Enable_State.NotSupport;
		this.convertToUpcEan = Enable_State.NotSupport;
		this.securityLevel = -1;
		this.selectionCodeID = -1;
		this.transmitCheckDigit = Enable_State.NotSupport;
		this.transmitApplicationId = Enable_State.NotSupport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel layout is enum, enum, int, int, enum, enum, and it must stay in step with
		// readFromParcel.
		parcel.writeSerializable(enable);
		parcel.writeSerializable(convertToUpcEan);
		parcel.writeInt(securityLevel);
		parcel.writeInt(selectionCodeID);
		parcel.writeSerializable(transmitCheckDigit);
		parcel.writeSerializable(transmitApplicationId);
	}
	
	public GS1DataBarLimited(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		// Same order as writeToParcel. Both ints are read back by position, so reordering them
		// would swap securityLevel and selectionCodeID without any error.
		this.enable = (Enable_State) in.readSerializable();
		this.convertToUpcEan = (Enable_State) in.readSerializable();
		this.securityLevel = in.readInt();
		this.selectionCodeID = in.readInt();
		this.transmitCheckDigit = (Enable_State) in.readSerializable();
		this.transmitApplicationId = (Enable_State) in.readSerializable();
	}

	public static final Parcelable.Creator<GS1DataBarLimited> CREATOR = new Parcelable.Creator<GS1DataBarLimited>() {

		@Override
		public GS1DataBarLimited createFromParcel(Parcel source) {
			return new GS1DataBarLimited(source);
		}

		@Override
		public GS1DataBarLimited[] newArray(int size) {
			return new GS1DataBarLimited[size];
		}
	};

	public boolean Compare(GS1DataBarLimited other)
	{
		// All fields are enums or ints compared with !=, so only a null other can throw. Example:
		// a default instance against a GS1DataBar14-style securityLevel of 1 returns false on the
		// level alone.
		if ((other.enable != this.enable) 
				|| (other.convertToUpcEan != this.convertToUpcEan)
				|| (other.securityLevel != this.securityLevel)
				|| (other.selectionCodeID != this.selectionCodeID)
				|| (other.transmitCheckDigit != this.transmitCheckDigit)
				|| (other.transmitApplicationId != this.transmitApplicationId))
		{
			return false;
		}
		
		return true;
	}  
}
