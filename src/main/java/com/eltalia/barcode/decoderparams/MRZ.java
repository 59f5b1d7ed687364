/*
 * Holds the enable state and mode for MRZ reading and carries them across an Android Parcel. A new
 * object starts disabled in the ICAO_TravelDocuments mode, and SetIneffective marks both fields
 * NotSupport. writeToParcel and readFromParcel move the two values in the same order, enable then
 * mode, and Compare checks them in that order too.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.MRZMode;
import com.eltalia.barcode.decoder.SymbologyType;

public class MRZ implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public MRZMode mode;
	
	public MRZ()
	{
		enable = Enable_State.FALSE;
		mode = MRZMode.ICAO_TravelDocuments;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.MRZ;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		mode = MRZMode.NotSupport;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
		dest.writeSerializable(mode);
	}
	
    public static final Creator<MRZ> CREATOR = new Creator<MRZ>() {
        @Override
        public MRZ createFromParcel(Parcel source) {
        	return new MRZ(source);
        }
        
        @Override
        public MRZ[] newArray(int size) {
            return new MRZ[size];
        }
    };
    
    public MRZ(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	// Parcel data has no field tags, so reads must follow writeToParcel's order. Swapping
    	// these two lines would hand the mode value to the Enable_State cast, and that cast would
    	// fail.
    	enable = (Enable_State) source.readSerializable();
    	mode = (MRZMode) source.readSerializable();
    }
    
    public boolean Compare(MRZ symbology)
    {
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.mode != mode)
    		return false;
    	
    	return true;
    }
}
