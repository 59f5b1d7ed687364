package com.belnozo.BTPort;

import android.bluetooth.BluetoothSocket;

import com.belnozo.RFIDLibrary.DLRFIDException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.TooManyListenersException;

/**
 * A Bluetooth serial (SPP) connection to a reader over a socket the caller made. Once a listener is added, a thread reads the socket and hands
 * every chunk it receives to that listener, until the port is closed.
 */
public class BTSPPort
{
	private final BluetoothSocket TheSocket;
	private BTSPPortEventListener Listener;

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

	public synchronized void addEventListener(BTSPPortEventListener listener) throws TooManyListenersException
	{
		if (Listener != null)
			throw new TooManyListenersException();
		Listener = listener;
		Thread reader = new Thread(new Runnable() {
			public void run()
			{
				byte[] chunk = new byte[4096];
				try {
					InputStream in = getInputStream();
					for (int n = in.read(chunk); n >= 0; n = in.read(chunk)) {
						BTSPPortEventListener l = Listener;
						if (n > 0 && l != null)
							l.onDataEvent(new BTSPPortEvent(BTSPPort.this, Arrays.copyOf(chunk, n)));
					}
				} catch (IOException e) {
					// the port was closed
				}
			}
		}, "BTSPPort reader");
		reader.setDaemon(true);
		reader.start();
	}

	public synchronized void removeEventListener(BTSPPortEventListener listener)
	{
		if (Listener == listener)
			Listener = null;
	}

	public void close() throws DLRFIDException
	{
		try {
			TheSocket.close();
		} catch (IOException e) {
			throw new DLRFIDException("@ Bluetooth Communication Error");
		}
	}
}
