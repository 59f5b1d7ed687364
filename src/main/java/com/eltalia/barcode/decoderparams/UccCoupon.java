/*
 * UCC Coupon on/off setting; its parcel form is just the serialized enable state, written and read
 * by the base class.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

/**
 * UCC Coupon settings: only the enable state, which starts FALSE.
 */
public class UccCoupon extends SimpleSymbology {
	public UccCoupon() {
		super(Enable_State.FALSE);
	}

	public UccCoupon(Parcel in) {
		// this() sets FALSE first, then readFromParcel replaces it with the value that was sent.
		this();
		readFromParcel(in);
	}

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.UccCoupon;
	}

	public static final Creator<UccCoupon> CREATOR = creator(UccCoupon::new, UccCoupon[]::new);
}
