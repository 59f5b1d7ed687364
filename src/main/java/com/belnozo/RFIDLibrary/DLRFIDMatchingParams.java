package com.belnozo.RFIDLibrary;

/**
 * Antenna impedance matching algorithm, held by the code the reader uses for it.
 */
public class DLRFIDMatchingParams
{
	/** The reader's default matching algorithm; its code is not known here and goes out as 0. */
	public static final DLRFIDMatchingParams RPCMATCHRFALG = new DLRFIDMatchingParams(0);

	private final int Value;

	public DLRFIDMatchingParams(int value)
	{
		Value = value;
	}

	public int getIntValue()
	{
		return Value;
	}
}
