/*
 * Holds decoder settings for the symbology that GetSymbologyType reports as SymbologyType.UpcE1,
 * with the same six settings as UpcE but no selectionSystemNumber. Defaults come from the
 * no-argument constructor, and SetIneffective turns every setting to NotSupport. The Parcel
 * constructor and readFromParcel restore what writeToParcel stored, in the same order, and Compare
 * reports whether two instances hold identical settings.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.AddonsType;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.Preamble;
import com.eltalia.barcode.decoder.SymbologyType;

public class UpcE1 implements SymbologyInterface, Parcelable {
    public Enable_State enable;
    public AddonsType addon2;
    public AddonsType addon5;
    public Enable_State transmitCheckDigit;
    public Preamble transmitSystemNumber;
    public Enable_State convertToUpcA;

    public UpcE1(){
        // Unlike UpcE, this symbology starts disabled.
        enable             = Enable_State.FALSE;
        addon2             = AddonsType.IgnoresAddons;
        addon5             = AddonsType.IgnoresAddons;
        transmitCheckDigit = Enable_State.TRUE;
        transmitSystemNumber = Preamble.SysNumOnly;
        convertToUpcA = Enable_State.FALSE;
    }

    public SymbologyType GetSymbologyType(){
        return SymbologyType.UpcE1;
    }

    @Override
    public void SetIneffective() {
        // Every field here has a NotSupport value, so after this call no setting keeps its
        // default.
        enable             = Enable_State.NotSupport;
        addon2             = AddonsType.NotSupport;
        addon5             = AddonsType.NotSupport;
        transmitCheckDigit = Enable_State.NotSupport;
        transmitSystemNumber = Preamble.NotSupport;
        convertToUpcA = Enable_State.NotSupport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values, all written with writeSerializable; readFromParcel must read back exactly
        // these six in this order, and UpcE's extra int is not part of this layout.
        dest.writeSerializable(enable);
        dest.writeSerializable(addon2);
        dest.writeSerializable(addon5);
        dest.writeSerializable(transmitCheckDigit);
        dest.writeSerializable(transmitSystemNumber);
        dest.writeSerializable(convertToUpcA);
    }

    public UpcE1(Parcel src) {
        readFromParcel(src);
    }

    public void readFromParcel(Parcel src) {
        enable = (Enable_State) src.readSerializable();
        addon2 = (AddonsType) src.readSerializable();
        addon5 = (AddonsType) src.readSerializable();
        transmitCheckDigit = (Enable_State) src.readSerializable();
        transmitSystemNumber = (Preamble) src.readSerializable();
        convertToUpcA = (Enable_State) src.readSerializable();
    }

    /**
     * Android requires this field under this exact name to unmarshal the class; newArray only
     * allocates an empty array of the given length.
     */
    public static final Parcelable.Creator<UpcE1> CREATOR = new Parcelable.Creator<UpcE1>() {
        @Override
        public UpcE1 createFromParcel(Parcel parcel) {
            return new UpcE1(parcel);
        }

        @Override
        public UpcE1[] newArray(int i) {
            return new UpcE1[i];
        }
    };

    public boolean Compare(UpcE1 preference) {
        // Checks the six fields in declaration order and stops at the first mismatch; object
        // fields are compared by reference with !=.
        if(preference.enable != this.enable)                                return false;
        if(preference.addon2 != this.addon2)                                return false;
        if(preference.addon5 != this.addon5)                                return false;
        if(preference.transmitCheckDigit != this.transmitCheckDigit)        return false;
        if(preference.transmitSystemNumber != this.transmitSystemNumber)    return false;
        if(preference.convertToUpcA != this.convertToUpcA)                  return false;
        return true;
    }
}
