package com.belnozo.RFIDLibrary;

/** What an EM4325 tag answers to Get Sensor Data. */
public class EM4325TagData {
	private byte[] Sensordata;
	private byte[] UTC;
	private byte[] UID;

	public void SetSensordata(byte[] sensordata) {
		Sensordata = sensordata;
	}

	public void SetUTC(byte[] utc) {
		UTC = utc;
	}

	public void SetUID(byte[] uid) {
		UID = uid;
	}
}
