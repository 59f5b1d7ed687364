package com.belnozo.RFIDLibrary;

/**
 * A regional RF regulation, held by the code the reader uses for it.
 */
public class DLRFIDRFRegulations
{
	private final short Value;

	public DLRFIDRFRegulations(short value)
	{
		Value = value;
	}

	public short getshortValue()
	{
		return Value;
	}
}
