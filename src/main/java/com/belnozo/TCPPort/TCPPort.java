package com.belnozo.TCPPort;

import com.belnozo.RFIDLibrary.DLRFIDException;
import com.belnozo.StreamPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A TCP connection to a reader.
 */
public class TCPPort extends StreamPort<TCPPortEventListener>
{
	private Socket TheSocket;

	public void connect(String host, int port) throws IOException
	{
		TheSocket = new Socket(host, port);
	}

	public InputStream getInputStream() throws IOException
	{
		return TheSocket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return TheSocket.getOutputStream();
	}

	protected void fire(TCPPortEventListener listener, byte[] data)
	{
		listener.onDataEvent(new TCPPortEvent(this, data));
	}

	public void close() throws DLRFIDException
	{
		try {
			TheSocket.close();
		} catch (IOException e) {
			throw new DLRFIDException("@ TCP Communication Error");
		}
	}
}
