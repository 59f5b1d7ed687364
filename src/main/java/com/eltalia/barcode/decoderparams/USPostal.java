/*
 * US Postal on/off setting; Compare against a USPSPostal is always false, because the two report
 * different types.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * US Postal settings: only the enable state, which starts FALSE.
 */
public class USPostal extends SimpleSymbology {
	public USPostal() {
		super(Enable_State.FALSE);
	}

	public USPostal(Parcel in) {
		// Chains to this() for the FALSE default, which readFromParcel then overwrites with the
		// parcelled state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.USPostal;
	}

	public static final Creator<USPostal> CREATOR = creator(USPostal::new, USPostal[]::new);
}
