/*
 * Carries the MSI decoder settings and serializes them through an Android Parcel: enable, two
 * length ints, check digit option, transmit flag and check digit algorithm. The no-argument
 * constructor enables MSI with lengths 4 and 55, one check digit using DoubleModulo_10, and the
 * check digit not transmitted. SetIneffective sets every object field to NotSupport and both ints
 * to -1. CREATOR and the Parcel constructor rebuild an object through readFromParcel, and Compare
 * checks all six fields.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.DigitAlgorithm;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.MsiDigitOption;
import com.eltalia.barcode.decoder.SymbologyType;

public class Msi implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public int length1;
	public int length2;
	public MsiDigitOption checkDigitOption;
	public Enable_State transmitCheckDigit;
	public DigitAlgorithm checkDigitAlgorithm;
	
	public Msi()
	{
		enable = Enable_State.TRUE;
		length1 = 4;
		length2 = 55;
		checkDigitOption = MsiDigitOption.OneDigit;
		transmitCheckDigit = Enable_State.FALSE;
		checkDigitAlgorithm = DigitAlgorithm.DoubleModulo_10;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.Msi;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		// Both ints take -1 to match the NotSupport values given to the other fields.
		length1 = -1;
		length2 = -1;
		checkDigitOption = MsiDigitOption.NotSupport;
		transmitCheckDigit = Enable_State.NotSupport;
		checkDigitAlgorithm = DigitAlgorithm.NotSupport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
		// Ints go through writeInt and the rest through writeSerializable. readFromParcel must use
		// the matching read calls in the same order, or later fields would be read from the wrong
		// position.
		dest.writeInt(length1);
		dest.writeInt(length2);
		dest.writeSerializable(checkDigitOption);
		dest.writeSerializable(transmitCheckDigit);
		dest.writeSerializable(checkDigitAlgorithm);
	}
	
    public static final Creator<Msi> CREATOR = new Creator<Msi>() {
        @Override
        public Msi createFromParcel(Parcel source) {
        	return new Msi(source);
        }
        
        @Override
        public Msi[] newArray(int size) {
            return new Msi[size];
        }
    };
    
    public Msi(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    	length1 = source.readInt();
    	length2 = source.readInt();
    	checkDigitOption = (MsiDigitOption) source.readSerializable();
    	transmitCheckDigit = (Enable_State) source.readSerializable();
    	checkDigitAlgorithm = (DigitAlgorithm) source.readSerializable();
    }
    
    public boolean Compare(Msi symbology)
    {
    	// Compare stops at the first differing field. For example, objects that differ only in
    	// length2 (55 against -1) pass the first two checks and fail the third.
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.length1 != length1)
    		return false;
    	
    	if (symbology.length2 != length2)
    		return false;
    	
    	if (symbology.checkDigitOption != checkDigitOption)
    		return false;
    	
    	if (symbology.transmitCheckDigit != transmitCheckDigit)
    		return false;
    	
    	if (symbology.checkDigitAlgorithm != checkDigitAlgorithm)
    		return false;
    	
    	return true;
    }
}
