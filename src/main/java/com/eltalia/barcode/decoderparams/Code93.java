/*
 * Code 93 on/off setting; Compare in the base class matches two objects only when both report
 * Code93 and equal states.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Code 93 settings: only the enable state, which starts TRUE.
 */
public class Code93 extends SimpleSymbology {
	public Code93() {
		super(Enable_State.TRUE);
	}

	public Code93(Parcel in) {
		// this() runs first so readFromParcel can overwrite the TRUE default with the sent value.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Code93;
	}

	public static final Creator<Code93> CREATOR = creator(Code93::new, Code93[]::new);
}
