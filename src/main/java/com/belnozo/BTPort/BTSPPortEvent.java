/*
 * Carries one received chunk from a BTSPPort, and getData returns the stored array itself.
 */
package com.belnozo.BTPort;

import java.util.EventObject;

/**
 * Bytes received on a BTSPPort.
 */
public class BTSPPortEvent extends EventObject
{
	private final byte[] Data;

	public BTSPPortEvent(BTSPPort source, byte[] data)
	{
		super(source);
		Data = data;
	}

	public byte[] getData()
	{
		return Data;
	}
}
