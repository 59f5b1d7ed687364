/*
 * DotCode on/off setting; it reports DotCode, and a parcel carries only its one enable state.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * DotCode settings: only the enable state, which starts FALSE.
 */
public class DotCode extends SimpleSymbology {
	public DotCode() {
		super(Enable_State.FALSE);
	}

	public DotCode(Parcel in) {
		// Chains to this(), so FALSE is set first and then replaced by the value readFromParcel
		// reads.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.DotCode;
	}

	public static final Creator<DotCode> CREATOR = creator(DotCode::new, DotCode[]::new);
}
