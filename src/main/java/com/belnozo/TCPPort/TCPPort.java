package com.belnozo.TCPPort;

import com.belnozo.RFIDLibrary.DLRFIDException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.TooManyListenersException;

/**
 * The reader's TCP link: a Socket whose incoming bytes a thread hands to the one listener, as
 * they arrive.
 */
public class TCPPort {
	private Socket Sock;
	private TCPPortEventListener Listener;

	public void connect(String address, int port) throws IOException {
		Sock = new Socket(address, port);
	}

	public OutputStream getOutputStream() throws IOException {
		return Sock.getOutputStream();
	}

	public InputStream getInputStream() throws IOException {
		return Sock.getInputStream();
	}

	public synchronized void addEventListener(TCPPortEventListener listener) throws TooManyListenersException {
		if (Listener != null)
			throw new TooManyListenersException();
		Listener = listener;
		new Thread(new Runnable() {
			public void run() {
				byte[] chunk = new byte[1024];
				try {
					InputStream in = Sock.getInputStream();
					for (int n; (n = in.read(chunk)) >= 0; ) {
						TCPPortEventListener to = Listener;
						if (to != null && n > 0)
							to.onDataEvent(new TCPPortEvent(Arrays.copyOf(chunk, n)));
					}
				} catch (IOException e) {
					// the socket was closed
				}
			}
		}, "TCPPort").start();
	}

	public synchronized void removeEventListener(TCPPortEventListener listener) {
		if (Listener == listener)
			Listener = null;
	}

	public void close() throws DLRFIDException {
		try {
			Sock.close();
		} catch (IOException e) {
			throw new DLRFIDException("@ TCP Communication Error");
		}
	}
}
