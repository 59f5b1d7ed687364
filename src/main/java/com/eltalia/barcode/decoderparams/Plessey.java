/*
 * Carries the Plessey decoder settings, four Enable_State flags and two length ints, through an
 * Android Parcel. A new object has Plessey disabled, lengths 4 and 55, and convertUKPlessey
 * already NotSupport. SetIneffective turns every flag to NotSupport and both ints to -1. CREATOR
 * rebuilds instances through the Parcel constructor and readFromParcel, and Compare returns true
 * only if all six fields agree.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Plessey implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public Enable_State unconventionalStop;
	public Enable_State transmitCheckDigit;
	public int length1;
	public int length2;
	public Enable_State convertUKPlessey;
	
	public Plessey()
	{
		enable = Enable_State.FALSE;
		unconventionalStop = Enable_State.FALSE;
		transmitCheckDigit = Enable_State.FALSE;
		length1 = 4;
		length2 = 55;
		// SetIneffective gives this same value, so the field is NotSupport both on a new object
		// and after SetIneffective. Only direct assignment or a Parcel read changes it.
		convertUKPlessey = Enable_State.NotSupport;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.Plessey;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		unconventionalStop = Enable_State.NotSupport;
		transmitCheckDigit = Enable_State.NotSupport;
		length1 = -1;
		length2 = -1;
		convertUKPlessey = Enable_State.NotSupport;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
		dest.writeSerializable(unconventionalStop);
		dest.writeSerializable(transmitCheckDigit);
		// Here the two ints sit between the third and fourth serialized flags, unlike Msi and
		// Matrix2Of5 where they follow enable. readFromParcel keeps this same layout.
		dest.writeInt(length1);
		dest.writeInt(length2);
		dest.writeSerializable(convertUKPlessey);
	}
	
    public static final Creator<Plessey> CREATOR = new Creator<Plessey>() {
        @Override
        public Plessey createFromParcel(Parcel source) {
        	return new Plessey(source);
        }
        
        @Override
        public Plessey[] newArray(int size) {
            return new Plessey[size];
        }
    };
    
    public Plessey(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    	unconventionalStop = (Enable_State) source.readSerializable();
    	transmitCheckDigit = (Enable_State) source.readSerializable();
    	length1 = source.readInt();
    	length2 = source.readInt();
    	convertUKPlessey = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(Plessey symbology)
    {
    	// A null argument throws NullPointerException here; otherwise the first differing field
    	// ends the check with false.
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.unconventionalStop != unconventionalStop)
    		return false;
    	
    	if (symbology.transmitCheckDigit != transmitCheckDigit)
    		return false;
    	
    	if (symbology.length1 != length1)
    		return false;
    	
    	if (symbology.length2 != length2)
    		return false;
    	
    	if (symbology.convertUKPlessey != convertUKPlessey)
    		return false;
    	
    	return true;
    }
}
