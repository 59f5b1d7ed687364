/*
 * French Pharmacode on/off setting; it reports its own symbology type, and its parcel form carries
 * only the enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * French Pharmacode settings: only the enable state, which starts FALSE.
 */
public class FrenchPharmacode extends SimpleSymbology {
	public FrenchPharmacode() {
		super(Enable_State.FALSE);
	}

	public FrenchPharmacode(Parcel in) {
		// Chains to this() for the FALSE default, then readFromParcel replaces it, so the result
		// holds the sender's state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.FrenchPharmacode;
	}

	public static final Creator<FrenchPharmacode> CREATOR = creator(FrenchPharmacode::new, FrenchPharmacode[]::new);
}
