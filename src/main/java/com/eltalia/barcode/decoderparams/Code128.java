/*
 * Code 128 on/off setting; the object names its own type, so a dispatcher can tell it apart from
 * other SimpleSymbology subclasses.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Code 128 settings: only the enable state, which starts TRUE.
 */
public class Code128 extends SimpleSymbology {
	public Code128() {
		super(Enable_State.TRUE);
	}

	public Code128(Parcel in) {
		// The TRUE default from this() is always replaced by the value read from the parcel.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.Code128;
	}

	public static final Creator<Code128> CREATOR = creator(Code128::new, Code128[]::new);
}
