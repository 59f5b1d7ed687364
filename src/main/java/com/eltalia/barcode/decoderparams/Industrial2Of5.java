/*
 * Holds the Industrial2Of5 decoder settings: two length ints, a startStopSelection int and three
 * enum flags. The no-argument constructor gives defaults and SetIneffective sets not-supported
 * values. writeToParcel and readFromParcel share a field order that differs from the declaration
 * order. Compare checks all six fields.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Industrial2Of5 implements SymbologyInterface, Parcelable {

	public Industrial2Of5()
	{
		// The lengths start at 4 and 55, and startStopSelection already holds -1. Both check-digit
		// flags start as NotSupport, the same as after SetIneffective.
		this.enable = Enable_State.TRUE;
		this.length1 = 4;
		this.length2 = 55;
		this.startStopSelection = -1;
		this.verifyCheckDigit = Enable_State.NotSupport;
		this.transmitCheckDigit = Enable_State.NotSupport;
	}
	public Enable_State enable;
	public int length1;
	public int length2;
	public Enable_State verifyCheckDigit;	
	public Enable_State transmitCheckDigit;	
	public int startStopSelection;
	@Override
	public void SetIneffective() {
		// Every int becomes -1 and every enum becomes NotSupport. On a default instance only
		// enable, length1 and length2 actually change.
		this.enable = Enable_State.NotSupport;
		this.length1 = -1;
		this.length2 = -1;
		this.startStopSelection = -1;
		this.verifyCheckDigit = Enable_State.NotSupport;
		this.transmitCheckDigit = Enable_State.NotSupport;
	}
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Industrial2Of5;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// startStopSelection is written before the two check-digit flags, unlike the field
		// declarations. readFromParcel follows this written order, not the declared one.
		parcel.writeSerializable(enable);
		parcel.writeInt(length1);
		parcel.writeInt(length2);
		parcel.writeInt(startStopSelection);
		parcel.writeSerializable(verifyCheckDigit);
		parcel.writeSerializable(transmitCheckDigit);
	}
	
	public Industrial2Of5(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		// Must keep writeToParcel's sequence: enum, int, int, int, enum, enum. Following the
		// declaration order instead would cast an int slot as a serializable and misread the rest.
		enable = (Enable_State) in.readSerializable();
		length1 = in.readInt();
		length2 = in.readInt();
		startStopSelection = in.readInt();
		verifyCheckDigit = (Enable_State) in.readSerializable();
		transmitCheckDigit = (Enable_State) in.readSerializable();
	}
	
	public static final Parcelable.Creator<Industrial2Of5> CREATOR = new Parcelable.Creator<Industrial2Of5>() {

		@Override
		public Industrial2Of5 createFromParcel(Parcel source) {
			return new Industrial2Of5(source);
		}

		@Override
		public Industrial2Of5[] newArray(int size) {
			return new Industrial2Of5[size];
		}
	};

	public boolean Compare(Industrial2Of5 other)
	{
		// The order of checks here does not matter, because every field is compared with != and
		// any single mismatch returns false. A null other throws.
		if ((other.enable != this.enable) 
				|| (other.length1 != this.length1)
				|| (other.length2 != this.length2)
				|| (other.verifyCheckDigit != this.verifyCheckDigit)
				|| (other.transmitCheckDigit != this.transmitCheckDigit)
				|| (other.startStopSelection != this.startStopSelection))
		{
			return false;
		}
		
		return true;
	}
}
