/*
 * Holds one MicroQR setting, the enable flag, which starts TRUE and becomes NotSupport after
 * SetIneffective. writeToParcel serializes the flag, and readFromParcel reads it back when reached
 * through CREATOR and the Parcel constructor. Compare tests whether two objects hold the same
 * flag.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class MicroQR implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	
	public MicroQR()
	{
		enable = Enable_State.TRUE;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.MicroQR;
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
		// The flags argument is not used; the same single value is written whatever the caller
		// passes.
		dest.writeSerializable(enable);
	}
	
    public static final Creator<MicroQR> CREATOR = new Creator<MicroQR>() {
        @Override
        public MicroQR createFromParcel(Parcel source) {
        	return new MicroQR(source);
        }
        
        @Override
        public MicroQR[] newArray(int size) {
            return new MicroQR[size];
        }
    };
    
    public MicroQR(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(MicroQR symbology)
    {
    	if (symbology.enable != enable)
    		return false;
    	
    	return true;
    }
}
