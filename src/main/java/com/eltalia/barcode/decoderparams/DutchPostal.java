/*
 * Dutch Postal on/off setting; writeToParcel and readFromParcel come from SimpleSymbology and
 * carry just the enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Dutch Postal settings: only the enable state, which starts FALSE.
 */
public class DutchPostal extends SimpleSymbology {
	public DutchPostal() {
		super(Enable_State.FALSE);
	}

	public DutchPostal(Parcel in) {
		// this() sets FALSE first, because a constructor must chain to one; readFromParcel then
		// overwrites it.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.DutchPostal;
	}

	public static final Creator<DutchPostal> CREATOR = creator(DutchPostal::new, DutchPostal[]::new);
}
