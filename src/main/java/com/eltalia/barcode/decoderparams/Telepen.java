/*
 * Telepen on/off setting; GetSymbologyType names the object's type, and its parcel form carries
 * only the enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Telepen settings: only the enable state, which starts FALSE.
 */
public class Telepen extends SimpleSymbology {
	public Telepen() {
		super(Enable_State.FALSE);
	}

	public Telepen(Parcel in) {
		// this() sets FALSE first, then readFromParcel replaces it with the sent state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Telepen;
	}

	public static final Creator<Telepen> CREATOR = creator(Telepen::new, Telepen[]::new);
}
