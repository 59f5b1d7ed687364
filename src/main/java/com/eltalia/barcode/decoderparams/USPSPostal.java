/*
 * USPS Postal on/off setting, kept apart from USPostal by the type it reports, with one serialized
 * enable state as its parcel form.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * USPS Postal settings: only the enable state, which starts FALSE.
 */
public class USPSPostal extends SimpleSymbology {
	public USPSPostal() {
		super(Enable_State.FALSE);
	}

	public USPSPostal(Parcel in) {
		// this() sets FALSE first, and readFromParcel replaces it with the sent state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.USPSPostal;
	}

	public static final Creator<USPSPostal> CREATOR = creator(USPSPostal::new, USPSPostal[]::new);
}
