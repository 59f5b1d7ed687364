package com.eltalia.rfid;

import android.os.Parcel;

/**
 * An EPC filter: when enabled, it matches the tags whose EPC starts with EPC.
 */
public class RfidEpcFilter extends RfidSettings {
	public boolean Enable;
	public byte[] EPC;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBoolean(Enable);
		dest.writeByteArray(EPC);
	}

	@Override
	public void readFromParcel(Parcel in) {
		Enable = in.readBoolean();
		EPC = in.createByteArray();
	}

	public static final Creator<RfidEpcFilter> CREATOR = creator(RfidEpcFilter::new, RfidEpcFilter[]::new);
}
