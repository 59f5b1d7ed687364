/*
 * Holds the PDF417 settings and carries them across an Android Parcel as four serialized values:
 * enable, transmit mode, escape character flag and control header flag. A new object enables
 * PDF417 in PassthroughAllSymbols mode with both flags FALSE, and SetIneffective sets all four to
 * NotSupport. writeToParcel and readFromParcel share one field order, CREATOR goes through the
 * Parcel constructor, and Compare reports whether two objects agree on every field.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;
import com.eltalia.barcode.decoder.TransmitMode;

public class PDF417 implements SymbologyInterface, Parcelable
{
	public Enable_State enable;
	public TransmitMode transmitMode;
	public Enable_State escapeCharacter;
	public Enable_State transmitControlHeader;
	
	public PDF417()
	{
		enable = Enable_State.TRUE;
		transmitMode = TransmitMode.PassthroughAllSymbols;
		escapeCharacter = Enable_State.FALSE;
		transmitControlHeader = Enable_State.FALSE;
	}
	
	@Override
	public SymbologyType GetSymbologyType()
	{
		return SymbologyType.PDF417;
	}

	@Override
	public void SetIneffective() {
		enable = Enable_State.NotSupport;
		transmitMode = TransmitMode.NotSupport;
		escapeCharacter = Enable_State.NotSupport;
		transmitControlHeader = Enable_State.NotSupport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(enable);
		// After enable, the order is transmitMode, escapeCharacter, transmitControlHeader.
		// readFromParcel casts each value to the type expected at its position, so the two methods
		// must change together.
		dest.writeSerializable(transmitMode);
		dest.writeSerializable(escapeCharacter);
		dest.writeSerializable(transmitControlHeader);
	}
	
    public static final Creator<PDF417> CREATOR = new Creator<PDF417>() {
        @Override
        public PDF417 createFromParcel(Parcel source) {
        	return new PDF417(source);
        }
        
        @Override
        public PDF417[] newArray(int size) {
            return new PDF417[size];
        }
    };
    
    public PDF417(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void readFromParcel(Parcel source)
    {
    	enable = (Enable_State) source.readSerializable();
    	transmitMode = (TransmitMode) source.readSerializable();
    	escapeCharacter = (Enable_State) source.readSerializable();
    	transmitControlHeader = (Enable_State) source.readSerializable();
    }
    
    public boolean Compare(PDF417 symbology)
    {
    	// Each field is compared with != in turn. The method returns false at the first mismatch
    	// and true only if all four agree.
    	if (symbology.enable != enable)
    		return false;
    	
    	if (symbology.transmitMode != transmitMode)
    		return false;
    	
    	if (symbology.escapeCharacter != escapeCharacter)
    		return false;
    	
    	if (symbology.transmitControlHeader != transmitControlHeader)
    		return false;
    	
    	return true;
    }
}
