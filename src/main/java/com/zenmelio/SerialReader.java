package com.zenmelio;

import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.honeywell.rfidservice.RfidFirmwareUpdateListener;
import com.norrilin.Custom;
import com.norrilin.DataEvent;
import com.norrilin.EventSourceObject;
import com.norrilin.GPioPin;
import com.norrilin.HardWareDetector;
import com.norrilin.OpFailedException;
import com.norrilin.ParamNames;
import com.zenmelio.SLBthReader.ADDRESS;
import com.zenmelio.SLBthReader.Param_Protocol;
import com.zenmelio.SLBthReader.Param_ReaderConf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A module that speaks in frames of 0xFF, the data length, an opcode, the data and a CRC-16; a
 * reply carries a two-byte status after the opcode. SLBthReader frames the commands, takes the
 * replies and does the module's own settings (the perma and InitMode parameters), its continuous
 * inventory and its firmware load. Tag operations send: timeout (2), password (4), the filter as
 * com.norrilin.r902Command lays it out, then what the operation needs.
 */
public class SerialReader extends Reader {
	/** The module's region codes, as its region replies give them (SLBthReader.GetValue). */
	public static final Map<Reader.Region, Integer> regionToCodeMap = new EnumMap<Reader.Region, Integer>(
			Reader.Region.class);
	static {
		regionToCodeMap.put(Region.NA, 1);
		regionToCodeMap.put(Region.KR, 3);
		regionToCodeMap.put(Region.IN, 4);
		regionToCodeMap.put(Region.PRC, 6);
		regionToCodeMap.put(Region.EU3, 8);
		regionToCodeMap.put(Region.PRC2, 10);
	}
	static final int VERSION = 0x03, BOOT_APP = 0x04, INVENTORY = 0x22, WRITE_EPC = 0x23, WRITE_MEM = 0x24,
			LOCK = 0x25, KILL = 0x26, READ_MEM = 0x28, GET_POWER = 0x62, GET_GPIO = 0x66, GET_REGION = 0x67,
			SET_POWER = 0x92, SET_GPO = 0x96, SET_REGION = 0x97, NO_TAG_FOUND = 0x0400;
	/** Metadata asked for with each tag: read count, RSSI, antenna, frequency; 0x80 adds the data read. */
	static final int METADATA = 0x0f, EMBEDDED = 0x80, TIME = 0x10;
	/** Settings kept here and used by the commands, rather than held by the module. */
	static final List<String> HOST = Arrays.asList(ParamNames.Reader_CommandTimeout, ParamNames.Reader_TransportTimeout,
			ParamNames.Reader_Read_Plan, ParamNames.Reader_Gen2_AccessPassword, ParamNames.Reader_Tagop_Antenna,
			ParamNames.Reader_Tagop_Protocol, ParamNames.Reader_Version_Software, "/reader/antenna/txRxMap",
			"/reader/antenna/portSwitchGpos");
	static final Map<String, Param_Protocol> PROTOCOL = new HashMap<String, Param_Protocol>();
	static {
		PROTOCOL.put(ParamNames.Reader_Perma_Gen2_Millerm, Param_Protocol.Gen2_M);
		PROTOCOL.put(ParamNames.Reader_Perma_Gen2_Q, Param_Protocol.Gen2_Q);
		PROTOCOL.put(ParamNames.Reader_Perma_Gen2_Session, Param_Protocol.Gen2_Session);
		PROTOCOL.put(ParamNames.Reader_Perma_Gen2_Target, Param_Protocol.Gen2_Target);
	}

	/** Bytes taken from the link while reading continuously, parsed by SLBthReader.RevdQuicklyInfo. */
	public static class Message {
		public byte[] data = new byte[4096];
		public int readIndex, writeIndex, timeout = 3000, errors;
		public long start;
		/** Whether damaged frames are skipped, up to ErrisOverAllow, rather than ending the parse. */
		public boolean ErrisAllowdata_v;

		public boolean ErrisOverAllow() {
			return ++errors > 16;
		}

		public int getu16at(int offset) {
			return (data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff);
		}
	}

	static class Reply implements SLBthReader.DataCmdReturn_inf {
		byte[] data;

