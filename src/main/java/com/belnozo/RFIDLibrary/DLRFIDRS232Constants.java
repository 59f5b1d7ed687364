package com.belnozo.RFIDLibrary;

/**
 * A serial line setting (parity or flow control), held by the code the reader uses for it.
 */
public class DLRFIDRS232Constants
{
	private final int Value;

	public DLRFIDRS232Constants(int value)
	{
		Value = value;
	}

	public int getIntValue()
	{
		return Value;
	}
}
