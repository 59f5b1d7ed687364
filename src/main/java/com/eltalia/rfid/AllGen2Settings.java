package com.eltalia.rfid;

/**
 * The Gen2 settings of all work modes, as the service keeps them.
 */
public class AllGen2Settings extends RfidSettings {
	public static final Creator<AllGen2Settings> CREATOR = creator(AllGen2Settings::new, AllGen2Settings[]::new);
}
