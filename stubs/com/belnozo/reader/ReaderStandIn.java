// Stand-in for the DL RFID reader device: not the real reader; see README.
package com.belnozo.reader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the RFID reader device: not the real reader; see README. It serves the reader's
 * packet protocol on a loopback socket, or on any pair of streams (such as a Robolectric
 * BluetoothSocket's), and answers from the tags in its field and the settings it was given. Like
 * a reader, it can also push tag reports to a DLRFIDReceiver.
 */
public class ReaderStandIn {
	/** A tag in the field. */
	public static class Tag {
		public final byte[] Epc;
		/** Memory banks: 0 reserved, 1 EPC, 2 TID, 3 user. */
		public final byte[][] Banks = new byte[4][16];
		public int KillPassword;
		/** Lock bits of the Gen2 lock payload's action field. */
		public int Lock;
		public boolean Killed;
		/** What the tag answers to each custom command. */
		public final Map<Integer, byte[]> Answers = new HashMap<>();
		/** The custom commands it received: the command byte, then its arguments. */
		public final List<byte[]> Commands = new CopyOnWriteArrayList<>();

		public Tag(byte[] epc) {
			Epc = epc;
		}
	}

	private record Avp(int id, byte[] value) {
		int number() {
			return value.length == 2 ? ByteBuffer.wrap(value).getShort() : ByteBuffer.wrap(value).getInt();
		}
	}

	private interface Job {
		void run() throws Exception;
	}

	// Get command, the AVP it answers with, and the AVP its value is set through.
	private static final int[][] GETS = {{0x7C, 92, 92}, {0x9E, 118, 118}, {115, 82, 150}, {121, 84, 84},
			{162, 119, 119}, {134, 105, 105}};

	public final List<Tag> Tags = new CopyOnWriteArrayList<>();
	/** Settings by the AVP that carries them: a set command keeps every AVP it brings. */
	public final Map<Integer, byte[]> Settings = new ConcurrentHashMap<>();
	private volatile boolean Aborted;
	private Socket Push;

	/** Serves each connection to the returned loopback port. */
	public int listen() throws IOException {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		start(() -> {
			while (true) {
				Socket s = server.accept();
				serve(s.getInputStream(), s.getOutputStream());
			}
		});
		return server.getLocalPort();
	}

	/** Reads request packets from in and writes the answers to out. */
	public void serve(InputStream in, OutputStream out) {
		start(() -> {
			DataInputStream d = new DataInputStream(in);
			for (int b; (b = d.read()) >= 0; ) {
				if (b == 0xAB) {
					Aborted = true;
					continue;
				}
				byte[] head = new byte[9];
				d.readFully(head);
				byte[] body = new byte[ByteBuffer.wrap(head, 7, 2).getShort() - 10];
				d.readFully(body);
				answer(ByteBuffer.wrap(head, 1, 2).getShort(), parse(body), out);
			}
		});
	}

	/** Sends a DLRFIDReceiver on this machine a report of the tags in the field, with this event code. */
	public void push(int port, String source, int event) throws Exception {
		for (int i = 0; Push == null; i++) {
			try {
				Push = new Socket(InetAddress.getLoopbackAddress(), port);
			} catch (ConnectException e) {
				if (i > 100)
					throw e;
				Thread.sleep(20);
			}
		}
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		for (Tag t : live()) {
			r.writeBytes(stamp());
			r.writeBytes(avp(15, number(2, t.Epc.length)));
			r.writeBytes(avp(17, t.Epc));
			r.writeBytes(avp(251, text(source)));
			r.writeBytes(avp(14, number(4, event)));
		}
		send(Push.getOutputStream(), 0, 117, r.toByteArray(), 0);
	}

	private void answer(int pid, List<Avp> q, OutputStream out) throws Exception {
		int cmd = q.get(0).number();
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		int status = 0;
		int[] get = Arrays.stream(GETS).filter(g -> g[0] == cmd).findFirst().orElse(null);
		Avp epc = find(q, 17);
		Tag tag = epc == null ? null : live().stream().filter(t -> Arrays.equals(t.Epc, epc.value)).findFirst().orElse(null);
		if (get != null) {
			byte[] value = Settings.get(get[2]);
			if (value == null)
				status = 128;
			else
				r.writeBytes(avp(get[1], value));
		} else if (cmd == 19) {
			String source = new String(find(q, 251).value, 0, find(q, 251).value.length - 1);
			for (Tag t : live()) {
				r.writeBytes(avp(251, text(source)));
				r.writeBytes(avp(34, text("Ant0")));
				r.writeBytes(stamp());
				r.writeBytes(avp(18, number(2, 3)));
				r.writeBytes(avp(15, number(2, t.Epc.length)));
				r.writeBytes(avp(17, t.Epc));
			}
			Avp options = find(q, 103);
			if (options != null && (options.number() & 2) != 0) {
				// Event inventory: the reply comes first, then the tags as a stream of AVPs.
				Aborted = false;
				send(out, pid, cmd, new byte[0], 0);
				Thread.sleep(100);
				if (!Aborted)
					out.write(r.toByteArray());
				out.write(avp(2, number(2, 0)));
				out.flush();
				return;
			}
		} else if (cmd >= 150 && cmd <= 153 || cmd == 168) {
			status = tag == null ? 202 : tagCommand(cmd, tag, q, r);
		} else {
			for (Avp a : q.subList(1, q.size()))
				Settings.put(a.id(), a.value());
		}
		send(out, pid, cmd, r.toByteArray(), status);
	}

	private static int tagCommand(int cmd, Tag t, List<Avp> q, ByteArrayOutputStream r) {
		if (cmd == 153) {
			if (find(q, 115).number() != t.KillPassword)
				return 213;
			t.Killed = true;
		} else if (cmd == 152) {
			// Gen2 lock payload: 10 mask bits, then 10 action bits
			int payload = find(q, 114).number(), mask = payload >> 10 & 0x3FF;
			t.Lock = t.Lock & ~mask | payload & mask;
		} else if (cmd == 168) {
			byte command = find(q, 121).value()[0];
			Avp args = find(q, 77);
			ByteBuffer got = ByteBuffer.allocate(1 + (args == null ? 0 : args.value().length)).put(command);
			t.Commands.add((args == null ? got : got.put(args.value())).array());
			if (t.Answers.containsKey((int) command))
				r.writeBytes(avp(77, t.Answers.get((int) command)));
		} else {
			int bank = find(q, 113).number(), address = find(q, 78).number(), length = find(q, 80).number();
			byte[] memory = t.Banks[bank];
			if (address + length > memory.length)
				return 205;
			if (cmd == 150)
				r.writeBytes(avp(77, Arrays.copyOfRange(memory, address, address + length)));
			else if ((t.Lock >> 2 * (3 - bank) + 1 & 1) != 0)
				return 209; // the bank's field is write-locked
			else
				System.arraycopy(find(q, 77).value(), 0, memory, address, length);
		}
		return 0;
	}

	private List<Tag> live() {
		return Tags.stream().filter(t -> !t.Killed).toList();
	}

	private static List<Avp> parse(byte[] body) {
		List<Avp> avps = new ArrayList<>();
		ByteBuffer b = ByteBuffer.wrap(body);
		while (b.remaining() >= 6) {
			b.getShort();
			byte[] value = new byte[b.getShort() - 6];
			int id = b.getShort();
			b.get(value);
			avps.add(new Avp(id, value));
		}
		return avps;
	}

	private static Avp find(List<Avp> avps, int id) {
		return avps.stream().filter(a -> a.id() == id).findFirst().orElse(null);
	}

	private static void send(OutputStream out, int pid, int cmd, byte[] avps, int status) throws IOException {
		int length = 26 + avps.length;
		out.write(ByteBuffer.allocate(length).putShort((short) 1).putShort((short) pid).putInt(0x5358)
				.putShort((short) length).put(avp(1, number(2, cmd))).put(avps).put(avp(2, number(2, status))).array());
		out.flush();
	}

	private static byte[] avp(int id, byte[] value) {
		return ByteBuffer.allocate(6 + value.length).putShort((short) 0).putShort((short) (6 + value.length))
				.putShort((short) id).put(value).array();
	}

	private static byte[] number(int size, int value) {
		return size == 2 ? ByteBuffer.allocate(2).putShort((short) value).array() : ByteBuffer.allocate(4).putInt(value).array();
	}

	private static byte[] text(String value) {
		return Arrays.copyOf(value.getBytes(), value.length() + 1);
	}

	// Seconds and microseconds of now.
	private static byte[] stamp() {
		long now = System.currentTimeMillis();
		return avp(16, ByteBuffer.allocate(8).putInt((int) (now / 1000)).putInt((int) (now % 1000 * 1000)).array());
	}

	private static void start(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// the link closed
			}
		}, "ReaderStandIn");
		t.setDaemon(true);
		t.start();
	}
}
