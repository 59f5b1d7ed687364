/*
 * Emulates a UHF reader module in memory: serve starts a daemon thread per link that reads frames,
 * checks each CRC and passes good ones to answer, which sends either the opcode's result or its
 * Status code through a writer thread fed by a queue. Command is synchronized, so tags, settings,
 * flash and the inventory cursor (seen and fetched) change one command at a time. Inventories,
 * reads and writes act on the given Tag objects and filters rather than on any radio, and the
 * 0xAA48 stream runs on its own thread until 0xAA49 or a newer stream replaces streamer.
 */
package com.zenmelio.module;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the UHF reader module: not the real module; see README. It takes the frames the
 * readers send (0xFF, length, opcode, data, and a CRC-16 over all but the 0xFF: polynomial 0x1021,
 * preset 0xFFFF, the bits shifted in at the low end) on a loopback socket or on the streams of a
 * Robolectric Bluetooth socket, and answers each from the tags and settings it was given, with a
 * two-byte status after the opcode: inventories (the R902 count and fetch, the SerialReader layout,
 * and the continuous stream of the 0xAA "Moduletech" commands), tag memory read and write, EPC
 * write, lock and kill, power, region, GPIO, the 0xAA OEM registers and region, and a firmware load
 * into its flash.
 */
public class ReaderModule {
	static final byte[] MODULETECH = "Moduletech".getBytes(StandardCharsets.US_ASCII);
	static final int OK = 0, NO_TAG = 0x0400, BAD_CMD = 0x0101, BAD_PARAM = 0x0105, BAD_REGION = 0x010B,
			CRC_ERR = 0x0200, FLASH_ERR = 0x0302, OVERRUN = 0x0423, LOCKED = 0x0424, BAD_KILL_PWD = 0x040C;
	static final int[] REGIONS = { 1, 3, 4, 6, 8, 10 };

	/** A Gen2 tag: its banks as words (reserved: kill and access passwords; EPC: CRC, PC, EPC). */
	public static class Tag {
		public final short[][] banks = new short[4][];
		/**
		 * Each tag reports this one RSSI, -60 unless a caller sets it, on every read, and
		 * inventories always give antenna 1 and a read count of 1, whereas a radio module measures
		 * signal strength afresh for each read.
		 */
		public int lockBits, rssi = -60;
		public boolean killed;

		public Tag(String epc, String tid, String user, int killPassword, int accessPassword) {
			banks[0] = new short[] { (short) (killPassword >> 16), (short) killPassword, (short) (accessPassword >> 16),
					(short) accessPassword };
			banks[2] = words(tid);
			banks[3] = words(user);
			setEpc(hex(epc));
		}

		void setEpc(byte[] epc) {
			short[] w = words(epc);
			banks[1] = new short[w.length + 2];
			System.arraycopy(w, 0, banks[1], 2, w.length);
			banks[1][1] = (short) (w.length << 11);
			banks[1][0] = (short) ~crc(bytes(banks[1], 1, w.length + 1), 0, 2 * w.length + 2);
		}

		public byte[] epc() {
			return bytes(banks[1], 2, banks[1].length - 2);
		}

		int password(int word) {
			return (banks[0][word] & 0xffff) << 16 | (banks[0][word + 1] & 0xffff);
		}

