/*
 * UPC-A on/off setting; it reports UpcA, and its parcel carries only the enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * UPC-A settings: only the enable state, which starts TRUE.
 */
public class UpcA extends SimpleSymbology {
	public UpcA() {
		super(Enable_State.TRUE);
	}

	public UpcA(Parcel in) {
		// this() gives the TRUE default, which readFromParcel then overwrites.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.UpcA;
	}

	public static final Creator<UpcA> CREATOR = creator(UpcA::new, UpcA[]::new);
}
