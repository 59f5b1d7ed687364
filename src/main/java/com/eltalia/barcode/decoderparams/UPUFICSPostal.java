/*
 * UPU FICS Postal on/off setting; it reports its own symbology type, and a parcel carries just its
 * serialized enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * UPU FICS Postal settings: only the enable state, which starts FALSE.
 */
public class UPUFICSPostal extends SimpleSymbology {
	public UPUFICSPostal() {
		super(Enable_State.FALSE);
	}

	public UPUFICSPostal(Parcel in) {
		// Chains to this() because a constructor must call one; readFromParcel then overwrites the
		// FALSE default.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.UPUFICSPostal;
	}

	public static final Creator<UPUFICSPostal> CREATOR = creator(UPUFICSPostal::new, UPUFICSPostal[]::new);
}