		/** PC, EPC and CRC, as an inventory reports them. */
		byte[] pcEpcCrc() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(bytes(banks[1], 1, banks[1].length - 1), 0, 2 * banks[1].length - 2);
			out.write(bytes(banks[1], 0, 1), 0, 2);
			return out.toByteArray();
		}
	}

	public final List<Tag> tags = new ArrayList<Tag>();
	public byte[] version = { 1, 0, 2, 7 };
	public int power = 30, region = 1, frequency = 915250;
	public int[] hopTable;
	public final boolean[] gpio = new boolean[4];
	public final Map<Integer, Integer> registers = new HashMap<Integer, Integer>();
	public final TreeMap<Integer, Byte> flash = new TreeMap<Integer, Byte>();
	public volatile boolean bootloader;
	volatile Thread streamer;
	final List<Tag> seen = new ArrayList<Tag>();
	int fetched;

	public ReaderModule(Tag... tags) {
		for (Tag t : tags)
			this.tags.add(t);
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	static short[] words(byte[] b) {
		short[] w = new short[b.length / 2];
		for (int i = 0; i < w.length; i++)
			w[i] = (short) ((b[2 * i] & 0xff) << 8 | (b[2 * i + 1] & 0xff));
		return w;
	}

	static short[] words(String s) {
		return words(hex(s));
	}

	static byte[] bytes(short[] w, int from, int count) {
		byte[] b = new byte[2 * count];
		for (int i = 0; i < count; i++) {
			b[2 * i] = (byte) (w[from + i] >> 8);
			b[2 * i + 1] = (byte) w[from + i];
		}
		return b;
	}

	static int crc(byte[] b, int off, int len) {
		int crc = 0xffff;
		for (int i = off; i < off + len; i++)
			for (int k = 7; k >= 0; k--) {
				int top = crc & 0x8000;
				crc = (crc << 1 | (b[i] >> k & 1)) & 0xffff;
				if (top != 0)
					crc ^= 0x1021;
			}
		return crc;
	}

	/** Serves the readers that connect to a loopback port; returns the port. */
	public int listen() throws IOException {
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					serve(s.getInputStream(), s.getOutputStream());
				}
			} catch (IOException ex) {
			}
		});
		return server.getLocalPort();
	}

	/** Answers the frames read from in (what the reader wrote) on out. */
	public void serve(final InputStream in, OutputStream link) {
		final OutputStream out = queued(link);
		daemon(() -> {
			try {
				while (true) {
					int b = in.read();
					if (b < 0)
						return;
					if (b != 0xff)
						continue;
					byte[] f = new byte[in.read() + 4];
					f[0] = (byte) (f.length - 4);
					read(in, f, 1, f.length - 1);
					byte[] data = new byte[f.length - 4];
					System.arraycopy(f, 2, data, 0, data.length);
					int crc = crc(f, 0, f.length - 2);
					if (f[f.length - 2] != (byte) (crc >> 8) || f[f.length - 1] != (byte) crc)
						send(out, f[1] & 0xff, CRC_ERR, new byte[0]);
					else
						answer(out, f[1] & 0xff, data);
				}
			} catch (IOException ex) {
			}
		});
	}

	/** Writes from one thread that lives as long as the module, as a pipe's writer must. */
	static OutputStream queued(final OutputStream out) {
		final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
		daemon(() -> {
			try {
				while (true) {
					out.write(queue.take());
					out.flush();
				}
			} catch (Exception ex) {
			}
		});
		return new OutputStream() {
			public void write(int b) {
				queue.add(new byte[] { (byte) b });
			}

			public void write(byte[] b, int off, int len) {
				queue.add(Arrays.copyOfRange(b, off, off + len));
			}
		};
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "reader module");
		t.setDaemon(true);
		t.start();
	}

	static void read(InputStream in, byte[] b, int off, int n) throws IOException {
		while (n > 0) {
			int got = in.read(b, off, n);
			if (got < 0)
				throw new IOException("closed");
			off += got;
			n -= got;
		}
	}

	void send(OutputStream out, int op, int status, byte[] data) throws IOException {
		byte[] f = new byte[data.length + 7];
		f[0] = (byte) 0xff;
		f[1] = (byte) data.length;
		f[2] = (byte) op;
		f[3] = (byte) (status >> 8);
		f[4] = (byte) status;
		System.arraycopy(data, 0, f, 5, data.length);
		int crc = crc(f, 1, data.length + 4);
		f[f.length - 2] = (byte) (crc >> 8);
		f[f.length - 1] = (byte) crc;
		synchronized (out) {
			out.write(f);
			out.flush();
		}
	}

	/** A failed command: its status. */
	static class Status extends Exception {
		final int code;

		Status(int code) {
			this.code = code;
		}
	}

	/** Reads a command's data in order. */
	static class Data {
		final byte[] bytes;
		int at;

		Data(byte[] bytes, int at) {
			this.bytes = bytes;
			this.at = at;
		}

		int next(int n) {
			int v = 0;
			for (int i = 0; i < n; i++)
				v = v << 8 | (bytes[at++] & 0xff);
			return v;
		}

		byte[] rest(int end) {
			byte[] r = new byte[end - at];
			System.arraycopy(bytes, at, r, 0, r.length);
			at = end;
			return r;
		}
	}

	/** A filter: a bank, a bit address and the bits to match, or to miss when inverted. */
	static class Filter {
		int bank = -1, address, length;
		boolean invert;
		byte[] bits;

		Filter(Data d) {
			int sel = d.next(1);
			if (sel == 0)
				return;
			bank = (sel & 0x7f) - 1;
			invert = (sel & 0x80) != 0;
			address = d.next(4);
			length = d.next(1);
			bits = d.rest(d.at + (length + 7) / 8);
		}

		boolean matches(Tag t) {
			if (t.killed)
				return false;
			if (bank < 0)
				return true;
			boolean same = true;
			for (int i = 0; i < length && same; i++) {
				int a = address + i;
				same = a / 16 < t.banks[bank].length
						&& ((t.banks[bank][a / 16] >> (15 - a % 16) & 1) == (bits[i / 8] >> (7 - i % 8) & 1));
			}
			return same != invert;
		}
	}

	List<Tag> found(Filter f) throws Status {
		List<Tag> list = new ArrayList<Tag>();
		for (Tag t : tags)
			if (f.matches(t))
				list.add(t);
		if (list.isEmpty())
			throw new Status(NO_TAG);
		return list;
	}

	/** Whether the bank (for reserved, the password at the word) is write-locked. */
	static boolean writeLocked(Tag t, int bank, int word) {
		int bit = bank == 0 ? (word < 2 ? 9 : 7) : 7 - 2 * bank;
		return (t.lockBits >> bit & 1) != 0;
	}

	void answer(OutputStream out, int op, byte[] data) throws IOException {
		byte[] reply = new byte[0];
		int status = OK;
		try {
			reply = command(out, op, new Data(data, 0));
		} catch (Status s) {
			status = s.code;
		} catch (RuntimeException ex) {
			status = BAD_PARAM;
		}
		if (reply != null)
			send(out, op, status, reply);
	}

	/** The reply's data, or null when the reply is sent otherwise. */
	synchronized byte[] command(OutputStream out, int op, Data d) throws Status, IOException {
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		switch (op) {
		case 0x03:
			// The reported version is only what the field holds: a firmware load into flash
			// followed by a boot never changes it, unlike a module that starts the image it was
			// given.
			return version;
		case 0x04:
		case 0x0C:
			// Booting only clears the bootloader flag; the stub neither checks nor runs what was
			// written to flash.
			bootloader = false;
			return r.toByteArray();
		case 0x09:
			bootloader = true;
			flash.clear();
			return r.toByteArray();
		case 0x01: {
			d.next(1);
			int address = d.next(4), words = d.next(1);
			byte[] bytes = d.rest(d.bytes.length);
			if (!bootloader || bytes.length != 4 * words)
				throw new Status(FLASH_ERR);
			for (int i = 0; i < bytes.length; i++)
				flash.put(address + i, bytes[i]);
			return r.toByteArray();
		}
		case 0x08: {
			int address = d.next(4), words = d.next(4);
			int[] sums = new int[4];
			for (int i = 0; i < 4 * words; i++) {
				Byte b = flash.get(address + i);
				if (b == null)
					throw new Status(FLASH_ERR);
				sums[i % 4] += b;
			}
			for (int k = 0; k < 4; k++)
				if ((byte) sums[k] != (byte) d.next(1))
					throw new Status(FLASH_ERR);
			return r.toByteArray();
		}
		case 0x21: {
			d.next(2);
			seen.clear();
			seen.addAll(found(new Filter(d)));
			fetched = 0;
			return new byte[] { (byte) (seen.size() >> 8), (byte) seen.size() };
		}
		case 0x29: {
			int flags = d.next(2);
			r.write(flags >> 8);
			r.write(flags);
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			int count = 0;
			for (; fetched < seen.size(); fetched++, count++) {
				byte[] id = seen.get(fetched).pcEpcCrc();
				if (list.size() + id.length + 12 > 240)
					break;
				Tag t = seen.get(fetched);
				if ((flags & 1) != 0) {
					list.write(0);
					list.write(1);
				}
				if ((flags & 2) != 0)
					list.write(t.rssi);
				if ((flags & 4) != 0)
					list.write(1);
				if ((flags & 8) != 0)
					put(list, frequency, 4);
				put(list, id.length, 2);
				list.write(id, 0, id.length);
			}
			r.write(fetched == seen.size() ? 1 : 0);
			r.write(count);
			r.write(list.toByteArray(), 0, list.size());
			return r.toByteArray();
		}
		case 0x22: {
			d.next(2);
			int flags = d.next(2);
			Filter f = new Filter(d);
			int[] emd = (flags & 0x80) != 0 ? new int[] { d.next(1), d.next(4), d.next(1) } : null;
			r.write(flags >> 8);
			r.write(flags);
			r.write(0);
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			int count = 0;
			for (Tag t : found(f)) {
				byte[] one = slbTag(t, flags, emd, 0, false);
				if (list.size() + one.length > 240)
					break;
				list.write(one, 0, one.length);
				count++;
			}
			r.write(count);
			r.write(list.toByteArray(), 0, list.size());
			return r.toByteArray();
		}
		case 0x28: {
			Tag t = access(d);
			int bank = d.next(1), address = d.next(4), count = d.next(1);
			if (address + count > t.banks[bank].length)
				throw new Status(OVERRUN);
			if (bank == 0 && (t.lockBits & 0x280) != 0 && !secured)
				throw new Status(LOCKED);
			return bytes(t.banks[bank], address, count);
		}
		case 0x24: {
			Tag t = access(d);
			d.next(1);
			int bank = d.next(1), address = d.next(4);
			short[] w = words(d.rest(d.bytes.length));
			if (address + w.length > t.banks[bank].length)
				throw new Status(OVERRUN);
			for (int i = 0; i < w.length; i++)
				if (writeLocked(t, bank, address + i) && !secured)
					throw new Status(LOCKED);
			System.arraycopy(w, 0, t.banks[bank], address, w.length);
			return r.toByteArray();
		}
		case 0x23: {
			Tag t = access(d);
			d.next(1);
			if (writeLocked(t, 1, 0) && !secured)
				throw new Status(LOCKED);
			t.setEpc(d.rest(d.bytes.length));
			return r.toByteArray();
		}
		case 0x25: {
			Tag t = access(d);
			int mask = d.next(2), action = d.next(2);
			if (!secured)
				throw new Status(LOCKED);
			t.lockBits = t.lockBits & ~mask | action & mask;
			return r.toByteArray();
		}
		case 0x26: {
			d.next(2);
			int password = d.next(4);
			Tag t = found(new Filter(d)).get(0);
			if (password == 0 || password != t.password(0))
				throw new Status(BAD_KILL_PWD);
			t.killed = true;
			return r.toByteArray();
		}
		case 0x62:
			return new byte[] { (byte) power };
		case 0x92: {
			int dbm = d.next(1);
			if (dbm < 5 || dbm > 33)
				throw new Status(BAD_PARAM);
			power = dbm;
			return r.toByteArray();
		}
		case 0x67:
			if (hopTable == null)
				return new byte[] { (byte) region };
			r.write(0);
			for (int f : hopTable)
				put(r, f, 4);
			return r.toByteArray();
		case 0x97:
			setRegion(d.next(1));
			return r.toByteArray();
		case 0x95:
			hopTable = new int[d.bytes.length / 4];
			for (int i = 0; i < hopTable.length; i++)
				hopTable[i] = d.next(4);
			return r.toByteArray();
		case 0x66:
			for (int i = 0; i < gpio.length; i++) {
				r.write(i + 1);
				r.write(gpio[i] ? 1 : 0);
			}
			return r.toByteArray();
		case 0x96:
			while (d.at < d.bytes.length)
				gpio[d.next(1) - 1] = d.next(1) != 0;
			return r.toByteArray();
		case 0xAA:
			return moduletech(out, d);
		default:
			throw new Status(BAD_CMD);
		}
	}

	boolean secured;

	/** The tag an operation acts on, and whether its password opens the tag's secured state. */
	Tag access(Data d) throws Status {
		d.next(2);
		int password = d.next(4);
		Tag t = found(new Filter(d)).get(0);
		secured = t.password(2) == 0 || t.password(2) == password;
		return t;
	}

	void setRegion(int code) throws Status {
		for (int c : REGIONS)
			if (c == code) {
				region = code;
				hopTable = null;
				return;
			}
		throw new Status(BAD_REGION);
	}

	static void put(ByteArrayOutputStream out, int value, int n) {
		for (int i = n - 1; i >= 0; i--)
			out.write(value >> (8 * i));
	}

	static byte[] ack(int sub) {
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		r.write(MODULETECH, 0, MODULETECH.length);
		put(r, sub, 2);
		return r.toByteArray();
	}

	/**
	 * A tag in the SLB layout: the metadata the flags ask for (read count, RSSI, antenna, 3-byte
	 * frequency, 4-byte time, the data read with its bit length), then the length of PC, EPC and
	 * CRC (in bits as a word for an inventory reply, in bytes as a byte in a stream) and them.
	 */
	byte[] slbTag(Tag t, int flags, int[] emd, int time, boolean stream) throws Status {
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		if (stream)
			put(r, flags, 2);
		if ((flags & 1) != 0)
			r.write(1);
		if ((flags & 2) != 0)
			r.write(t.rssi);
		if ((flags & 4) != 0)
			r.write(1);
		if ((flags & 8) != 0)
			put(r, frequency, 3);
		if ((flags & 0x10) != 0)
			put(r, time, 4);
		if (emd != null) {
			if (emd[1] + emd[2] > t.banks[emd[0]].length)
				throw new Status(OVERRUN);
			put(r, emd[2] * 16, 2);
			r.write(bytes(t.banks[emd[0]], emd[1], emd[2]), 0, emd[2] * 2);
		}
		byte[] id = t.pcEpcCrc();
		if (stream)
			r.write(id.length);
		else
			put(r, id.length * 8, 2);
		r.write(id, 0, id.length);
		return r.toByteArray();
	}

	/** The 0xAA commands: "Moduletech", a sub-command, its data, a checksum and 0xBB. */
	byte[] moduletech(final OutputStream out, Data d) throws Status, IOException {
		d.at = MODULETECH.length;
		int sub = d.next(2), end = d.bytes.length - 2;
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		byte[] head = ack(sub);
		r.write(head, 0, head.length);
		switch (sub) {
		case 0xAA02:
			while (d.at < end)
				registers.put(d.next(2), d.next(4));
			return r.toByteArray();
		case 0xAA03:
			while (d.at < end) {
				int address = d.next(2);
				put(r, address, 2);
				put(r, registers.containsKey(address) ? registers.get(address) : 0, 4);
			}
			return r.toByteArray();
		case 0xAA40: {
			int what = d.next(1), set = d.next(1);
			if (what != 0x97)
				throw new Status(BAD_CMD);
			if (set != 0)
				setRegion(d.next(1));
			r.write(what);
			r.write(0);
			if (set == 0)
				r.write(region);
			return r.toByteArray();
		}
		case 0xAA48: {
			final int flags = d.next(2);
			d.next(3);
			final Filter f = new Filter(d);
			final int[] emd = (flags & 0x80) != 0 ? new int[] { d.next(1), d.next(4), d.next(1) } : null;
			send(out, 0xAA, OK, r.toByteArray());
			// Stream timestamps count milliseconds from this command, not from any clock kept by
			// the module.
			final long start = System.currentTimeMillis();
			streamer = new Thread(() -> {
				try {
					while (streamer == Thread.currentThread()) {
						for (Tag t : tags)
							if (f.matches(t))
								send(out, 0xAA, OK, slbTag(t, flags, emd, (int) (System.currentTimeMillis() - start), true));
						// Every tag that matches is re-sent every 30 milliseconds for as long as
						// the stream runs, so the pace and the set of reads depend only on this
						// loop and on the tag list.
						Thread.sleep(30);
					}
					send(out, 0xAA, OK, ack(0xAA49));
				} catch (Exception ex) {
				}
			}, "reader module stream");
			streamer.setDaemon(true);
			streamer.start();
			return null;
		}
		case 0xAA49:
			if (streamer == null)
				send(out, 0xAA, OK, r.toByteArray());
			streamer = null;
			return null;
		default:
			throw new Status(BAD_CMD);
		}
	}
}
