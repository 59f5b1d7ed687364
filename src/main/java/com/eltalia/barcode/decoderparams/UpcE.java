/*
 * Holds the decoder settings for the symbology that GetSymbologyType reports as
 * SymbologyType.UpcE. The constructor fills in defaults, and SetIneffective overwrites every
 * setting with a NotSupport marker. writeToParcel, the Parcel constructor and readFromParcel carry
 * the values across an Android Parcel in one fixed order, and Compare checks two instances field
 * by field.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.AddonsType;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.Preamble;
import com.eltalia.barcode.decoder.SymbologyType;

public class UpcE implements SymbologyInterface, Parcelable {
    public Enable_State enable;
    public AddonsType addon2;
    public AddonsType addon5;
    public Enable_State transmitCheckDigit;
    public Preamble transmitSystemNumber;
    public Enable_State convertToUpcA;
    /**
     * Starts at -1, and SetIneffective also sets -1, so this field alone cannot tell a default
     * object from an ineffective one.
     */
    public int          selectionSystemNumber;

    public UpcE(){
        enable                  = Enable_State.TRUE;
        addon2                  = AddonsType.IgnoresAddons;
        addon5                  = AddonsType.IgnoresAddons;
        transmitCheckDigit      = Enable_State.TRUE;
        transmitSystemNumber    = Preamble.SysNumOnly;
        convertToUpcA           = Enable_State.FALSE;
        selectionSystemNumber   = -1;
    }

    public SymbologyType GetSymbologyType(){
        return SymbologyType.UpcE;
    }

    @Override
    public void SetIneffective() {
        // Each object setting takes its type's NotSupport value; the int has no such marker and
        // goes back to -1.
        enable                  = Enable_State.NotSupport;
        addon2                  = AddonsType.NotSupport;
        addon5                  = AddonsType.NotSupport;
        transmitCheckDigit      = Enable_State.NotSupport;
        transmitSystemNumber    = Preamble.NotSupport;
        convertToUpcA           = Enable_State.NotSupport;
        selectionSystemNumber   = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in readFromParcel exactly, since a Parcel carries no
        // field names; swapping two lines on one side would give values to the wrong fields or
        // fail a cast on read.
        dest.writeSerializable(enable);
        dest.writeSerializable(addon2);
        dest.writeSerializable(addon5);
        dest.writeSerializable(transmitCheckDigit);
        dest.writeSerializable(transmitSystemNumber);
        dest.writeSerializable(convertToUpcA);
        dest.writeInt(selectionSystemNumber);
    }

    public UpcE(Parcel src) {
        readFromParcel(src);
    }

    public void readFromParcel(Parcel src) {
        enable                  = (Enable_State) src.readSerializable();
        addon2                  = (AddonsType) src.readSerializable();
        addon5                  = (AddonsType) src.readSerializable();
        transmitCheckDigit      = (Enable_State) src.readSerializable();
        transmitSystemNumber    = (Preamble) src.readSerializable();
        convertToUpcA           = (Enable_State) src.readSerializable();
        selectionSystemNumber   = src.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding UpcE objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<UpcE> CREATOR = new Parcelable.Creator<UpcE>() {
        @Override
        public UpcE createFromParcel(Parcel parcel) {
           return new UpcE(parcel);
        }

        @Override
        public UpcE[] newArray(int i) {
            return new UpcE[i];
        }
    };

    /**
     * Returns false at the first differing field; a default object against one after
     * SetIneffective stops at enable (TRUE against NotSupport). Object fields are compared by
     * reference with !=, and a null preference throws NullPointerException.
     */
    public boolean Compare(UpcE preference) {
        if(preference.enable != this.enable)                                    return false;
        if(preference.addon2 != this.addon2)                                    return false;
        if(preference.addon5 != this.addon5)                                    return false;
        if(preference.transmitCheckDigit != this.transmitCheckDigit)            return false;
        if(preference.transmitSystemNumber != this.transmitSystemNumber)        return false;
        if(preference.convertToUpcA != this.convertToUpcA)                      return false;
        if(preference.selectionSystemNumber != this.selectionSystemNumber)      return false;
        return true;
    }
}
