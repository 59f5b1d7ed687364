package com.belnozo.RFIDLibrary;

/**
 * A reserved channel type, sent to the reader as its text.
 */
@Deprecated
public class DLRFIDChannelReservedType
{
	private final String Type;

	public DLRFIDChannelReservedType(String type)
	{
		Type = type;
	}

	public String GetType()
	{
		return Type;
	}
}
