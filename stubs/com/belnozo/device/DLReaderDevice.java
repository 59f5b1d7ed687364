/*
 * Stand-in for the DL RFID reader device (the host that DLRFIDReader talks to over TCP or
 * Bluetooth). Not the real reader: see README.md. It decodes the request packets and answers in
 * the reader's packet format from the tags and settings it was given.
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
import java.util.List;
import java.util.Map;

public class DLReaderDevice
{
	/** A tag in the field: the source and read point that see it, and its four memory banks. */
	private static class Tag
	{
		String Source, ReadPoint;
		byte[] Id;
		byte[][] Banks = { new byte[8], null, new byte[8], new byte[32] };
		int LockState;
	}

	// set commands (power, protocol, RF regulation, IO, network) store the AVPs they carry
	private static final List<Integer> SET_COMMANDS = Arrays.asList(100, 116, 161, 135, 122);
	// get commands and the stored AVP each answers with: power, protocol, RF regulation, IO,
	// firmware release, reader info
	private static final int[][] GET_COMMANDS = { {115, 82}, {121, 84}, {162, 119}, {134, 105}, {124, 92}, {158, 118} };

	private final Map<Integer, byte[]> Settings = new HashMap<Integer, byte[]>();
	private final List<Tag> Field = new ArrayList<Tag>();
	private final Map<Integer, byte[]> CustomAnswers = new HashMap<Integer, byte[]>();
	private final Map<Integer, byte[]> CustomParams = new HashMap<Integer, byte[]>();
	private final List<Socket> Channels = new ArrayList<Socket>();
	private byte[] Stream; // what an event inventory sends after its reply
	private ServerSocket Server;

	public DLReaderDevice(String firmware, String readerInfo)
	{
		Settings.put(92, text(firmware));
		Settings.put(118, text(readerInfo));
	}

	public synchronized void addTag(String source, String readPoint, byte[] id)
	{
		Tag t = new Tag();
		t.Source = source;
		t.ReadPoint = readPoint;
		t.Id = id;
		t.Banks[1] = id.clone();
		Field.add(t);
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

	/** The value of a setting AVP as stored (strings keep their terminator). */
	public synchronized byte[] setting(int avp)
	{
		return Settings.get(avp);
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
				long now = System.currentTimeMillis();
				avps.write(avp(16, ByteBuffer.allocate(8).putInt((int) (now / 1000)).putInt((int) (now % 1000) * 1000).array()));
				avps.write(avp(15, shortBytes(t.Id.length)));
				avps.write(avp(17, t.Id));
				avps.write(avp(251, text(t.Source)));
				avps.write(avp(14, ByteBuffer.allocate(4).putInt(eventType).array()));
			}
		}
		avps.write(avp(2, shortBytes(0)));
		for (Socket s : Channels)
			s.getOutputStream().write(packet((short) 0, avps.toByteArray()));
	}

	public void close() throws IOException
	{
		if (Server != null)
			Server.close();
		for (Socket s : Channels)
			s.close();
	}

	private synchronized byte[] handle(short pid, byte[] body) throws IOException
	{
		Map<Integer, byte[]> req = new HashMap<Integer, byte[]>();
		ByteBuffer b = ByteBuffer.wrap(body);
		int command = b.getShort(6);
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
		switch (command) {
			case 19: // inventory
				String source = string(req.get(251));
				ByteArrayOutputStream tags = new ByteArrayOutputStream();
				for (Tag t : Field) {
					if (!t.Source.equals(source))
						continue;
					long now = System.currentTimeMillis();
					tags.write(avp(251, text(t.Source)));
					tags.write(avp(34, text(t.ReadPoint)));
					tags.write(avp(16, ByteBuffer.allocate(8).putInt((int) (now / 1000)).putInt((int) (now % 1000) * 1000).array()));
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
				CustomParams.put(code, req.containsKey(77) ? req.get(77) : new byte[0]);
				if (CustomAnswers.containsKey(code))
					answer.write(avp(77, CustomAnswers.get(code)));
				break;
			case 83: // allocate a channel, "TCP://host:port"
				String[] to = string(req.get(31)).replace("TCP://", "").split(":");
				Channels.add(connect(to[0], Integer.parseInt(to[1])));
				break;
			default:
				if (SET_COMMANDS.contains(command)) {
					for (Map.Entry<Integer, byte[]> e : req.entrySet())
						Settings.put(e.getKey() == 150 ? 82 : e.getKey(), e.getValue());
					break;
				}
				status = 127;
				for (int[] get : GET_COMMANDS) {
					if (get[0] == command && Settings.containsKey(get[1])) {
						answer.write(avp(get[1], Settings.get(get[1])));
						status = 0;
					}
				}
		}
		answer.write(avp(2, shortBytes(status)));
		return packet(pid, answer.toByteArray());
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
