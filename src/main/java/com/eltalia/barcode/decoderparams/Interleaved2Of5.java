/*
 * Holds the Interleaved2Of5 decoder settings: two length ints, a startStopSelection int and five
 * enum values drawn from three enum types. The no-argument constructor gives defaults and
 * SetIneffective sets each enum to its type's NotSupport constant and each int to -1.
 * writeToParcel and readFromParcel, the latter reached through the Parcel constructor and CREATOR,
 * move all eight fields in one shared order. Compare requires all eight to match.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.I20f5CheckDigitVerification;
import com.eltalia.barcode.decoder.SecurityLevel;
import com.eltalia.barcode.decoder.SymbologyType;

public class Interleaved2Of5 implements SymbologyInterface, Parcelable {
	
	public Interleaved2Of5()
	{
		// The defaults are the symbology on, lengths 4 and 55, check-digit verification Disable,
		// both Enable_State options FALSE and securityLevel One. startStopSelection begins at -1,
		// which is also its ineffective value.
		this.enable = Enable_State.TRUE;
		this.length1 = 4;
		this.length2 = 55;
		this.checkDigitVerification = I20f5CheckDigitVerification.Disable;
		this.transmitCheckDigit = Enable_State.FALSE;
		this.convertToEan13 = Enable_State.FALSE;
		this.securityLevel = SecurityLevel.One;
		this.startStopSelection = -1;
	}
	public Enable_State enable;
	public int length1;
	public int length2;
	public I20f5CheckDigitVerification checkDigitVerification;
	public Enable_State transmitCheckDigit;
	public Enable_State convertToEan13;
	public SecurityLevel securityLevel;
	public int startStopSelection;
	
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Interleaved2Of5;
	}
	@Override
	public void SetIneffective()
	{
		// Each enum field is set to NotSupport from its own type (Enable_State,
		// I20f5CheckDigitVerification or SecurityLevel), so the readFromParcel casts still line up
		// after a parcel round trip.
		this.enable = Enable_State.NotSupport;
		this.length1 = -1;
		this.length2 = -1;
		this.checkDigitVerification = I20f5CheckDigitVerification.NotSupport;
		this.transmitCheckDigit = Enable_State.NotSupport;
		this.convertToEan13 = Enable_State.NotSupport;
		this.securityLevel = SecurityLevel.NotSupport;
		this.startStopSelection = - 1;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel layout is serializable, int, int, then four serializables of types
		// I20f5CheckDigitVerification, Enable_State, Enable_State and SecurityLevel, then a final
		// int.
		parcel.writeSerializable(enable);
		parcel.writeInt(length1);
		parcel.writeInt(length2);
		parcel.writeSerializable(checkDigitVerification);
		parcel.writeSerializable(transmitCheckDigit);
		parcel.writeSerializable(convertToEan13);
		parcel.writeSerializable(securityLevel);
		parcel.writeInt(startStopSelection);
	}
	
	public Interleaved2Of5(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		// Reads strictly in writeToParcel's order. Each readSerializable result is cast to the
		// type written at that position, so moving securityLevel ahead of checkDigitVerification
		// would throw a ClassCastException.
		this.enable = (Enable_State) in.readSerializable();
		this.length1 = in.readInt();
		this.length2 = in.readInt();
		this.checkDigitVerification = (I20f5CheckDigitVerification) in.readSerializable();
		this.transmitCheckDigit = (Enable_State) in.readSerializable();
		this.convertToEan13 = (Enable_State) in.readSerializable();
		this.securityLevel = (SecurityLevel) in.readSerializable();
		this.startStopSelection = in.readInt();
	}

	public static final Parcelable.Creator<Interleaved2Of5> CREATOR = new Parcelable.Creator<Interleaved2Of5>() {

		@Override
		public Interleaved2Of5 createFromParcel(Parcel source) {
			return new Interleaved2Of5(source);
		}

		@Override
		public Interleaved2Of5[] newArray(int size) {
			return new Interleaved2Of5[size];
		}
	};
	
	public boolean Compare (Interleaved2Of5 other)
	{
		// All eight fields are enums or ints, so != is exact and the first mismatch decides.
		// Example: two default instances compare true; changing only securityLevel from One on one
		// side makes the result false.
		if ((other.enable != this.enable) 
				|| (other.length1 != this.length1)
				|| (other.length2 != this.length2)
				|| (other.checkDigitVerification != this.checkDigitVerification)
				|| (other.transmitCheckDigit != this.transmitCheckDigit)
				|| (other.convertToEan13 != this.convertToEan13) 
				|| (other.securityLevel != this.securityLevel)
				|| (other.startStopSelection != this.startStopSelection))
		{
			return false;
		}
		
		return true;
	}
}
