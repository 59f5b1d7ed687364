/*
 * Stand-in for the DL RFID reader device (the host that DLRFIDReader talks to over TCP or
 * Bluetooth). Not the real reader: see README.md. It decodes the request packets and answers in
 * the reader's packet format from the tags and settings it was given. The vendor commands it
 * answers from the tag (Hitachi write of words, EM4325 UID, NXP read protect, IDS SL900A logging,
 * Oridao sessions)
 * follow this stand-in's own reading of their parameters, not the chips' data sheets. So do these:
 * the older frames' lock privilege is read as a C1G2 lock payload; a program ID command's short
 * (C1G1's new EPC length, C1G2's NewID or lun) is the length in bytes of the EPC memory that
 * becomes the ID;
 * a filter's address is in words like a target's, its length in bits; a query acks the tag that the
 * query before it on the same source found; the reads of inventories run in no-event mode are the
 * buffered ones, at positions from 1.
 */
package com.belnozo.device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DLReaderDevice
{
	/**
	 * A tag in the field: the source and read point it was put at, its four memory banks and, by
	 * bank + 4, their block permalock masks.
	 */
	private static class Tag
	{
		String Source, ReadPoint;
		byte[] Id;
		byte[][] Banks = { new byte[8], null, new byte[8], new byte[32], new byte[8], new byte[8], new byte[8],
				new byte[8] };
		int LockState;
		byte[] Log = new byte[9]; // IDS SL900A: logging on, log settings, start time
		int Sessions; // Oridao sessions begun
		boolean ReadProtected; // NXP read protect: its memory reads no more
		// what an inventory's options add after it: confidence (122), orientation (77), properties (124), RSSI (125)
		byte[][] Options = { new byte[2], new byte[0], new byte[4], new byte[2] };
	}

	/**
	 * The settings table: each set command and the get command that reads back what it stored (0:
	 * none). A set stores its AVPs under its code; a get answers the AVPs stored under its set that
	 * follow the AVPs it sent (such as a source configuration's source and variable). Firmware,
	 * reader info, battery level, a read point's status and impedance and a channel's status have no
	 * set: they are given to the stand-in, under the get.
	 */
	private static final int[][] SETTINGS = { {100, 115}, {114, 129}, {116, 121}, {145, 146}, {135, 134},
			{136, 137}, {161, 162}, {163, 164}, {159, 160}, {138, 139}, {122, 0}, {131, 0}, {132, 0}, {128, 0},
			{165, 0}, {172, 0}, {173, 0}, {174, 0}, {181, 0}, {124, 124}, {158, 158}, {182, 182}, {118, 118},
			{180, 180}, {169, 169} };
	// commands that add, remove and check a link between two names: read point and source,
	// source and channel, source and trigger
	private static final int[][] LINKS = { {95, 96, 120}, {93, 94, 119}, {63, 65, 142} };

	private final Map<Integer, List<byte[]>> Settings = new HashMap<Integer, List<byte[]>>();
	private final List<String> Links = new ArrayList<String>();
	private final List<String> Triggers = new ArrayList<String>();
	private final Map<String, Socket> Channels = new LinkedHashMap<String, Socket>();
	private final List<Tag> Field = new ArrayList<Tag>();
	private final List<byte[]> Reads = new ArrayList<byte[]>(); // the reads buffered, as streamed
	private String Queried; // the source whose last query found a tag, to be acked
	private final Map<Integer, byte[]> CustomAnswers = new HashMap<Integer, byte[]>();
	private final Map<Integer, byte[]> CustomParams = new HashMap<Integer, byte[]>();
	private byte[] Stream; // what an event inventory sends after its reply
	private ServerSocket Server;

	public DLReaderDevice(String firmware, String readerInfo)
	{
		store(124, avp(92, text(firmware)));
		store(158, avp(118, text(readerInfo)));
	}

	public synchronized void battery(int level)
	{
		store(182, avp(128, ByteBuffer.allocate(4).putInt(level).array()));
	}

	/** What only the reader measures: a read point's status (0 good, 1 poor, 2 bad) and matched impedance. */
	public synchronized void readPoint(String name, int status, float impedance)
	{
		store(118, concat(avp(34, text(name)), avp(86, ByteBuffer.allocate(4).putInt(status).array())));
		store(180, concat(avp(34, text(name)), avp(83, ByteBuffer.allocate(4).putFloat(impedance).array())));
	}

	/** A channel's status, under the name that GetChannelStatus sends (a source's). */
	public synchronized void channelStatus(String name, int status)
	{
		store(169, concat(avp(30, text(name)), avp(87, shortBytes(status))));
	}

	public synchronized void addTag(String source, String readPoint, byte[] id)
	{
		Tag t = new Tag();
		t.Source = source;
		t.ReadPoint = readPoint;
		t.Id = id;
		t.Banks[1] = id.clone();
		Field.add(t);
		if (!Links.contains(link(readPoint, source)))
			Links.add(link(readPoint, source));
	}

	/** A tag with the values that an inventory's options add after it. */
	public synchronized void addTag(String source, String readPoint, byte[] id, int confidence, byte[] orientation,
			byte[] properties, byte[] rssi)
	{
		addTag(source, readPoint, id);
		Field.get(Field.size() - 1).Options = new byte[][] { shortBytes(confidence), orientation, properties, rssi };
	}

	/** What the tags answer to a custom (vendor) command, by its code. */
	public synchronized void answer(int customCommand, byte[] data)
	{
		CustomAnswers.put(customCommand, data);
	}

	/** The parameters last sent with a custom command, or null if it never came. */
	public synchronized byte[] customParams(int customCommand)
	{
		return CustomParams.get(customCommand);
	}

	/** The AVPs that a set command stored last, or null if it never came. */
	public synchronized byte[] setting(int command)
	{
		return Settings.containsKey(command) ? Settings.get(command).get(0) : null;
	}

	/** Listens on a loopback port and serves every connection; returns the port. */
	public int listen() throws IOException
	{
		Server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			public void run()
			{
				try {
					while (true) {
						Socket s = Server.accept();
						serve(s.getInputStream(), s.getOutputStream());
					}
				} catch (IOException e) {
					// closed
				}
			}
		}).start();
		return Server.getLocalPort();
	}

	/** Serves one connection given by its streams, such as a Bluetooth socket's. */
	public void serve(final InputStream in, final OutputStream out)
	{
		new Thread(new Runnable() {
			public void run()
			{
				DataInputStream din = new DataInputStream(in);
				try {
					while (true) {
						int first = din.readUnsignedByte();
						if (first == 0xAB)
							continue; // inventory abort: an event inventory sends its whole stream right after its reply
						byte[] head = new byte[9];
						din.readFully(head);
						ByteBuffer h = ByteBuffer.wrap(head);
						short pid = h.getShort(1);
						byte[] body = new byte[h.getShort(7) - 10];
						din.readFully(body);
						byte[] reply = handle(pid, body);
						synchronized (out) {
							out.write(reply);
							out.flush();
						}
						if (Stream != null) {
							Thread.sleep(100); // the inventory round on the air
							out.write(Stream);
							out.flush();
							Stream = null;
						}
					}
				} catch (IOException | InterruptedException e) {
					// connection closed
				}
			}
		}).start();
	}

	/** Sends every tag in the field, as events of the given type, to the channels allocated. */
	public void notifyChannels(int eventType) throws IOException
	{
		ByteArrayOutputStream avps = new ByteArrayOutputStream();
		avps.write(avp(1, shortBytes(117)));
		synchronized (this) {
			for (Tag t : Field) {
				avps.write(avp(16, now()));
				avps.write(avp(15, shortBytes(t.Id.length)));
				avps.write(avp(17, t.Id));
				avps.write(avp(251, text(t.Source)));
				avps.write(avp(14, ByteBuffer.allocate(4).putInt(eventType).array()));
			}
		}
		avps.write(avp(2, shortBytes(0)));
		for (Socket s : Channels.values())
			if (s != null)
				s.getOutputStream().write(packet((short) 0, avps.toByteArray()));
	}

	public void close() throws IOException
	{
		if (Server != null)
			Server.close();
		for (Socket s : Channels.values())
			if (s != null)
				s.close();
	}

	private synchronized byte[] handle(short pid, byte[] body) throws IOException
	{
		Map<Integer, byte[]> req = new HashMap<Integer, byte[]>();
		ByteBuffer b = ByteBuffer.wrap(body);
		int command = b.getShort(6);
		byte[] payload = Arrays.copyOfRange(body, 8, body.length);
		while (b.remaining() >= 6) {
			b.getShort();
			byte[] v = new byte[b.getShort() - 6];
			int id = b.getShort() & 0xFFFF;
			b.get(v);
			if (id == 17 && req.containsKey(113) && req.containsKey(78)) { // a filter's bank and address come before its data
				req.put(-113, req.remove(113));
				req.put(-78, req.remove(78));
			}
			if (!req.containsKey(id) || id == 80) // a custom command's reply size follows its parameters' size
				req.put(id, v);
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		answer.write(avp(1, shortBytes(command)));
		int status = 0;
		String source = req.containsKey(251) ? string(req.get(251)) : null;
		// the tag named by its ID, or the one that a filter selects, or (no ID sent) the source's first
		Tag tag = req.containsKey(-113) ? select(source, number(req.get(-113)), number(req.get(-78)) * 2,
				Arrays.copyOf(req.get(17), (number(req.get(15)) + 7) / 8))
				: req.containsKey(17) ? find(req.get(17)) : select(source, 1, 0, new byte[0]);
		int bank = req.containsKey(113) ? number(req.get(113)) : 0;
		int address = req.containsKey(78) ? number(req.get(78)) * 2 : 0;
		if (command == 110 || command == 111 || command == 130) { // the older frames: the bank in AVP 78, from its start
			bank = address / 2;
			address = 0;
		}
		if (command == 177 || command == 178)
			bank += 4;
		switch (command) {
			case 18: // the old inventory: its groups carry no protocol
			case 19: // inventory: the tags at the source's read points, kept in the buffer in no-event mode
				ByteArrayOutputStream tags = new ByteArrayOutputStream();
				boolean buffered = Arrays.equals(setting(145), avp(110, shortBytes(2)));
				int options = req.containsKey(103) ? number(req.get(103)) : 0;
				for (Tag t : Field) {
					if (!Links.contains(link(t.ReadPoint, source)))
						continue;
					byte[] seen = concat(avp(251, text(source)), avp(34, text(t.ReadPoint)), avp(16, now()));
					byte[] id = concat(avp(15, shortBytes(t.Id.length)), avp(17, t.Id));
					tags.write((options & 0x08) != 0 ? avp(17, t.Id) // compact: the tags alone
							: command == 19 ? concat(seen, avp(18, shortBytes(3)), id) : concat(seen, id));
					// after each tag, what the options ask, from the values given with it; the orientation
					// (after its length) is left out when empty and nothing follows it
					if ((options & 0x01) != 0)
						tags.write(avp(122, t.Options[0]));
					if ((options & 0x10) != 0)
						tags.write(avp(80, shortBytes(t.Options[1].length)));
					if ((options & 0x10) != 0 && (t.Options[1].length > 0 || (options & 0x140) != 0))
						tags.write(avp(77, t.Options[1]));
					if ((options & 0x40) != 0)
						tags.write(avp(124, t.Options[2]));
					if ((options & 0x100) != 0)
						tags.write(avp(125, t.Options[3]));
					if (buffered)
						Reads.add(concat(seen, avp(18, shortBytes(3)), id));
				}
				// option 0x02: the reply comes alone, then the tags as a stream of AVPs ended by a status
				if ((options & 2) != 0) {
					tags.write(avp(2, shortBytes(0)));
					Stream = tags.toByteArray();
				} else
					answer.write(tags.toByteArray());
				break;
			case 176: // the reads buffered, from the first to the last position asked, streamed after the reply
				int last = req.containsKey(129) ? Math.min(number(req.get(129)), Reads.size()) : Reads.size();
				ByteArrayOutputStream reads = new ByteArrayOutputStream();
				for (int i = req.containsKey(130) ? Math.max(number(req.get(130)) - 1, 0) : 0; i < last; i++)
					reads.write(Reads.get(i));
				reads.write(avp(2, shortBytes(0)));
				Stream = reads.toByteArray();
				break;
			case 183:
				answer.write(avp(129, ByteBuffer.allocate(4).putInt(Reads.size()).array()));
				break;
			case 184:
				Reads.clear();
				break;
			case 110: // read tag memory (110: the older frame; 178: a block permalock mask, its length in words)
			case 178:
			case 150:
				if (tag == null || tag.ReadProtected) {
					status = tag == null ? 202 : 204;
					break;
				}
				int length = number(req.get(80)) * (command == 178 ? 2 : 1);
				if (address + length > tag.Banks[bank].length) {
					status = 205;
					break;
				}
				answer.write(avp(77, Arrays.copyOfRange(tag.Banks[bank], address, address + length)));
				break;
			case 111: // write tag memory (111 and block write 130: the older frames; 177: a block permalock mask)
			case 130:
			case 177:
			case 151:
				byte[] data = req.get(77);
				if (tag == null)
					status = 202;
				else if (bank > 0 && bank < 4 && (tag.LockState >> ((3 - bank) * 2 + 1) & 1) == 1)
					status = 209;
				else if (address + data.length > tag.Banks[bank].length)
					status = 205;
				else
					System.arraycopy(data, 0, tag.Banks[bank], address, data.length);
				break;
			case 112: // lock: the EPC C1G2 lock payload, mask bits 19-10 over action bits 9-0
			case 152:
				int lock = number(req.get(command == 112 ? 78 : 114));
				int mask = (lock >> 10) & 0x3FF;
				if (tag == null)
					status = 202;
				else
					tag.LockState = (tag.LockState & ~mask) | (lock & mask);
				break;
			case 127: // kill: the password must be the reserved bank's kill password
			case 153:
				if (tag == null)
					status = 202;
				else if (number(req.get(command == 127 ? 94 : 115)) != ByteBuffer.wrap(tag.Banks[0]).getInt())
					status = 203;
				else
					Field.remove(tag);
				break;
			case 126: // program the ID: the EPC memory (119: the data given), of the length given
			case 148:
			case 149:
				if (tag == null) {
					status = 202;
					break;
				}
				if (command == 148)
					tag.Banks[1] = req.get(77);
				tag.Id = Arrays.copyOf(tag.Banks[1],
						command == 148 ? tag.Banks[1].length : number(req.get(command == 126 ? 94 : 116)));
				break;
			case 133: // group select: the first tag at the source whose ID holds the mask at the offset
				tag = select(source, 1, number(req.get(78)), Arrays.copyOf(req.get(77), number(req.get(103))));
				if (tag == null)
					status = 202;
				else
					answer.write(avp(17, tag.Id));
				break;
			case 168: // custom (vendor) command
				int code = req.get(121)[0] & 0xFF;
				if (tag == null) {
					status = 202;
					break;
				}
				byte[] params = req.containsKey(77) ? req.get(77) : new byte[0];
				CustomParams.put(code, params);
				byte[] reply = custom(tag, code, params, number(req.get(80)));
				if (reply != null)
					answer.write(avp(77, reply));
				break;
			case 73: // allocate a trigger
				if (Triggers.contains(string(req.get(32))))
					status = 111;
				else
					Triggers.add(string(req.get(32)));
				break;
			case 74:
				status = Triggers.remove(string(req.get(32))) ? 0 : 121;
				break;
			case 140: // the triggers allocated
				answer.write(avp(108, shortBytes(Triggers.size())));
				for (String t : Triggers)
					answer.write(avp(32, text(t)));
				break;
			case 83: // allocate a channel: "TCP://host:port" is connected, a reserved type is not
				String name = string(req.get(30)), to = string(req.get(31));
				if (Channels.containsKey(name)) {
					status = 100;
					break;
				}
				String[] host = to.replace("TCP://", "").split(":");
				Channels.put(name, to.startsWith("TCP://") ? connect(host[0], Integer.parseInt(host[1])) : null);
				break;
			case 84:
				status = Channels.containsKey(string(req.get(30))) ? 0 : 122;
				Socket gone = Channels.remove(string(req.get(30)));
				if (gone != null)
					gone.close();
				break;
			case 141: // the channels allocated
				answer.write(avp(109, shortBytes(Channels.size())));
				for (String c : Channels.keySet())
					answer.write(avp(30, text(c)));
				break;
			case 154: // query: answered while a tag is at the source's read points; the next query there acks it
				if (tag != null && source.equals(Queried)) {
					answer.reset();
					answer.write(avp(1, shortBytes(157))); // the ack comes back as an inventory tag packet
					answer.write(avp(77, tag.Id));
				}
				status = tag == null ? 202 : 0;
				Queried = tag == null || source.equals(Queried) ? null : source;
				break;
			case 167: // a channel's report: the tags at the read points of its sources
				for (String l : Links) {
					if (!l.startsWith("30=" + string(req.get(30)) + " 251="))
						continue;
					String from = l.substring(l.indexOf("251=") + 4, l.length() - 1);
					for (Tag t : Field) {
						if (!Links.contains(link(t.ReadPoint, from)))
							continue;
						answer.write(avp(15, shortBytes(t.Id.length)));
						answer.write(avp(18, shortBytes(3)));
						answer.write(avp(17, t.Id));
						answer.write(avp(14, ByteBuffer.allocate(4).putInt(1).array()));
						answer.write(avp(251, text(from)));
						answer.write(avp(16, now()));
					}
				}
				break;
			default:
				status = 127;
				if (command == 180) // the algorithm and tuning are not modelled: the impedance given answers
					payload = Arrays.copyOf(payload, ByteBuffer.wrap(payload).getShort(2));
				String names = link(req);
				for (int[] l : LINKS) {
					if (command == l[0] && !Links.contains(names))
						Links.add(names);
					if (command == l[1])
						Links.remove(names);
					if (command == l[2])
						answer.write(avp(87, shortBytes(Links.contains(names) ? 1 : 0)));
					if (command == l[0] || command == l[1] || command == l[2])
						status = 0;
				}
				for (int[] s : SETTINGS) {
					if (s[1] == command && Settings.containsKey(s[0])) {
						for (byte[] stored : Settings.get(s[0])) {
							if (stored.length >= payload.length
									&& Arrays.equals(Arrays.copyOf(stored, payload.length), payload)) {
								answer.write(stored, payload.length, stored.length - payload.length);
								status = 0;
								break;
							}
						}
						break;
					}
					if (s[0] == command && s[1] != command) {
						// SetPower sends the power in AVP 150; GetPower reads it from AVP 82
						store(command, command == 100 ? avp(82, req.get(150)) : payload);
						status = 0;
						break;
					}
				}
		}
		answer.write(avp(2, shortBytes(status)));
		return packet(pid, answer.toByteArray());
	}

	/** What the tag answers to a custom command, in a reply of the size asked: null for no data. */
	private byte[] custom(Tag tag, int code, byte[] params, int replySize)
	{
		switch (code) {
			case 1: // Hitachi write multiple words: mode, word address (MSB first), count, then the data,
				// written into user memory
				int word = (params[1] & 0xFF) << 8 | params[2] & 0xFF;
				System.arraycopy(params, 4, tag.Banks[3], word * 2, params[3]);
				return null;
			case 19: // NXP read protect (a one-byte reply); else EM4325 UID: its length, then the tag's TID memory
				if (replySize == 1) {
					tag.ReadProtected = true;
					return null;
				}
				byte[] uid = new byte[tag.Banks[2].length + 1];
				uid[0] = (byte) tag.Banks[2].length;
				System.arraycopy(tag.Banks[2], 0, uid, 1, tag.Banks[2].length);
				return uid;
			case 20: // NXP reset read protect (a password, a one-byte reply); else EM4325 sensor data, as given
				if (replySize == 1) {
					tag.ReadProtected = false;
					return null;
				}
				return CustomAnswers.get(code);
			case 25: // IDS SL900A set log: the log settings
				System.arraycopy(params, 0, tag.Log, 1, 4);
				return null;
			case 26: // IDS SL900A start log: the start time
				System.arraycopy(params, 0, tag.Log, 5, 4);
				tag.Log[0] = 1;
				return null;
			case 27: // IDS SL900A end log
				tag.Log[0] = 0;
				return null;
			case 29: // IDS SL900A log state: logging on, log settings, start time (extended: 20 bytes)
				return Arrays.copyOf(tag.Log, params[1] == 1 ? 20 : 9);
			case 30: // Oridao begin: the number of the session begun on this tag
				return shortBytes(++tag.Sessions);
			default:
				return CustomAnswers.get(code);
		}
	}

	private void store(int command, byte[] avps)
	{
		if (!Settings.containsKey(command))
			Settings.put(command, new ArrayList<byte[]>());
		Settings.get(command).add(0, avps);
	}

	/** A link's key: the names that the request carries (channel, trigger, read point, source). */
	private static String link(Map<Integer, byte[]> req)
	{
		StringBuilder key = new StringBuilder();
		for (int id : new int[] {30, 32, 34, 251})
			if (req.containsKey(id))
				key.append(id).append('=').append(string(req.get(id))).append(' ');
		return key.toString();
	}

	private static String link(String readPoint, String source)
	{
		return "34=" + readPoint + " 251=" + source + " ";
	}

	/** The first tag at the source's read points whose bank holds the mask at the byte address. */
	private Tag select(String source, int bank, int address, byte[] mask)
	{
		for (Tag t : Field)
			if (Links.contains(link(t.ReadPoint, source)) && address + mask.length <= t.Banks[bank].length
					&& Arrays.equals(Arrays.copyOfRange(t.Banks[bank], address, address + mask.length), mask))
				return t;
		return null;
	}

	private Tag find(byte[] id)
	{
		for (Tag t : Field)
			if (Arrays.equals(t.Id, id))
				return t;
		return null;
	}

	private static Socket connect(String host, int port) throws IOException
	{
		// the notified host may still be starting its server
		for (int i = 0;; i++) {
			try {
				return new Socket(host, port);
			} catch (IOException e) {
				if (i == 50)
					throw e;
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
	}

	private static byte[] packet(short pid, byte[] avps)
	{
		return ByteBuffer.allocate(10 + avps.length).putShort((short) 1).putShort(pid).putInt(21336)
				.putShort((short) (10 + avps.length)).put(avps).array();
	}

	private static byte[] avp(int id, byte[] value)
	{
		return ByteBuffer.allocate(6 + value.length).putShort((short) 0).putShort((short) (6 + value.length))
				.putShort((short) id).put(value).array();
	}

	/** A time AVP's value: seconds, then microseconds. */
	private static byte[] now()
	{
		long now = System.currentTimeMillis();
		return ByteBuffer.allocate(8).putInt((int) (now / 1000)).putInt((int) (now % 1000) * 1000).array();
	}

	/** A number AVP's value: a short (unsigned) or an int. */
	private static int number(byte[] v)
	{
		return v.length == 2 ? ByteBuffer.wrap(v).getShort() & 0xFFFF : ByteBuffer.wrap(v).getInt();
	}

	private static byte[] concat(byte[]... parts)
	{
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] p : parts)
			all.write(p, 0, p.length);
		return all.toByteArray();
	}

	private static byte[] shortBytes(int v)
	{
		return ByteBuffer.allocate(2).putShort((short) v).array();
	}

	private static byte[] text(String s)
	{
		return Arrays.copyOf(s.getBytes(), s.length() + 1);
	}

	private static String string(byte[] v)
	{
		return new String(v, 0, v.length - 1);
	}
}
