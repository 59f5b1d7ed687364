/*
 * Holds the MaxiCode enable flag, which starts TRUE, and carries it through an Android Parcel.
 * writeToParcel stores the flag, and CREATOR's createFromParcel goes through the Parcel
 * constructor to readFromParcel. SetIneffective replaces the flag with NotSupport, and Compare is
 * true when both objects hold the same flag.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class MaxiCode implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	
	public MaxiCode()
	{
		enable = Enable_State.TRUE;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.MaxiCode;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
	}
	
    public static final Creator<MaxiCode> CREATOR = new Creator<MaxiCode>() {
        @Override
        public MaxiCode createFromParcel(Parcel source) {
        	return new MaxiCode(source);
        }
        
        @Override
        public MaxiCode[] newArray(int size) {
            return new MaxiCode[size];
        }
    };
    
    public MaxiCode(Parcel source)
    {
        readFromParcel(source);
    }
    
    /**
     * This can also be called on an existing object, which overwrites its flag with the next value
     * in the Parcel.
     */
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(MaxiCode symbology)
    {
    	if (symbology.enable != enable)
    		return false;
    	
    	return true;
    }
}
