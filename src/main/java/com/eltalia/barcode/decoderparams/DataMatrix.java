/*
 * Data Matrix on/off setting; SetIneffective from the base class can replace the state with
 * NotSupport.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * Data Matrix settings: only the enable state, which starts TRUE.
 */
public class DataMatrix extends SimpleSymbology {
	public DataMatrix() {
		super(Enable_State.TRUE);
	}

	public DataMatrix(Parcel in) {
		// this() gives the TRUE default, and readFromParcel then overwrites it with the single
		// serialized value.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.DataMatrix;
	}

	public static final Creator<DataMatrix> CREATOR = creator(DataMatrix::new, DataMatrix[]::new);
}
