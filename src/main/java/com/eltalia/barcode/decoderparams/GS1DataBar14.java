/*
 * Holds the GS1DataBar14 decoder settings: four enum flags and two int values. The no-argument
 * constructor gives defaults and SetIneffective replaces them with NotSupport or -1. writeToParcel
 * and readFromParcel, the latter reached through the Parcel constructor and CREATOR, move the six
 * fields through an Android Parcel in one shared order. Compare returns true only when all six
 * fields match.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class GS1DataBar14 implements SymbologyInterface, Parcelable {

	public GS1DataBar14()
	{
		// selectionCodeID, transmitCheckDigit and transmitApplicationId already start at the
		// values SetIneffective gives them. Only enable, convertToUpcEan and securityLevel (1
		// here) differ between a default and an ineffective instance.
		this.enable = Enable_State.TRUE;
		this.convertToUpcEan = Enable_State.FALSE;
		this.securityLevel = 1;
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
		return SymbologyType.GS1DataBar14;
	}
	
	@Override
	public void SetIneffective()
	{
		// Example: on a default instance this changes enable from TRUE, convertToUpcEan from FALSE
		// and securityLevel from 1 to -1. The last three fields end where they began.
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
		// The parcel layout is enum, enum, int, int, enum, enum. readFromParcel relies on exactly
		// this sequence.
		parcel.writeSerializable(enable);
		parcel.writeSerializable(convertToUpcEan);
		parcel.writeInt(securityLevel);
		parcel.writeInt(selectionCodeID);
		parcel.writeSerializable(transmitCheckDigit);
		parcel.writeSerializable(transmitApplicationId);
	}
	
	public GS1DataBar14(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		// Reads in writeToParcel's order. Swapping the two int reads would not fail, but it would
		// silently exchange securityLevel and selectionCodeID.
		this.enable = (Enable_State) in.readSerializable();
		this.convertToUpcEan = (Enable_State) in.readSerializable();
		this.securityLevel = in.readInt();
		this.selectionCodeID = in.readInt();
		this.transmitCheckDigit = (Enable_State) in.readSerializable();
		this.transmitApplicationId = (Enable_State) in.readSerializable();
	}
	
	public static final Parcelable.Creator<GS1DataBar14> CREATOR = new Parcelable.Creator<GS1DataBar14>() {

		@Override
		public GS1DataBar14 createFromParcel(Parcel source) {
			return new GS1DataBar14(source);
		}

		@Override
		public GS1DataBar14[] newArray(int size) {
			return new GS1DataBar14[size];
		}
	};
	
	public boolean Compare(GS1DataBar14 other)
	{
		// Every field is an enum constant or an int, so != is a complete test and no string can be
		// null here. Only a null other makes this throw.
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
