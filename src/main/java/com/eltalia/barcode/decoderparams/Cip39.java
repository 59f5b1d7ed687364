/*
 * CIP 39 settings with only an enable state, off by default, parcelled through a CREATOR built by
 * SimpleSymbology.creator.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * CIP 39 settings: only the enable state, which starts FALSE.
 */
public class Cip39 extends SimpleSymbology {
	public Cip39() {
		super(Enable_State.FALSE);
	}

	public Cip39(Parcel in) {
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		// Compare matches two settings only when this type and the enable state both agree.
		return SymbologyType.Cip39;
	}

	public static final Creator<Cip39> CREATOR = creator(Cip39::new, Cip39[]::new);
}
