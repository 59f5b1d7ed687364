package com.jalrotor.shaded.zebra.rfid.api3;

class b2
{
	public static final b2 b = new b2("CONNECTION_IDLE", 0);
	public static final b2 c = new b2("CONNECTED", 1);
	public static final b2 d = new b2("READER_EXCEPTION", 2);
	public static final b2 e = new b2("CONNECTION_LOST", 3);
	public static final b2 f = new b2("READER_INITIATED_DISCONNECTION", 4);

	private final String a;
	/**
	 * The ordinal is not stored, so instances differ only by name and identity.
	 */
	private b2(String a, int ordinal)
	{
		this.a = a;
	}

	@Override
	public String toString()
	{
		return a;
	}
}
