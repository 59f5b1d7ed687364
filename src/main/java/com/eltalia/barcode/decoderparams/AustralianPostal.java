/*
 * Australian Postal settings with only an enable state, FALSE until changed, parcelled by the
 * CREATOR that SimpleSymbology.creator builds.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Australian Postal settings: only the enable state, which starts FALSE.
 */
public class AustralianPostal extends SimpleSymbology {
	public AustralianPostal() {
		super(Enable_State.FALSE);
	}

	public AustralianPostal(Parcel in) {
		// The default is set first, then overwritten from the parcel.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.AustralianPostal;
	}

	public static final Creator<AustralianPostal> CREATOR = creator(AustralianPostal::new, AustralianPostal[]::new);
}
