package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a barcode scanner at the far end of its serial link (the host's output stream and
 * readDataFromScanner): not the real device; see README. It speaks SSI (length, opcode, source,
 * status, data, checksum): it acknowledges commands, answers management (RSM) requests from the
 * attributes it was given, keeps the firmware records it is sent, records beeps and LEDs, and
 * answers a pulled trigger with a decode frame for the barcode put in front of it. It refuses host
 * init, so the host talks plain SSI.
 */
public class SsiScannerStandIn extends Thread {
	private final InputStream fromHost;
	private final OutputStream toHost;
	/** Attribute id to its type letter followed by its value bytes. */
	private final Map<Integer, byte[]> attributes = new TreeMap<Integer, byte[]>();
	private final ArrayDeque<byte[]> barcodes = new ArrayDeque<byte[]>();
	public final List<Integer> beeps = new CopyOnWriteArrayList<Integer>();
	public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
	public volatile int leds;
	public volatile boolean scanEnabled = true;
	public volatile boolean newFirmwareStarted;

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
		return entry == null ? null : Arrays.copyOfRange(entry, 1, entry.length);
	}

	/** Puts a barcode of the given SSI code type in front of the scanner. */
	public synchronized void present(int type, String data) {
		byte[] symbol = (" " + data).getBytes(StandardCharsets.ISO_8859_1);
		symbol[0] = (byte) type;
		barcodes.add(symbol);
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				int length = read();
				byte[] frame = new byte[length + 2];
				frame[0] = (byte) length;
				int sum = length;
				for (int i = 1; i < frame.length; i++) {
					frame[i] = (byte) read();
					if (i < length)
						sum += frame[i] & 0xFF;
				}
				int checksum = (frame[length] & 0xFF) << 8 | frame[length + 1] & 0xFF;
				if (((-sum) & 0xFFFF) != checksum)
					send(0xD1, new byte[] {1});
				else
					answer(frame[1] & 0xFF, Arrays.copyOfRange(frame, 4, length));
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
			case 0xD0: // the host's ACK, NAK, decode result and multipacket ACK need no answer
			case 0xD1:
			case 0x96:
			case 0x74:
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
			case 0xF7: // imager mode
				break;
			default: // host init (SSI+) and anything else is refused
				send(0xD1, new byte[] {1});
				return;
		}
		send(0xD0, new byte[0]);
	}

	private static int size(char type) {
		return "FBC".indexOf(type) >= 0 ? 1 : "IWX".indexOf(type) >= 0 ? 2 : "LD".indexOf(type) >= 0 ? 4 : -1;
	}

	/** Answers one RSM request (length (2), opcode, status, body) with the same header. */
	private byte[] manage(byte[] request) {
		int opcode = request[2] & 0xFF;
		int status = 0;
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(new byte[] {0, 0, (byte) opcode, 0}, 0, 4);
		if (opcode == 1) { // packet size
			reply.write(0);
			reply.write(240);
		} else if (opcode == 2) { // get: id, type, property, [length], value
			for (int i = 4; i + 1 < request.length; i += 2) {
				int id = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
				byte[] entry = attributes.get(id);
				if (entry == null)
					continue;
				reply.write(new byte[] {(byte) (id >> 8), (byte) id, entry[0], 0}, 0, 4);
				if (size((char) entry[0]) < 0) {
					reply.write((entry.length - 1) >> 8);
					reply.write(entry.length - 1);
				}
				reply.write(entry, 1, entry.length - 1);
			}
		} else if (opcode == 4) { // get all: the ids
			for (int id : attributes.keySet()) {
				reply.write(id >> 8);
				reply.write(id);
			}
		} else if (opcode == 5 || opcode == 6) { // set, store: id, type, [length], value
			for (int i = 4; i + 3 <= request.length; ) {
				int id = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
				char type = (char) (request[i + 2] & 0xFF);
				int size = size(type);
				i += 3;
				if (size < 0) {
					size = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
					i += 2;
				}
				setAttribute(id, type, Arrays.copyOfRange(request, i, i + size));
				i += size;
			}
		} else if (opcode == 100) { // firmware record: its type, then its data
			firmware.write(request, 5, request.length - 5);
		} else if (opcode == 101) {
			newFirmwareStarted = true;
		} else {
			status = 1; // an opcode it does not know
		}
		byte[] bytes = reply.toByteArray();
		bytes[3] = (byte) status;
		bytes[0] = (byte) (bytes.length >> 8);
		bytes[1] = (byte) bytes.length;
		return bytes;
	}

	/** Sends one SSI frame: length, opcode, source (0, the decoder), status, data, checksum. */
	private void send(int opcode, byte[] data) throws IOException {
		int length = data.length + 4;
		byte[] frame = new byte[length + 2];
		frame[0] = (byte) length;
		frame[1] = (byte) opcode;
		System.arraycopy(data, 0, frame, 4, data.length);
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += frame[i] & 0xFF;
		frame[length] = (byte) (-sum >> 8);
		frame[length + 1] = (byte) -sum;
		toHost.write(frame);
		toHost.flush();
	}
}
