/*
 * Keeps two MicroPDF417 settings, the enable flag and code128Emulation. Both are FALSE at
 * construction and both become NotSupport after SetIneffective. They travel through an Android
 * Parcel as two serialized values, enable first, and CREATOR rebuilds an object by reading them
 * back in that order. Compare matches the pair field by field.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class MicroPDF417 implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public Enable_State code128Emulation;
	
	public MicroPDF417()
	{
		enable = Enable_State.FALSE;
		code128Emulation = Enable_State.FALSE;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.MicroPDF417;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		code128Emulation = Enable_State.NotSupport;
	}
	
	@Override
	public int describeContents() {
		// Zero means the flattened data holds no file descriptors; only serialized values are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
		dest.writeSerializable(code128Emulation);
	}
	
    public static final Creator<MicroPDF417> CREATOR = new Creator<MicroPDF417>() {
        @Override
        public MicroPDF417 createFromParcel(Parcel source) {
        	return new MicroPDF417(source);
        }
        
        @Override
        public MicroPDF417[] newArray(int size) {
            return new MicroPDF417[size];
        }
    };
    
    public MicroPDF417(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    	code128Emulation = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(MicroPDF417 symbology)
    {
    	// A null argument throws NullPointerException at this first field access.
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.code128Emulation != code128Emulation)
    		return false;
    	
    	return true;
    }
}
