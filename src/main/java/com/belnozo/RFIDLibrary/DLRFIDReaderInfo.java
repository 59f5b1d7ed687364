package com.belnozo.RFIDLibrary;

/**
 * The two fields of the reader's info string.
 */
public class DLRFIDReaderInfo
{
	private final String Model;
	private final String Serial;

	public DLRFIDReaderInfo(String model, String serial)
	{
		Model = model;
		Serial = serial;
	}

	public String GetModel()
	{
		return Model;
	}

	public String GetSerialNumber()
	{
		return Serial;
	}
}
