package com.belnozo.RFIDLibrary;

/**
 * A group select/unselect operation, held by the code the reader uses for it.
 */
public class DLRFIDSelUnselOptions
{
	private final short Value;

	public DLRFIDSelUnselOptions(short value)
	{
		Value = value;
	}

	public short getShortValue()
	{
		return Value;
	}
}
