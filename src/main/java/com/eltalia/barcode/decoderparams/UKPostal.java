/*
 * UK Postal on/off setting; its one enable state is the whole parcel form, read back by the Parcel
 * constructor.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * UK Postal settings: only the enable state, which starts FALSE.
 */
public class UKPostal extends SimpleSymbology {
	public UKPostal() {
		super(Enable_State.FALSE);
	}

	public UKPostal(Parcel in) {
		// this() sets FALSE, and readFromParcel then replaces it with the parcelled value.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.UKPostal;
	}

	public static final Creator<UKPostal> CREATOR = creator(UKPostal::new, UKPostal[]::new);
}
