package com.jalrotor.shaded.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a barcode scanner speaking SSI at the other end of a byte pipe (the Bluetooth
 * serial link): not the real device; see README. It keeps the attributes it is given, answers RSM
 * management requests from them, acknowledges commands, records beeps and LEDs, and decodes the
 * barcode put in front of it when the host pulls the trigger. Host init is refused, so the host
 * talks plain SSI (no SSI+).
 */
public class SsiScannerStandIn extends Thread {
	private final InputStream fromHost;
	private final OutputStream toHost;
	/** Attribute id to its type letter followed by its value bytes. */
	private final Map<Integer, byte[]> attributes = new TreeMap<Integer, byte[]>();
	private final ArrayDeque<byte[]> barcodes = new ArrayDeque<byte[]>();
	public final List<Integer> beeps = new ArrayList<Integer>();
	public volatile int leds;
	public volatile boolean scanEnabled;

	public SsiScannerStandIn(InputStream fromHost, OutputStream toHost) {
		this.fromHost = fromHost;
		this.toHost = toHost;
		setDaemon(true);
	}

	public synchronized void setAttribute(int id, char type, byte[] value) {
		byte[] entry = new byte[value.length + 1];
		entry[0] = (byte) type;
		System.arraycopy(value, 0, entry, 1, value.length);
		attributes.put(id, entry);
	}

	/** The value bytes of an attribute, or null when the scanner has none. */
	public synchronized byte[] getAttribute(int id) {
		byte[] entry = attributes.get(id);
		return entry == null ? null : java.util.Arrays.copyOfRange(entry, 1, entry.length);
	}

	/** Puts a barcode of the given SSI code type in front of the scanner. */
	public synchronized void present(int type, String data) {
		byte[] symbol = new byte[data.length() + 1];
		symbol[0] = (byte) type;
		System.arraycopy(data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, symbol, 1, data.length());
		barcodes.add(symbol);
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				int length = read();
				byte[] packet = new byte[length + 2];
				packet[0] = (byte) length;
				for (int i = 1; i < packet.length; i++)
					packet[i] = (byte) read();
				int sum = 0;
				for (int i = 0; i < length; i++)
					sum += packet[i] & 0xFF;
				int checksum = (packet[length] & 0xFF) << 8 | packet[length + 1] & 0xFF;
				byte[] data = java.util.Arrays.copyOfRange(packet, 4, length);
				if (((-sum) & 0xFFFF) != checksum)
					send(0xD1, new byte[] {1});
				else
					answer(packet[1] & 0xFF, data);
			}
		} catch (IOException | InterruptedException e) {
			// the link is gone
		}
	}

	private int read() throws IOException, InterruptedException {
		while (fromHost.available() == 0)
			Thread.sleep(5);
		return fromHost.read();
	}

	private synchronized void answer(int opcode, byte[] data) throws IOException {
		switch (opcode) {
			case 0xD0: // the host's ACK
			case 0xD1: // and NAK need no answer
				return;
			case 0x80:
				send(0x80, manage(data));
				return;
			case 0xE6:
				beeps.add(data[0] & 0xFF);
				break;
			case 0xE7:
				leds |= data[0];
				break;
			case 0xE8:
				leds &= ~data[0];
				break;
			case 0xE9:
			case 0xEA:
				scanEnabled = opcode == 0xE9;
				break;
			case 0xE4: // start decode
				send(0xD0, new byte[0]);
				if (scanEnabled && !barcodes.isEmpty())
					send(0xF3, barcodes.poll());
				return;
			case 0xE5: // stop decode
			case 0xC4: // aim off
			case 0xC5: // aim on
				break;
			default: // host init (SSI+) and anything else is refused
				send(0xD1, new byte[] {1});
				return;
		}
		send(0xD0, new byte[0]);
	}

	/** Answers one RSM request: length (2), opcode, status, body. */
	private byte[] manage(byte[] request) {
		int opcode = request[2] & 0xFF;
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(0);
		reply.write(0);
		reply.write(opcode);
		reply.write(0);
		if (opcode == 2) {
			for (int i = 4; i + 1 < request.length; i += 2) {
				int id = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
				byte[] entry = attributes.get(id);
				if (entry == null)
					continue;
				reply.write(id >> 8);
				reply.write(id);
				reply.write(entry[0]);
				reply.write(0); // property
				if (ScannerBase.size((char) entry[0]) < 0) {
					reply.write((entry.length - 1) >> 8);
					reply.write(entry.length - 1);
				}
				reply.write(entry, 1, entry.length - 1);
			}
		} else if (opcode == 4) {
			for (int id : attributes.keySet()) {
				reply.write(id >> 8);
				reply.write(id);
			}
		} else if (opcode == 5 || opcode == 6) {
			int i = 4;
			while (i + 3 <= request.length) {
				int id = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
				char type = (char) (request[i + 2] & 0xFF);
				i += 3;
				int size = ScannerBase.size(type);
				if (size < 0) {
					size = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
					i += 2;
				}
				setAttribute(id, type, java.util.Arrays.copyOfRange(request, i, i + size));
				i += size;
			}
		}
		byte[] bytes = reply.toByteArray();
		bytes[0] = (byte) (bytes.length >> 8);
		bytes[1] = (byte) bytes.length;
		return bytes;
	}

	/** Sends one SSI packet: length, opcode, source (0, the decoder), status, data, checksum. */
	private void send(int opcode, byte[] data) throws IOException {
		int length = data.length + 4;
		byte[] packet = new byte[length + 2];
		packet[0] = (byte) length;
		packet[1] = (byte) opcode;
		System.arraycopy(data, 0, packet, 4, data.length);
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += packet[i] & 0xFF;
		packet[length] = (byte) (-sum >> 8);
		packet[length + 1] = (byte) -sum;
		toHost.write(packet);
		toHost.flush();
	}
}
