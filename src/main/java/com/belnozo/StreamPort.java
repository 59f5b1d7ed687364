package com.belnozo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EventListener;
import java.util.TooManyListenersException;

/**
 * A connection to a reader whose received bytes come as events: once a listener is added, a
 * thread reads the input stream and hands every chunk to that listener, until the port is closed.
 */
public abstract class StreamPort<L extends EventListener>
{
	private volatile L Listener;
	private Thread Reader;

	public abstract InputStream getInputStream() throws IOException;

	protected abstract void fire(L listener, byte[] data);

	public synchronized void addEventListener(L listener) throws TooManyListenersException
	{
		if (Listener != null)
			throw new TooManyListenersException();
		Listener = listener;
		if (Reader != null && Reader.isAlive())
			return;
		Thread reader = new Thread(new Runnable() {
			public void run()
			{
				byte[] chunk = new byte[4096];
				try {
					InputStream in = getInputStream();
					for (int n = in.read(chunk); n >= 0; n = in.read(chunk)) {
						L l = Listener;
						if (n > 0 && l != null)
							fire(l, Arrays.copyOf(chunk, n));
					}
				} catch (IOException e) {
					// the port was closed
				}
			}
		}, getClass().getSimpleName() + " reader");
		reader.setDaemon(true);
		reader.start();
		Reader = reader;
	}

	public synchronized void removeEventListener(L listener)
	{
		if (Listener == listener)
			Listener = null;
	}
}
