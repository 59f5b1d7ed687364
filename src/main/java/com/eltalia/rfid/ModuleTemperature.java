/*
 * Wraps one int temperature, filled in place by GetModuleTemperature through readFromParcel, which
 * reads the single int that writeToParcel writes.
 */
package com.eltalia.rfid;

import android.os.Parcel;

/**
 * Temperature of the module in degrees Celsius.
 */
public class ModuleTemperature extends RfidSettings {
	public int Temperature;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Temperature);
	}

	@Override
	public void readFromParcel(Parcel in) {
		Temperature = in.readInt();
	}

	public static final Creator<ModuleTemperature> CREATOR = creator(ModuleTemperature::new, ModuleTemperature[]::new);
}
