/*
 * EAN-13 on/off setting; the type it reports is what Compare checks before it compares the enable
 * states.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * EAN-13 settings: only the enable state, which starts TRUE.
 */
public class Ean13 extends SimpleSymbology {
	public Ean13() {
		super(Enable_State.TRUE);
	}

	public Ean13(Parcel in) {
		// The TRUE default from this() stands only until readFromParcel reads the sent state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Ean13;
	}

	public static final Creator<Ean13> CREATOR = creator(Ean13::new, Ean13[]::new);
}
