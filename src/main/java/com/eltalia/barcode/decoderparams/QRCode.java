/*
 * QR Code on/off setting; a parcel holds one serialized enable state, which CREATOR reads back
 * through the Parcel constructor.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * QR Code settings: only the enable state, which starts TRUE.
 */
public class QRCode extends SimpleSymbology {
	public QRCode() {
		super(Enable_State.TRUE);
	}

	public QRCode(Parcel in) {
		// this() sets TRUE first; readFromParcel then overwrites it with the sent state.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.QRCode;
	}

	public static final Creator<QRCode> CREATOR = creator(QRCode::new, QRCode[]::new);
}
