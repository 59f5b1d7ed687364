/*
 * Code 11 on/off setting; GetSymbologyType tags the object, and its parcel form carries nothing
 * but the enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Code 11 settings: only the enable state, which starts FALSE.
 */
public class Code11 extends SimpleSymbology {
	public Code11() {
		super(Enable_State.FALSE);
	}

	public Code11(Parcel in) {
		// Chains to the default constructor, since one must be called, and then readFromParcel
		// overwrites the FALSE default.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Code11;
	}

	public static final Creator<Code11> CREATOR = creator(Code11::new, Code11[]::new);
}