		public void GetData(byte[] frame) {
			data = Arrays.copyOfRange(frame, 5, 5 + (frame[1] & 0xff));
		}

		public Object GetValue() {
			return data;
		}
	}

	final Communication comm;
	final SLBthReader slb;
	final EventSourceObject eso = new EventSourceObject();
	final Map<String, Object> params = new HashMap<String, Object>();
	volatile Thread streaming;

	SerialReader(Communication comm) {
		this.comm = comm;
		slb = new SLBthReader(comm);
		params.put(ParamNames.Reader_CommandTimeout, 1000);
		params.put(ParamNames.Reader_Read_Plan, new SimpleReadPlan(new int[] { 1 }, TagProtocol.GEN2));
		params.put(ParamNames.Reader_Gen2_AccessPassword, new Gen2.Password(0));
	}

	static ReaderException convert(Exception ex) {
		if (ex instanceof ReaderException)
			return (ReaderException) ex;
		if (ex instanceof OpFailedException)
			return new ReaderCodeException(((OpFailedException) ex).GetInternalErrorCode());
		if (ex instanceof CommunicationException)
			return new ReaderCommException(ex.getMessage());
		return new ReaderException(String.valueOf(ex.getMessage()));
	}

	byte[] op(int opcode, byte[] data) throws ReaderException {
		Byte[] boxed = new Byte[data.length];
		for (int i = 0; i < data.length; i++)
			boxed[i] = data[i];
		Reply reply = new Reply();
		try {
			slb.OptoBth_Comm(reply, slb.Build_CustomCmds(opcode, boxed));
		} catch (CommunicationException ex) {
			throw convert(ex);
		}
		return reply.data;
	}

