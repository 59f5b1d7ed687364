/*
 * Carries the Matrix 2 of 5 decoder settings, four Enable_State flags and three ints, across an
 * Android Parcel as a fixed sequence. A new object enables the symbology with lengths 4 and 55 and
 * the other flags FALSE. SetIneffective turns every flag to NotSupport and every int to -1.
 * CREATOR builds instances through the Parcel constructor, and Compare is true only when all seven
 * fields match.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Matrix2Of5 implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public int length1;
	public int length2;
	public Enable_State redundancy;
	public Enable_State checkDigitVerification;
	public Enable_State transmitCheckDigit;
	public int startStopSelection;
	
	public Matrix2Of5()
	{
		enable = Enable_State.TRUE;
		length1 = 4;
		length2 = 55;
		redundancy = Enable_State.FALSE;
		checkDigitVerification = Enable_State.FALSE;
		transmitCheckDigit = Enable_State.FALSE;
		// SetIneffective uses the same -1, so this field alone cannot tell a default object from
		// an ineffective one.
		startStopSelection = -1;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.Matrix2Of5;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		length1 = -1;
		length2 = -1;
		redundancy =  Enable_State.NotSupport;
		checkDigitVerification = Enable_State.NotSupport;
		transmitCheckDigit = Enable_State.NotSupport;
		startStopSelection = -1;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: enable, length1, length2, redundancy,
		// checkDigitVerification, transmitCheckDigit, startStopSelection. readFromParcel must
		// mirror it exactly.
		dest.writeSerializable(enable);
		dest.writeInt(length1);
		dest.writeInt(length2);
		dest.writeSerializable(redundancy);
		dest.writeSerializable(checkDigitVerification);
		dest.writeSerializable(transmitCheckDigit);
		dest.writeInt(startStopSelection);
	}
	
    public static final Creator<Matrix2Of5> CREATOR = new Creator<Matrix2Of5>() {
        @Override
        public Matrix2Of5 createFromParcel(Parcel source) {
        	return new Matrix2Of5(source);
        }
        
        @Override
        public Matrix2Of5[] newArray(int size) {
            return new Matrix2Of5[size];
        }
    };
    
    public Matrix2Of5(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    	length1 = source.readInt();
    	length2 = source.readInt();
    	redundancy = (Enable_State) source.readSerializable();
    	checkDigitVerification = (Enable_State) source.readSerializable();
    	transmitCheckDigit = (Enable_State) source.readSerializable();
    	startStopSelection = source.readInt();
    }
    
    public boolean Compare(Matrix2Of5 symbology)
    {
    	// Fields are checked one by one, and the first mismatch returns false. For example, a
    	// default object compared with one after SetIneffective fails at once on enable, TRUE
    	// against NotSupport.
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.length1 != length1)
    		return false;
    	
    	if (symbology.length2 != length2)
    		return false;
    	
    	if (symbology.redundancy != redundancy)
    		return false;
    	
    	if (symbology.checkDigitVerification != checkDigitVerification)
    		return false;
    	
    	if (symbology.transmitCheckDigit != transmitCheckDigit)
    		return false;
    	
    	if (symbology.startStopSelection != startStopSelection)
    		return false;
    	
    	return true;
    }
}
