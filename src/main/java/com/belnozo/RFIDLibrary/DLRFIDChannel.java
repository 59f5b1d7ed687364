package com.belnozo.RFIDLibrary;

/**
 * A notification channel allocated on a reader: where it sends its tag events.
 */
@Deprecated
public class DLRFIDChannel
{
	private final String Name;
	private boolean Allocated = true;

	public DLRFIDChannel(DLRFIDReader reader, String name, String host, int port)
	{
		Name = name;
	}

	public DLRFIDChannel(DLRFIDReader reader, String name, DLRFIDChannelReservedType type, int port)
	{
		this(reader, name, type.GetType(), port);
	}

	public String GetName() throws DLRFIDException
	{
		if (!Allocated)
			throw new DLRFIDException("@ Invalid Object");
		return Name;
	}

	protected void Deallocate()
	{
		Allocated = false;
	}
}
