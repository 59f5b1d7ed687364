package com.belnozo.RFIDLibrary;

/**
 * Sensor data, UTC time and UID read from an EM4325 tag.
 */
public class EM4325TagData
{
	private byte[] Sensordata;
	private byte[] UTC;
	private byte[] UID;

	public void SetSensordata(byte[] sensordata)
	{
		Sensordata = sensordata;
	}

	public void SetUTC(byte[] utc)
	{
		UTC = utc;
	}

	public void SetUID(byte[] uid)
	{
		UID = uid;
	}

	public byte[] GetSensordata()
	{
		return Sensordata;
	}

	public byte[] GetUTC()
	{
		return UTC;
	}

	public byte[] GetUID()
	{
		return UID;
	}
}
