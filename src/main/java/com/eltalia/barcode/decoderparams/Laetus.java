/*
 * Holds the single enable setting for the Laetus symbology and carries it across an Android
 * Parcel. writeToParcel stores the value, and CREATOR rebuilds an object through the Parcel
 * constructor, which calls readFromParcel. A new object starts disabled, SetIneffective switches
 * it to NotSupport, and Compare reports whether two objects hold the same state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class Laetus implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	
	public Laetus()
	{
		enable = Enable_State.FALSE;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.Laetus;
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
	
    public static final Creator<Laetus> CREATOR = new Creator<Laetus>() {
        @Override
        public Laetus createFromParcel(Parcel source) {
        	return new Laetus(source);
        }
        
        @Override
        public Laetus[] newArray(int size) {
            return new Laetus[size];
        }
    };
    
    public Laetus(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(Laetus symbology)
    {
    	// Compare reads a field of its argument, so a null symbology throws NullPointerException.
    	if (symbology.enable != enable)
    		return false;
    	
    	return true;
    }
}
