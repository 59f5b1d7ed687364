/*
 * Trioptic Code 39 on/off setting, kept apart from Code39 by the type it reports, so Compare never
 * matches the two.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Trioptic Code 39 settings: only the enable state, which starts FALSE.
 */
public class TriopticCode39 extends SimpleSymbology {
	public TriopticCode39() {
		super(Enable_State.FALSE);
	}

	public TriopticCode39(Parcel in) {
		// Chains to this() for the FALSE default, which readFromParcel then overwrites.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.TriopticCode39;
	}

	public static final Creator<TriopticCode39> CREATOR = creator(TriopticCode39::new, TriopticCode39[]::new);
}
