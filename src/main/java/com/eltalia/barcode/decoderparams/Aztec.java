/*
 * Aztec settings holding only an enable state, TRUE by default; GetSymbologyType lets
 * SimpleSymbology.Compare tell it apart.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Aztec settings: only the enable state, which starts TRUE.
 */
public class Aztec extends SimpleSymbology {
	public Aztec() {
		super(Enable_State.TRUE);
	}

	public Aztec(Parcel in) {
		this();
		// this() sets the default, which readFromParcel then replaces.
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Aztec;
	}

	public static final Creator<Aztec> CREATOR = creator(Aztec::new, Aztec[]::new);
}
