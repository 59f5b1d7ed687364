/*
 * Carries the module's model name, serial number and firmware version as three strings;
 * GetDeviceInfo returns one as a new object rather than filling one in place.
 */
package com.eltalia.rfid;

import android.os.Parcel;

/**
 * Identity of the RFID module.
 */
public class DeviceInfo extends RfidSettings {
	public String ModelName;
	public String SerialNumber;
	public String FirmwareVersion;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ModelName);
		dest.writeString(SerialNumber);
		dest.writeString(FirmwareVersion);
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Reads in the order the strings were written, model, serial, firmware; any other order
		// would put each string in the wrong field.
		ModelName = in.readString();
		SerialNumber = in.readString();
		FirmwareVersion = in.readString();
	}

	public static final Creator<DeviceInfo> CREATOR = creator(DeviceInfo::new, DeviceInfo[]::new);
}
