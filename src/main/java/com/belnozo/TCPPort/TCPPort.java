package com.belnozo.TCPPort;

import com.belnozo.RFIDLibrary.DLRFIDException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.TooManyListenersException;

/**
 * A TCP connection to a reader. Once a listener is added, a thread reads the socket and hands
 * every chunk it receives to that listener, until the port is closed.
 */
public class TCPPort
{
	private Socket TheSocket;
	private TCPPortEventListener Listener;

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

	public synchronized void addEventListener(TCPPortEventListener listener) throws TooManyListenersException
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
						TCPPortEventListener l = Listener;
						if (n > 0 && l != null)
							l.onDataEvent(new TCPPortEvent(TCPPort.this, Arrays.copyOf(chunk, n)));
					}
				} catch (IOException e) {
					// the port was closed
				}
			}
		}, "TCPPort reader");
		reader.setDaemon(true);
		reader.start();
	}

	public synchronized void removeEventListener(TCPPortEventListener listener)
	{
		if (Listener == listener)
			Listener = null;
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
