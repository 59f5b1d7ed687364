/*
 * Chinese 2 of 5 settings: an enable state starting FALSE, plus the type tag that ReaderManager
 * dispatches on.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Chinese 2 of 5 settings: only the enable state, which starts FALSE.
 */
public class Chinese2Of5 extends SimpleSymbology {
	public Chinese2Of5() {
		super(Enable_State.FALSE);
	}

	public Chinese2Of5(Parcel in) {
		this();
		// Runs after this(), so the parcel's state replaces the FALSE default rather than the
		// reverse.
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Chinese2Of5;
	}

	public static final Creator<Chinese2Of5> CREATOR = creator(Chinese2Of5::new, Chinese2Of5[]::new);
}
