package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a scanner on its SSI byte pipe: not the real device; see README. Run on a thread, it
 * reads the host's frames (length, opcode, source, status, data, checksum) and answers them: an
 * ACK for each command, SSI_SCANNER_INIT for host init (after which decode data goes out as ADF
 * tags), and for a management command the RSM reply (length, opcode, status, body) read from or
 * written to the attributes it was given; flash records are kept. A pulled trigger sends the
 * barcode presented to it as a decode frame.
 */
public class SsiScannerStandIn implements Runnable {
	private final InputStream fromHost;
	private final OutputStream toHost;
	/** Attribute id to its type byte and value bytes, as they travel in RSM messages. */
	private final Map<Integer, byte[]> attributes;
	/** Opcode and data of every frame the host sent. */
	public final List<byte[]> received = java.util.Collections.synchronizedList(new ArrayList<byte[]>());
	public final ByteArrayOutputStream flash = new ByteArrayOutputStream();
	private boolean ssiPlus;
	private String barcode;
	private int barcodeType;

	public SsiScannerStandIn(InputStream fromHost, OutputStream toHost, Map<Integer, byte[]> attributes) {
		this.fromHost = fromHost;
		this.toHost = toHost;
		this.attributes = attributes;
	}

	/** The barcode under the scanner's window, decoded when the trigger is pulled. */
	public synchronized void present(String data, int type) {
		barcode = data;
		barcodeType = type;
	}

	@Override
	public void run() {
		try {
			while (true) {
				// A pipe's reader sleeps up to a second in read() after an unflushed write, so the
				// host's frames are polled for.
				if (fromHost.available() == 0) {
					Thread.sleep(5);
					continue;
				}
				int length = fromHost.read();
				byte[] frame = new byte[length + 2];
				for (int i = 1; i < frame.length; )
					i += Math.max(0, fromHost.read(frame, i, frame.length - i));
				answer(frame[1] & 0xFF, Arrays.copyOfRange(frame, 4, length));
			}
		} catch (IOException | InterruptedException e) {
			// the host closed the pipe
		}
	}

	private synchronized void answer(int opcode, byte[] data) throws IOException {
		byte[] entry = new byte[data.length + 1];
		entry[0] = (byte) opcode;
		System.arraycopy(data, 0, entry, 1, data.length);
		received.add(entry);
		if (opcode == 0xD0 || opcode == 0xD1 || opcode == 0x96)
			return;
		if (opcode == 0x90) {
			ssiPlus = true;
			send(0x91, new byte[0]);
			return;
		}
		send(0xD0, new byte[0]);
		if (opcode == 0x80)
			send(0x80, rsm(data));
		else if (opcode == 0xE4 && barcode != null)
			send(0xF3, decodeData());
	}

	private byte[] decodeData() {
		byte[] text = barcode.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(barcodeType);
		if (ssiPlus) {
			out.write(0x01);
			out.write(text.length >> 8);
			out.write(text.length);
		}
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	/** Answers an RSM request: length (2 bytes), opcode, status, body. */
	private byte[] rsm(byte[] request) {
		int opcode = request[2] & 0xFF;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (opcode == 4) {
			for (int id : attributes.keySet()) {
				body.write(id >> 8);
				body.write(id);
			}
		} else if (opcode == 100) {
			flash.write(request, 4, request.length - 4);
		} else {
			for (int i = 4; i + 1 < request.length; ) {
				int id = (request[i] & 0xFF) << 8 | request[i + 1] & 0xFF;
				i += 2;
				if (opcode == 2) {
					byte[] value = attributes.get(id);
					if (value == null)
						continue;
					body.write(id >> 8);
					body.write(id);
					body.write(value[0]);
					body.write(0);
					body.write(value, 1, value.length - 1);
				} else {
					int end = i + 1 + size(request, i);
					attributes.put(id, Arrays.copyOfRange(request, i, end));
					i = end;
				}
			}
		}
		byte[] reply = new byte[body.size() + 4];
		reply[0] = (byte) (reply.length >> 8);
		reply[1] = (byte) reply.length;
		reply[2] = (byte) opcode;
		System.arraycopy(body.toByteArray(), 0, reply, 4, body.size());
		return reply;
	}

	/** Bytes of the value that follows the type byte at offset, its length word included. */
	private static int size(byte[] message, int offset) {
		switch (message[offset]) {
			case 'F': case 'B': case 'C': return 1;
			case 'I': case 'W': case 'X': return 2;
			case 'L': case 'D': return 4;
			default: return 2 + ((message[offset + 1] & 0xFF) << 8 | message[offset + 2] & 0xFF);
		}
	}

	private void send(int opcode, byte[] data) throws IOException {
		toHost.write(frame(opcode, 0, data));
		toHost.flush();
	}

	/** One SSI frame as a scanner sends it: length, opcode, source 0, status, data, checksum. */
	static byte[] frame(int opcode, int status, byte[] data) {
		byte[] frame = new byte[data.length + 6];
		frame[0] = (byte) (data.length + 4);
		frame[1] = (byte) opcode;
		frame[3] = (byte) status;
		System.arraycopy(data, 0, frame, 4, data.length);
		int sum = 0;
		for (int i = 0; i < data.length + 4; i++)
			sum += frame[i] & 0xFF;
		frame[data.length + 4] = (byte) (-sum >> 8);
		frame[data.length + 5] = (byte) -sum;
		return frame;
	}
}
