/*
 * Composite on/off setting; its parcel holds just the serialized enable state, which the Parcel
 * constructor reads back.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Composite settings: only the enable state, which starts FALSE.
 */
public class Composite extends SimpleSymbology {
	public Composite() {
		super(Enable_State.FALSE);
	}

	public Composite(Parcel in) {
		// Starts from the FALSE default through this(), then readFromParcel sets enable to the
		// value that was sent.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Composite;
	}

	public static final Creator<Composite> CREATOR = creator(Composite::new, Composite[]::new);
}
