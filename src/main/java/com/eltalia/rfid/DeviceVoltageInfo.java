package com.eltalia.rfid;

import android.os.Parcel;

/**
 * Battery state: charge in percent, voltage in millivolts and charge status (0 not charging).
 */
public class DeviceVoltageInfo extends RfidSettings {
	public int Percentage;
	public int Voltage;
	public int ChargeStatus;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Percentage);
		dest.writeInt(Voltage);
		dest.writeInt(ChargeStatus);
	}

	@Override
	public void readFromParcel(Parcel in) {
		Percentage = in.readInt();
		Voltage = in.readInt();
		ChargeStatus = in.readInt();
	}

	public static final Creator<DeviceVoltageInfo> CREATOR = creator(DeviceVoltageInfo::new, DeviceVoltageInfo[]::new);
}
