/*
 * Adapts a Bluetooth socket given by the caller to StreamPort. connect opens the socket, and both
 * streams come straight from it. fire wraps each chunk that StreamPort's reader thread reads in a
 * BTSPPortEvent for the listener.
 */
package com.belnozo.BTPort;

import android.bluetooth.BluetoothSocket;

import com.belnozo.RFIDLibrary.DLRFIDException;
import com.belnozo.StreamPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Bluetooth serial (SPP) connection to a reader, over a socket the caller made.
 */
public class BTSPPort extends StreamPort<BTSPPortEventListener>
{
	private final BluetoothSocket TheSocket;

	public BTSPPort(BluetoothSocket socket)
	{
		TheSocket = socket;
	}

	public void connect() throws IOException
	{
		TheSocket.connect();
	}

	public InputStream getInputStream() throws IOException
	{
		return TheSocket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return TheSocket.getOutputStream();
	}

	protected void fire(BTSPPortEventListener listener, byte[] data)
	{
		listener.onDataEvent(new BTSPPortEvent(this, data));
	}

	public void close() throws DLRFIDException
	{
		try {
			TheSocket.close();
		} catch (IOException e) {
			// The IOException's message is not kept, so callers only see the library's own "@ "
			// text.
			throw new DLRFIDException("@ Bluetooth Communication Error");
		}
	}
}
