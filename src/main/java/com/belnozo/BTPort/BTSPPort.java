package com.belnozo.BTPort;

import android.bluetooth.BluetoothSocket;

import com.belnozo.RFIDLibrary.DLRFIDException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.TooManyListenersException;

/**
 * The reader's Bluetooth serial port link: a BluetoothSocket whose incoming bytes a thread hands
 * to the one listener, as they arrive.
 */
public class BTSPPort {
	private final BluetoothSocket Sock;
	private BTSPPortEventListener Listener;

	public BTSPPort(BluetoothSocket socket) {
		Sock = socket;
	}

	public void connect() throws IOException {
		Sock.connect();
	}

	public OutputStream getOutputStream() throws IOException {
		return Sock.getOutputStream();
	}

	public InputStream getInputStream() throws IOException {
		return Sock.getInputStream();
	}

	public synchronized void addEventListener(BTSPPortEventListener listener) throws TooManyListenersException {
		if (Listener != null)
			throw new TooManyListenersException();
		Listener = listener;
		new Thread(new Runnable() {
			public void run() {
				byte[] chunk = new byte[1024];
				try {
					InputStream in = Sock.getInputStream();
					for (int n; (n = in.read(chunk)) >= 0; ) {
						BTSPPortEventListener to = Listener;
						if (to != null && n > 0)
							to.onDataEvent(new BTSPPortEvent(Arrays.copyOf(chunk, n)));
					}
				} catch (IOException e) {
					// the socket was closed
				}
			}
		}, "BTSPPort").start();
	}

	public synchronized void removeEventListener(BTSPPortEventListener listener) {
		if (Listener == listener)
			Listener = null;
	}

	public void close() throws DLRFIDException {
		try {
			Sock.close();
		} catch (IOException e) {
			throw new DLRFIDException("@ Bluetooth Communication Error");
		}
	}
}
