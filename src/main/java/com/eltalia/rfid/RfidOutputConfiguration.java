package com.eltalia.rfid;

/**
 * How the RFID service outputs the data it reads.
 */
public class RfidOutputConfiguration extends RfidSettings {
	public static final Creator<RfidOutputConfiguration> CREATOR = creator(RfidOutputConfiguration::new, RfidOutputConfiguration[]::new);
}
