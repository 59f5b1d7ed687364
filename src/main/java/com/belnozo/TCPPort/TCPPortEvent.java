package com.belnozo.TCPPort;

import java.util.EventObject;

/**
 * Bytes received on a TCPPort.
 */
public class TCPPortEvent extends EventObject
{
	private final byte[] Data;

	public TCPPortEvent(TCPPort source, byte[] data)
	{
		super(source);
		Data = data;
	}

	public byte[] getData()
	{
		return Data;
	}
}
