/*
 * EAN-8 on/off setting, parcelled as one serialized enable state through the base class.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * EAN-8 settings: only the enable state, which starts TRUE.
 */
public class Ean8 extends SimpleSymbology {
	public Ean8() {
		super(Enable_State.TRUE);
	}

	public Ean8(Parcel in) {
		// this() sets TRUE, and readFromParcel then overwrites it with the parcelled value.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Ean8;
	}

	public static final Creator<Ean8> CREATOR = creator(Ean8::new, Ean8[]::new);
}
