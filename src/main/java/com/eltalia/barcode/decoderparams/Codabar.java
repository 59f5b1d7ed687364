/*
 * Codabar settings with only an enable state, on by default.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Codabar settings: only the enable state, which starts TRUE.
 */
public class Codabar extends SimpleSymbology {
	public Codabar() {
		super(Enable_State.TRUE);
	}

	public Codabar(Parcel in) {
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Codabar;
	}

	/**
	 * Rebuilds a Codabar from a parcel through the Parcel constructor, which reads the enable
	 * state over the TRUE default.
	 */
	public static final Creator<Codabar> CREATOR = creator(Codabar::new, Codabar[]::new);
}
