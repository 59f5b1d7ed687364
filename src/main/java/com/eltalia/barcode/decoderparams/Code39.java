/*
 * Code 39 on/off setting; it writes and reads one serialized enable state through the methods of
 * SimpleSymbology.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Code 39 settings: only the enable state, which starts TRUE.
 */
public class Code39 extends SimpleSymbology {
	public Code39() {
		super(Enable_State.TRUE);
	}

	public Code39(Parcel in) {
		// Chains to this() because a constructor must call one, then readFromParcel replaces the
		// TRUE default.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Code39;
	}

	public static final Creator<Code39> CREATOR = creator(Code39::new, Code39[]::new);
}
