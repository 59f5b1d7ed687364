/*
 * Stand-in for the DL RFID reader device (the host that DLRFIDReader talks to over TCP or
 * Bluetooth). Not the real reader: see README.md. It decodes the request packets and answers in
 * the reader's packet format from the tags and settings it was given. The vendor commands it
 * answers from the tag (Hitachi write of words, EM4325 UID, IDS SL900A logging, Oridao sessions)
 * follow this stand-in's own reading of their parameters, not the chips' data sheets.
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
	/** A tag in the field: the source and read point it was put at, its four memory banks. */
	private static class Tag
	{
		String Source, ReadPoint;
		byte[] Id;
		byte[][] Banks = { new byte[8], null, new byte[8], new byte[32] };
		int LockState;
		byte[] Log = new byte[9]; // IDS SL900A: logging on, log settings, start time
		int Sessions; // Oridao sessions begun
	}

	/**
	 * The settings table: each set command and the get command that reads back what it stored (0:
	 * none). A set stores its AVPs under its code; a get answers the AVPs stored under its set that
	 * follow the AVPs it sent (such as a source configuration's source and variable). Firmware,
	 * reader info and battery level have no set: they are given to the stand-in, under the get.
	 */
	private static final int[][] SETTINGS = { {100, 115}, {114, 129}, {116, 121}, {145, 146}, {135, 134},
			{136, 137}, {161, 162}, {163, 164}, {159, 160}, {138, 139}, {122, 0}, {131, 0}, {132, 0}, {128, 0},
			{165, 0}, {172, 0}, {173, 0}, {174, 0}, {181, 0}, {124, 124}, {158, 158}, {182, 182} };
	// commands that add, remove and check a link between two names: read point and source,
	// source and channel, source and trigger
	private static final int[][] LINKS = { {95, 96, 120}, {93, 94, 119}, {63, 65, 142} };

	private final Map<Integer, List<byte[]>> Settings = new HashMap<Integer, List<byte[]>>();
	private final List<String> Links = new ArrayList<String>();
	private final List<String> Triggers = new ArrayList<String>();
	private final Map<String, Socket> Channels = new LinkedHashMap<String, Socket>();
	private final List<Tag> Field = new ArrayList<Tag>();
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
			if (!req.containsKey(id))
				req.put(id, v);
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		answer.write(avp(1, shortBytes(command)));
		int status = 0;
		Tag tag = find(req.get(17));
		int bank = req.containsKey(113) ? ByteBuffer.wrap(req.get(113)).getShort() : 0;
		int address = req.containsKey(78) ? ByteBuffer.wrap(req.get(78)).getShort() * 2 : 0;
		String source = req.containsKey(251) ? string(req.get(251)) : null;
		switch (command) {
			case 19: // inventory: the tags at the source's read points
				ByteArrayOutputStream tags = new ByteArrayOutputStream();
				for (Tag t : Field) {
					if (!Links.contains(link(t.ReadPoint, source)))
						continue;
					tags.write(avp(251, text(source)));
					tags.write(avp(34, text(t.ReadPoint)));
					tags.write(avp(16, now()));
					tags.write(avp(18, shortBytes(3)));
					tags.write(avp(15, shortBytes(t.Id.length)));
					tags.write(avp(17, t.Id));
				}
				// option 0x02: the reply comes alone, then the tags as a stream of AVPs ended by a status
				if (req.containsKey(103) && (ByteBuffer.wrap(req.get(103)).getShort() & 2) != 0) {
					tags.write(avp(2, shortBytes(0)));
					Stream = tags.toByteArray();
				} else
					answer.write(tags.toByteArray());
				break;
			case 150: // read tag memory
				if (tag == null) {
					status = 202;
					break;
				}
				int length = ByteBuffer.wrap(req.get(80)).getShort();
				if (address + length > tag.Banks[bank].length) {
					status = 205;
					break;
				}
				answer.write(avp(77, Arrays.copyOfRange(tag.Banks[bank], address, address + length)));
				break;
			case 151: // write tag memory
				byte[] data = req.get(77);
				if (tag == null)
					status = 202;
				else if (bank > 0 && (tag.LockState >> ((3 - bank) * 2 + 1) & 1) == 1)
					status = 209;
				else if (address + data.length > tag.Banks[bank].length)
					status = 205;
				else
					System.arraycopy(data, 0, tag.Banks[bank], address, data.length);
				break;
			case 152: // lock: the EPC C1G2 lock payload, mask bits 19-10 over action bits 9-0
				int lock = ByteBuffer.wrap(req.get(114)).getInt();
				int mask = (lock >> 10) & 0x3FF;
				if (tag == null)
					status = 202;
				else
					tag.LockState = (tag.LockState & ~mask) | (lock & mask);
				break;
			case 153: // kill: the password must be the reserved bank's kill password
				if (tag == null)
					status = 202;
				else if (!Arrays.equals(req.get(115), Arrays.copyOf(tag.Banks[0], 4)))
					status = 203;
				else
					Field.remove(tag);
				break;
			case 168: // custom (vendor) command
				int code = req.get(121)[0] & 0xFF;
				if (tag == null) {
					status = 202;
					break;
				}
				byte[] params = req.containsKey(77) ? req.get(77) : new byte[0];
				CustomParams.put(code, params);
				byte[] reply = custom(tag, code, params);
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
			case 154: // query: answered while a tag is at the source's read points
				status = 202;
				for (Tag t : Field)
					if (Links.contains(link(t.ReadPoint, source)))
						status = 0;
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

	/** What the tag answers to a custom command: null for no data. */
	private byte[] custom(Tag tag, int code, byte[] params)
	{
		switch (code) {
			case 1: // Hitachi write multiple words: mode, word address (MSB first), count, then the data,
				// written into user memory
				int word = (params[1] & 0xFF) << 8 | params[2] & 0xFF;
				System.arraycopy(params, 4, tag.Banks[3], word * 2, params[3]);
				return null;
			case 19: // EM4325 UID: its length, then the tag's TID memory
				byte[] uid = new byte[tag.Banks[2].length + 1];
				uid[0] = (byte) tag.Banks[2].length;
				System.arraycopy(tag.Banks[2], 0, uid, 1, tag.Banks[2].length);
				return uid;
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
