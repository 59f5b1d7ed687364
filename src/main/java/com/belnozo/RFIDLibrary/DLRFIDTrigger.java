package com.belnozo.RFIDLibrary;

/**
 * A trigger allocated on a reader, fired by a timer or by an input line.
 */
@Deprecated
public class DLRFIDTrigger
{
	private final String Name;
	private boolean Allocated = true;

	public DLRFIDTrigger(DLRFIDReader reader, String name, int timer)
	{
		Name = name;
	}

	public DLRFIDTrigger(DLRFIDReader reader, String name, int ioName, int ioValue)
	{
		this(reader, name, 0);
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