	static void put(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = bytes - 1; i >= 0; i--)
			out.write(value >> (8 * i));
	}

	static void filter(ByteArrayOutputStream out, TagFilter filter) throws ReaderException {
		if (filter == null) {
			out.write(0);
			return;
		}
		Gen2.Select s;
		if (filter instanceof Gen2.Select)
			s = (Gen2.Select) filter;
		else if (filter instanceof TagData) {
			byte[] epc = ((TagData) filter).epcBytes();
			s = new Gen2.Select(false, Gen2.Bank.EPC, 32, epc.length * 8, epc);
		} else
			throw new ReaderException("unsupported filter");
		out.write((s.bank.ordinal() + 1) | (s.invert ? 0x80 : 0));
		put(out, s.bitPointer, 4);
		out.write(s.bitLength);
		out.write(s.mask, 0, (s.bitLength + 7) / 8);
	}

	static void embedded(ByteArrayOutputStream out, Gen2.ReadData rd) {
		out.write(rd.bank.ordinal());
		put(out, rd.wordAddress, 4);
		out.write(rd.len);
	}

	ByteArrayOutputStream tagOp(TagFilter filter, int password) throws ReaderException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, (Integer) params.get(ParamNames.Reader_CommandTimeout), 2);
		put(out, password, 4);
		filter(out, filter);
		return out;
	}

	int accessPassword() {
		return ((Gen2.Password) params.get(ParamNames.Reader_Gen2_AccessPassword)).value;
	}

	SimpleReadPlan plan() {
		return (SimpleReadPlan) params.get(ParamNames.Reader_Read_Plan);
	}

	public void connect() throws ReaderException {
		try {
			comm.Comm_Open();
		} catch (CommunicationException ex) {
			throw convert(ex);
		}
		byte[] v = op(VERSION, new byte[0]);
		StringBuilder version = new StringBuilder();
		for (byte b : v)
			version.append(version.length() > 0 ? "." : "").append(b & 0xff);
		params.put(ParamNames.Reader_Version_Software, version.toString());
	}

	public void destroy() {
		stopStream(0);
		comm.Comm_Close();
	}

	public EventSourceObject Eobject() {
		return eso;
	}

	public void paramSet(String name, Object value) throws ReaderException {
		Param_Protocol protocol = PROTOCOL.get(name);
		try {
			if (name.equals(ParamNames.Reader_Region_Id))
				op(SET_REGION, new byte[] { regionToCodeMap.get(value).byteValue() });
			else if (name.equals(ParamNames.Reader_Radio_ReadPower) || name.equals(ParamNames.Reader_Radio_WritePower))
				op(SET_POWER, new byte[] { (byte) ((Integer) value / 100) });
			else if (name.equals("/reader/baudRate"))
				comm.Comm_SetBaudRate((Integer) value);
			else if (name.equals(ParamNames.Reader_Perma_Region_Id))
				slb.Set_Region((com.norrilin.Region.RegionE) value, false);
			else if (name.equals(ParamNames.Reader_Perma_Region_HopTable))
				slb.Set_Frenqency((int[]) value, false);
			else if (name.equals(ParamNames.Reader_Perma_Region_HopTime))
				slb.Set_Frenqency_time((Integer) value, false);
			else if (name.equals(ParamNames.Reader_Perma_WorkProfile))
				slb.setWorkProfile((Integer) value);
			else if (name.equals(ParamNames.Reader_Perma_Antenna_CheckPort))
				slb.Set_ReaderConfig(Param_ReaderConf.Check_Antenna_Connection, (Integer) value, false);
			else if (protocol != null)
				slb.Set_ProtocolConfig(protocol, value instanceof Enum ? ((Enum<?>) value).ordinal() : (Integer) value,
						false);
			else if (name.equals(ParamNames.Reader_Perma_reset)) {
				if (Boolean.TRUE.equals(value))
					slb.Set_default();
			} else if (name.startsWith(ParamNames.InitMode)) {
				if (!slb.ParamSet(ADDRESS.valueOf(name.substring(ParamNames.InitMode.length())), (String) value))
					throw new ReaderException("not set: " + name);
			} else if (HOST.contains(name))
				params.put(name, value);
			else
				throw new ReaderException("unsupported parameter " + name);
		} catch (Exception ex) {
			throw convert(ex);
		}
	}

	public Object paramGet(String name) throws ReaderException {
		Param_Protocol protocol = PROTOCOL.get(name);
		try {
			if (name.equals(ParamNames.Reader_Region_Id)) {
				int code = op(GET_REGION, new byte[0])[0];
				for (Map.Entry<Region, Integer> e : regionToCodeMap.entrySet())
					if (e.getValue() == code)
						return e.getKey();
				return null;
			}
			if (name.equals(ParamNames.Reader_Radio_ReadPower) || name.equals(ParamNames.Reader_Radio_WritePower))
				return op(GET_POWER, new byte[0])[0] * 100;
			if (name.equals(ParamNames.Reader_Perma_Region_Id))
				return slb.Get_Region();
			if (name.equals(ParamNames.Reader_Perma_Region_HopTable))
				return slb.Get_Frenqency();
			if (name.equals(ParamNames.Reader_Perma_Region_HopTime))
				return slb.Get_Frenqency_time();
			if (name.equals(ParamNames.Reader_Perma_WorkProfile))
				return slb.getWorkProfile();
			if (name.equals(ParamNames.Reader_Perma_Antenna_CheckPort))
				return slb.Get_ReaderConfig(Param_ReaderConf.Check_Antenna_Connection);
			if (protocol != null)
				return slb.Get_ProtocolConfig(protocol);
			if (name.startsWith(ParamNames.InitMode))
				return slb.ParamGet(ADDRESS.valueOf(name.substring(ParamNames.InitMode.length()))).GetValue();
		} catch (Exception ex) {
			throw convert(ex);
		}
		if (HOST.contains(name))
			return params.get(name);
		throw new ReaderException("unsupported parameter " + name);
	}

	/** Inventories for timeout ms; each tag comes with the data of the read plan's ReadData, if any. */
	public TagReadData[] read(long timeout) throws ReaderException {
		Gen2.ReadData rd = plan().op instanceof Gen2.ReadData ? (Gen2.ReadData) plan().op : null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, (int) timeout, 2);
		put(out, rd == null ? METADATA : METADATA | EMBEDDED, 2);
		filter(out, plan().filter);
		if (rd != null)
			embedded(out, rd);
		byte[] reply;
		try {
			reply = op(INVENTORY, out.toByteArray());
		} catch (ReaderCodeException ex) {
			if (ex.getCode() == NO_TAG_FOUND)
				return new TagReadData[0];
			throw ex;
		}
		try {
			SLBthReader.SLBTagsInvenInfo info = slb.new SLBTagsInvenInfo(reply);
			TagReadData[] tags = new TagReadData[info.Count()];
			for (int i = 0; i < tags.length; i++)
				tags[i] = tagReadData(info.getTag(i));
			return tags;
		} catch (Exception ex) {
			throw new ReaderException("bad tag data: " + ex.getMessage());
		}
	}

	static TagReadData tagReadData(SLBthReader.SLBTaginfo t) throws Exception {
		return new TagReadData(t.EPC(), t.AntennaId(), t.TagReadCount(), t.Rssi(), t.Frequency(), t.Timestamp(), t.EMD());
	}

	public short[] readTagMemWords(TagFilter filter, int bank, int address, int count) throws ReaderException {
		ByteArrayOutputStream out = tagOp(filter, accessPassword());
		out.write(bank);
		put(out, address, 4);
		out.write(count);
		byte[] data = op(READ_MEM, out.toByteArray());
		short[] words = new short[data.length / 2];
		for (int i = 0; i < words.length; i++)
			words[i] = (short) ((data[2 * i] & 0xff) << 8 | (data[2 * i + 1] & 0xff));
		return words;
	}

	/** Bytes from a byte address, read as the words that hold them. */
	public byte[] readTagMemBytes(TagFilter filter, int bank, int address, int count) throws ReaderException {
		int skip = address % 2;
		short[] words = readTagMemWords(filter, bank, address / 2, (skip + count + 1) / 2);
		byte[] bytes = new byte[count];
		for (int i = 0; i < count; i++)
			bytes[i] = (byte) (words[(skip + i) / 2] >> ((skip + i) % 2 == 0 ? 8 : 0));
		return bytes;
	}

	public void writeTagMemWords(TagFilter filter, int bank, int address, short[] data) throws ReaderException {
		ByteArrayOutputStream out = tagOp(filter, accessPassword());
		out.write(0);
		out.write(bank);
		put(out, address, 4);
		for (short w : data)
			put(out, w, 2);
		op(WRITE_MEM, out.toByteArray());
	}

	/** Whole words only: the byte address and count are even. */
	public void writeTagMemBytes(TagFilter filter, int bank, int address, byte[] data) throws ReaderException {
		if (address % 2 != 0 || data.length % 2 != 0)
			throw new ReaderException("not word aligned");
		short[] words = new short[data.length / 2];
		for (int i = 0; i < words.length; i++)
			words[i] = (short) ((data[2 * i] & 0xff) << 8 | (data[2 * i + 1] & 0xff));
		writeTagMemWords(filter, bank, address / 2, words);
	}

	public void writeTag(TagFilter filter, TagData epc) throws ReaderException {
		ByteArrayOutputStream out = tagOp(filter, accessPassword());
		out.write(0);
		out.write(epc.epcBytes(), 0, epc.epcBytes().length);
		op(WRITE_EPC, out.toByteArray());
	}

	public void lockTag(TagFilter filter, TagLockAction action) throws ReaderException {
		if (!(action instanceof Gen2.LockAction))
			throw new ReaderException("unsupported lock action");
		ByteArrayOutputStream out = tagOp(filter, accessPassword());
		put(out, ((Gen2.LockAction) action).mask, 2);
		put(out, ((Gen2.LockAction) action).action, 2);
		op(LOCK, out.toByteArray());
	}

	public void killTag(TagFilter filter, Gen2.Password password) throws ReaderException {
		op(KILL, tagOp(filter, password.value).toByteArray());
	}

	/** Pins as (number, level) byte pairs. */
	public GpioPin[] gpiGet() throws ReaderException {
		byte[] data = op(GET_GPIO, new byte[0]);
		GpioPin[] pins = new GpioPin[data.length / 2];
		for (int i = 0; i < pins.length; i++)
			pins[i] = new GpioPin(data[2 * i], data[2 * i + 1] != 0);
		return pins;
	}

	public void gpoSet(GpioPin[] pins) throws ReaderException {
		byte[] data = new byte[pins.length * 2];
		for (int i = 0; i < pins.length; i++) {
			data[2 * i] = (byte) pins[i].id;
			data[2 * i + 1] = (byte) (pins[i].high ? 1 : 0);
		}
		op(SET_GPO, data);
	}

	static List<Byte> list(ByteArrayOutputStream out) {
		List<Byte> list = new ArrayList<Byte>();
		for (byte b : out.toByteArray())
			list.add(b);
		return list;
	}

	/**
	 * Starts the module's continuous inventory: the metadata flags, the option, the plan's antennas
	 * as a bit mask, then the filter and the ReadData of the plan. Tags come as events.
	 */
	public void AsyncStartReading__(int option) throws ReaderException {
		Gen2.ReadData rd = plan().op instanceof Gen2.ReadData ? (Gen2.ReadData) plan().op : null;
		ByteArrayOutputStream f = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		filter(f, plan().filter);
		if (rd != null)
			embedded(e, rd);
		int ants = 0;
		for (int a : plan().antennas)
			ants |= 1 << (a - 1);
		slb.AsyncStartReading__((short) (METADATA | TIME | (rd == null ? 0 : EMBEDDED)), (byte) option, (short) ants,
				list(f), list(e), new ArrayList<Byte>());
		startStream();
	}

	/** Stops it and waits for the module's stop reply to end the stream. */
	public void AsyncStopReading__() throws ReaderException {
		slb.AsyncStopReading__(true);
		stopStream(2000);
	}

	/** Takes what a module sends on its own (tag reports and heartbeats) as events. */
	public void StartTagEvent__() {
		startStream();
	}

	public void EndTagEvent__() {
		stopStream(0);
	}

	void startStream() {
		final Message msg = new Message();
		streaming = new Thread(() -> {
			while (streaming == Thread.currentThread()) {
				try {
					int n = comm.Comm_Read(msg.data, msg.writeIndex, 0);
					if (n <= 0) {
						Thread.sleep(10);
						continue;
					}
					msg.writeIndex += n;
					msg.start = System.currentTimeMillis();
					SLBthReader.RevdQuicklyInfo info = slb.new RevdQuicklyInfo(msg);
					if (info.isex)
						eso.notifies(new DataEvent(String.valueOf(info.rex.getMessage())));
					else if (info.Count() > 0)
						eso.notifies(new DataEvent(info));
					if (info.isstopped)
						break;
				} catch (Exception ex) {
					eso.notifies(new DataEvent(String.valueOf(ex.getMessage())));
					break;
				}
			}
		}, "zenmelio-stream");
		streaming.start();
	}

	void stopStream(long wait) {
		Thread t = streaming;
		try {
			if (t != null && wait > 0)
				t.join(wait);
			streaming = null;
			if (t != null)
				t.join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	public void BootApp() throws ReaderException {
		op(BOOT_APP, new byte[0]);
	}

	public void FirmwareLoad__(String path, RfidFirmwareUpdateListener listener) throws IOException, ReaderException {
		try {
			slb.FirmwareLoad_slrmodule(path, eso, HardWareDetector.Module_Type.MODOULE_SLR5300, listener);
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			throw convert(ex);
		}
	}

	public boolean ResetSettings__(boolean former) {
		return slb.ResetSettings(former);
	}

	public Custom.CustomResult CustomCmd__(TagFilter filter, Custom.CustomCmdType type, Custom.CustomPara para)
			throws ReaderException {
		throw new ReaderException("unsupported");
	}

	public String[] GetIP() throws ReaderException {
		throw new ReaderException("unsupported");
	}

	public void SetIP(String ip, String mask, String gateway) throws ReaderException {
		throw new ReaderException("unsupported");
	}

	public GPioPin[] IOGET_Arm() throws ReaderException {
		throw new ReaderException("unsupported");
	}

	public boolean IOSET_Arm(GPioPin[] pins) throws ReaderException {
		throw new ReaderException("unsupported");
	}

	public void ResetModule_arm7b() throws ReaderException {
		throw new ReaderException("unsupported");
	}
}
