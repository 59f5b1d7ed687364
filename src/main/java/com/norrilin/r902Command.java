/*
 * Frames, sends and decodes commands for the R902 module over a Communication link. Init stores
 * the reader type and link, and Open opens the link and applies readTimeout. A caller then builds
 * a frame with Build_ToOp_Cmds from a command code and the bytes an inner class's To_CmdData
 * encodes, and passes it to R902DataCmdReturn.GetData, which writes it and reads back one checked
 * reply. The matching inner classes, built from Data(), turn reply bytes back into tag counts, tag
 * lists, memory words, pins or regions. The link and the timeout are the only state, shared by
 * every inner-class object.
 */
package com.norrilin;

import com.drarilor.imp.NetPort;
import com.drarilor.inf.Communication;
import com.drarilor.inf.CommunicationException;
import com.norrilin.Gen2.Gen2TagFilter;
import com.norrilin.Gen2.MemBankE;
import com.norrilin.ReaderException.ERROR;
import com.norrilin.ReaderType.ReaderTypeE;
import com.norrilin.Region.RegionE;
import com.zenmelio.SLBthReader;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The R902 module protocol. A command is 0xFF, the data length, the command code, the data and a
 * CRC-16 over all but the 0xFF (polynomial 0x1021, preset 0xFFFF, each bit shifted in at the low
 * end, as SLBthReader computes it); the reply has a two-byte status after the code. A tag
 * operation's data is: timeout (2), password (4), filter, then what the operation needs. The
 * filter is one byte, 0 for none or the bank + 1 (0x80 set to invert), followed by the bit address
 * (4), the bit length (1) and the bytes to match.
 */
public class r902Command {
	Communication comm;
	ReaderTypeE type;
	/**
	 * Handed to the link on Open and on each SetReadTimeout, so a value set before Open is applied
	 * again when the link opens.
	 */
	int readTimeout = 1000;

	/**
	 * Each value is the byte Build_ToOp_Cmds puts at frame index 2, and GetData checks that the
	 * reply echoes it.
	 */
	public enum R902CmdCodeE {
		GetVersion(0x03), CarrytoProgram(0x04), ReadyWriteFlash(0x09), MuliteTagInventry(0x21), WriteEPC(0x23),
		WriteTagMem(0x24), LockTag(0x25), KillTag(0x26), ReadTagMem(0x28), FetchTag(0x29), GetConnetedAnt(0x61),
		GetRFPower(0x62), GetIOStatus(0x66), GetCurrentFrequency(0x67), GetCurrentSession(0x6B), SetAnt(0x91),
		RFPwdSet(0x92), CustomFrequencySelect(0x95), SetIO(0x96), FrequencySelect(0x97), SetSession(0x9B),
		OpenPwdElarger(0x9C), ClosePwdElarger(0x9D);

		final int value;

		R902CmdCodeE(int value) {
			this.value = value;
		}
	}

	public enum StatusE {
		/**
		 * GetData throws on any status but 0, so a 0x0400 status reaches callers as the
		 * OpFailedException's code, not through Status().
		 */
		OK(0x0000), NO_TAG_FOUND(0x0400);

		public final int value;

		StatusE(int value) {
			this.value = value;
		}
	}

	/**
	 * Each flag is its own bit, so flags combine by OR: read count with RSSI gives 0x03, an int
	 * R902FetTags can send.
	 */
	public enum MetadataFlagE {
		MetadataFlag_TagReadCount(0x01), MetadataFlag_RSSI(0x02), MetadataFlag_AntenaID(0x04),
		MetadataFlag_Frequency(0x08);

		public final int value;

		MetadataFlagE(int value) {
			this.value = value;
		}
	}

	/**
	 * The ordinal is sent as the write-way byte, WordWrite 0 and BlockWrite 1, so reordering these
	 * constants changes the wire value.
	 */
	public enum WriteWayE {
		WordWrite, BlockWrite
	}

	/** Region codes; Custom is a frequency list set with CustomFrequencySelect. */
	public enum R902_RegionE {
		/**
		 * Custom maps to no RegionE, so To_ModuleTech_Type gives null for it and R902Region(null)
		 * picks it.
		 */
		Custom(0, null), NA(1, RegionE.NA), Korea(3, RegionE.Korea), China(6, RegionE.China),
		Europe3(8, RegionE.Europe3);

		final int code;
		final RegionE region;

		R902_RegionE(int code, RegionE region) {
			this.code = code;
			this.region = region;
		}

		/**
		 * Linear search by code; a code with no constant, such as 2, throws
		 * COMMUNICATION_DATA_EORROR.
		 */
		static R902_RegionE of(int code) throws ReaderException {
			for (R902_RegionE r : values())
				if (r.code == code)
					return r;
			throw new ReaderException(ERROR.COMMUNICATION_DATA_EORROR, "unknown region code " + code);
		}
	}

	/**
	 * Must run before Open, Close, SetReadTimeout or any GetData, since each of them uses comm,
	 * which is null until set here.
	 */
	public void Init(ReaderTypeE type, Communication comm) {
		this.type = type;
		this.comm = comm;
	}

	public void Open() throws ReaderException {
		comm.Comm_Open();
		comm.Comm_SetReadTimeout(readTimeout);
	}

	public void Close() throws ReaderException {
		comm.Comm_Close();
	}

	public Communication BsTream() {
		return comm;
	}

	public boolean NetSet() {
		return comm instanceof NetPort;
	}

	public int GetReadTimeout() {
		return readTimeout;
	}

	public void SetReadTimeout(int millis) throws ReaderException {
		readTimeout = millis;
		comm.Comm_SetReadTimeout(millis);
	}

	public ReaderIpInfo GetUrlAddr() throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR, "unsupported");
	}

	public void SetUrlAddr(ReaderIpInfo info) throws ReaderException {
		throw new ReaderException(ERROR.UNDEFINE_EORROR, "unsupported");
	}

	/**
	 * Unboxes each element in list order; an empty list gives an empty array and a null element
	 * throws NullPointerException.
	 */
	public static int[] CollectionTointArray(List<Integer> list) {
		int[] out = new int[list.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = list.get(i);
		return out;
	}

	static int crc(byte[] b, int off, int len) {
		int crc = 0xffff;
		// Each byte goes in most significant bit first: the register shifts left taking the data
		// bit in at bit 0, 0x1021 is XORed in when the bit shifted out was 1, and the mask keeps
		// 16 bits.
		for (int i = off; i < off + len; i++)
			for (int bit = 7; bit >= 0; bit--)
				crc = ((crc << 1 | (b[i] >> bit & 1)) ^ ((crc & 0x8000) != 0 ? 0x1021 : 0)) & 0xffff;
		return crc;
	}

	public byte[] Build_ToOp_Cmds(R902CmdCodeE code) {
		// With no data the frame is five bytes: 0xFF, length 0, the code and the two CRC bytes.
		return Build_ToOp_Cmds(code, new byte[0]);
	}

	public byte[] Build_ToOp_Cmds(R902CmdCodeE code, byte[] data) {
		// The length is cast to one byte, so data must stay within 255 bytes. For 2 data bytes the
		// frame is 7 bytes, with the CRC covering indexes 1 to 4 and stored at 5 and 6, high byte
		// first.
		byte[] frame = new byte[data.length + 5];
		frame[0] = (byte) 0xff;
		frame[1] = (byte) data.length;
		frame[2] = (byte) code.value;
		System.arraycopy(data, 0, frame, 3, data.length);
		// Starting at index 1 leaves the 0xFF header out of the CRC.
		int crc = crc(frame, 1, data.length + 2);
		frame[data.length + 3] = (byte) (crc >> 8);
		frame[data.length + 4] = (byte) crc;
		return frame;
	}

	static void put(ByteArrayOutputStream out, int value, int bytes) {
		// Writes the low bytes of value most significant first, since write(int) keeps only the
		// low 8 bits; put(out, 0x1234, 2) writes 0x12 then 0x34.
		for (int i = bytes - 1; i >= 0; i--)
			out.write(value >> (8 * i));
	}

	/** Sends a command and takes its reply; a failing status is thrown with its code. */
	public class R902DataCmdReturn {
		/**
		 * Stays -1 until a GetData succeeds, so Status() returns null before then; a later failing
		 * GetData leaves the previous status and data in place.
		 */
		int status = -1;
		byte[] data;

		void read(byte[] b, int off, int n) throws ReaderException {
			// Loops because one read may return fewer bytes than asked; a read of 0 or less ends
			// it with a no-reply error.
			while (n > 0) {
				int got = comm.Comm_Read(b, off, n);
				if (got <= 0)
					throw new CommunicationException(ERROR.COMMUNICATION_DATA_EORROR, "no reply");
				off += got;
				n -= got;
			}
		}

		public void GetData(byte[] cmd) throws ReaderException {
			comm.Comm_Write(cmd, 0, cmd.length);
			// 262 bytes fit the largest reply: 5 header bytes, up to 255 data bytes and 2 CRC
			// bytes.
			byte[] b = new byte[262];
			// Bytes before a 0xFF are dropped, so reading restarts at the next frame start.
			do
				read(b, 0, 1);
			while (b[0] != (byte) 0xff);
			read(b, 1, 4);
			int len = b[1] & 0xff;
			// len is masked so a length byte above 127 is not negative; this reads the data and
			// the two CRC bytes.
			read(b, 5, len + 2);
			// The CRC covers length, code, status and data, which are the len + 4 bytes after the
			// header.
			int crc = crc(b, 1, len + 4);
			// A reply whose code differs from cmd[2] is rejected just like a CRC mismatch.
			if (b[len + 5] != (byte) (crc >> 8) || b[len + 6] != (byte) crc || b[2] != cmd[2])
				throw new CommunicationException(ERROR.COMMUNICATION_DATA_EORROR, "bad reply");
			// The status is big-endian, so bytes 0x04 0x00 give 0x0400.
			int st = (b[3] & 0xff) << 8 | (b[4] & 0xff);
			if (st != 0)
				throw new OpFailedException(ERROR.OPFAILED_EORROR, st, String.format("status 0x%04X", st));
			status = st;
			data = new byte[len];
			System.arraycopy(b, 5, data, 0, len);
		}

		public StatusE Status() {
			for (StatusE s : StatusE.values())
				if (s.value == status)
					return s;
			return null;
		}

		public byte[] Data() {
			return data;
		}

		/**
		 * Both need a successful GetData first, as data is null until then; SData also needs at
		 * least one data byte.
		 */
		public int DataLength() {
			return data.length;
		}

		public byte SData() {
			return data[0];
		}
	}

	public class R902PassWord {
		final int password;

		public R902PassWord(int password) {
			this.password = password;
		}

		/**
		 * R902OpSendData copies the first 4 bytes of this array as the password.
		 */
		public byte[] PassWord() {
			return Functional.Int_To_bytes(password);
		}
	}

	public class R902Filter {
		final Gen2TagFilter filter;

		public R902Filter(Gen2TagFilter filter) {
			this.filter = filter;
		}

		public Gen2TagFilter To_ModuleTech_Type() {
			return filter;
		}

		void To_CmdData(ByteArrayOutputStream out) {
			// No filter is the single byte 0, the same byte the static filter helper writes for a
			// null R902Filter.
			if (filter == null) {
				out.write(0);
				return;
			}
			// GetAttribe must return a MemBankE or the cast throws; bank ordinal 1 with invert set
			// gives (1 + 1) | 0x80 = 0x82.
			out.write((((MemBankE) filter.GetAttribe()).ordinal() + 1) | (filter.Invert() ? 0x80 : 0));
			put(out, filter.Filteraddress(), 4);
			out.write(filter.Filterlength());
			// The match bytes are the bit length rounded up: 12 bits take (12 + 7) / 8 = 2 bytes
			// from FilterData.
			out.write(filter.FilterData(), 0, (filter.Filterlength() + 7) / 8);
		}
	}

	static void filter(ByteArrayOutputStream out, R902Filter flt) {
		if (flt == null)
			out.write(0);
		else
			flt.To_CmdData(out);
	}

	/** The data of a tag operation; which constructor made it tells the operation. */
	public class R902OpSendData {
		/**
		 * Chained constructors write into this in call order, so the shared header always comes
		 * before the operation's own fields.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		/** Kills the tag; the password is its kill password. */
		public R902OpSendData(int timeout, R902Filter flt, byte[] password) {
			// The timeout is two bytes, high first; a password array shorter than 4 bytes makes
			// write throw IndexOutOfBoundsException.
			put(out, timeout, 2);
			out.write(password, 0, 4);
			filter(out, flt);
		}

		/** Writes epc as the tag's EPC. */
		public R902OpSendData(int timeout, byte[] epc, R902Filter flt, Object reserved, byte[] password, WriteWayE way) {
			// this(...) writes the timeout, password and filter first, and the way byte and EPC
			// bytes follow them.
			this(timeout, flt, password);
			out.write(way.ordinal());
			out.write(epc, 0, epc.length);
		}

		/** Locks the tag with the Gen2 lock mask and action bits. */
		public R902OpSendData(int timeout, R902Filter flt, byte[] password, int mask, int action) {
			this(timeout, flt, password);
			// Mask and action follow the filter as two big-endian bytes each.
			put(out, mask, 2);
			put(out, action, 2);
		}

		/** Reads count words from the word address of the bank. */
		public R902OpSendData(int timeout, MemBankE bank, int address, int count, R902Filter flt, Object reserved,
				byte[] password) {
			this(timeout, flt, password);
			// Bank ordinal, a 4-byte word address, then a one-byte count: address 2 and count 6
			// add 00 00 00 02 06 after the bank byte, and a count over 255 keeps only its low
			// byte.
			out.write(bank.ordinal());
			put(out, address, 4);
			out.write(count);
		}

		/** Writes data at the word address of the bank. */
		public R902OpSendData(int timeout, MemBankE bank, int address, byte[] data, R902Filter flt, Object reserved,
				byte[] password, WriteWayE way) {
			this(timeout, flt, password);
			// Unlike a read, the way byte comes before the bank, and the data runs to the end with
			// no length field.
			out.write(way.ordinal());
			out.write(bank.ordinal());
			put(out, address, 4);
			out.write(data, 0, data.length);
		}

		public byte[] To_CmdData() {
			// Returns a new copy of the bytes written so far on each call.
			return out.toByteArray();
		}
	}

	public class R902WriteOpRevData {
		public R902WriteOpRevData(byte[] data) {
		}
	}

	public class R902ReadMemOpRevData {
		final byte[] data;

		public R902ReadMemOpRevData(byte[] data) {
			this.data = data;
		}

		public short[] To_UReadData() {
			// Pairs bytes big-endian into words and drops an odd last byte, so 12 34 56 gives the
			// single word 0x1234.
			short[] words = new short[data.length / 2];
			for (int i = 0; i < words.length; i++)
				words[i] = (short) ((data[2 * i] & 0xff) << 8 | (data[2 * i + 1] & 0xff));
			return words;
		}
	}

	/** Pins as (number, level) byte pairs. */
	public class R902GPIO {
		GPioPin[] pins;

		public R902GPIO(byte[] data) {
			// Any non-zero level byte counts as high; an odd last byte is ignored.
			pins = new GPioPin[data.length / 2];
			for (int i = 0; i < pins.length; i++)
				pins[i] = new GPioPin(data[2 * i], data[2 * i + 1] != 0);
		}

		public R902GPIO(GPioPin[] pins) {
			this.pins = pins;
		}

		public GPioPin[] To_ModuleTech_Type() {
			return pins;
		}

		public byte[] To_CmdData() {
			byte[] data = new byte[pins.length * 2];
			for (int i = 0; i < pins.length; i++) {
				data[2 * i] = (byte) pins[i].ID();
				// High is sent as 1 and low as 0, the reverse of what the byte-array constructor
				// reads.
				data[2 * i + 1] = (byte) (pins[i].High() ? 1 : 0);
			}
			return data;
		}
	}

	/** Inventories for a time; the reply is the count of tags seen, fetched after with FetchTag. */
	public class R902InventorySendData {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		public R902InventorySendData(int time, R902Filter flt) {
			// Inventory data is the 2-byte time and then the filter, with no password, unlike a
			// tag operation.
			put(out, time, 2);
			filter(out, flt);
		}

		public byte[] To_CmdData() {
			return out.toByteArray();
		}
	}

	public class R902InventoryRevData {
		final int count;

		public R902InventoryRevData(byte[] data) {
			// The count is the first two reply bytes, big-endian; a reply shorter than 2 bytes
			// throws.
			count = (data[0] & 0xff) << 8 | (data[1] & 0xff);
		}

		public int TagCount() {
			return count;
		}
	}

	public class R902FetTags {
		final int flags;

		public R902FetTags(int flags) {
			this.flags = flags;
		}

		public byte[] To_CmdData() {
			// Only the low 16 bits are sent, high byte first, so 0x0B becomes 00 0B.
			return new byte[] { (byte) (flags >> 8), (byte) flags };
		}
	}

	/** A FetchTag reply, in the layout SLBthReader.R902TagsInvenInfo reads. */
	public class R902TagsInvenInfo {
		final SLBthReader.R902TagsInvenInfo info;

		public R902TagsInvenInfo(byte[] data) throws ReaderException {
			try {
				// Any parse failure becomes COMMUNICATION_DATA_EORROR, and the original exception
				// is not kept as a cause.
				info = new SLBthReader().new R902TagsInvenInfo(data);
			} catch (Exception ex) {
				throw new ReaderException(ERROR.COMMUNICATION_DATA_EORROR, "bad tag data");
			}
		}

		public int Count() {
			return info.Count();
		}

		public TagReadData[] ToTagReadData() {
			TagReadData[] tags = new TagReadData[info.Count()];
			for (int i = 0; i < tags.length; i++) {
				SLBthReader.R902Taginfo t = info.getTag(i);
				// Time is set to 0 and data to an empty array; the EPC and metadata come from the
				// parsed tag.
				tags[i] = new TagReadData(t.EPC(), t.AntennaId(), t.TagReadCount(), t.Rssi(), t.Frequency(), 0,
						new byte[0]);
			}
			return tags;
		}
	}

	public class R902AntsUse {
		final int[] ants;

		public R902AntsUse(int[] ants) {
			this.ants = ants;
		}

		public byte[] To_CmdData() {
			// Each antenna number is cut to one byte, in array order.
			byte[] data = new byte[ants.length];
			for (int i = 0; i < ants.length; i++)
				data[i] = (byte) ants[i];
			return data;
		}
	}

	/** Power in centi-dBm, sent as whole dBm. */
	public class R902Power {
		final int power;

		public R902Power(byte dbm) {
			// Whole dBm times 100: 30 becomes 3000, which To_CmdData turns back into 30.
			power = dbm * 100;
		}

		public R902Power(Integer power) {
			// Taken as centi-dBm; a null Integer throws on unboxing.
			this.power = power;
		}

		public Integer Power() {
			return power;
		}

		public byte[] To_CmdData() {
			// Integer division drops the fraction, so 2750 is sent as 27 dBm.
			return new byte[] { (byte) (power / 100) };
		}
	}

	/** A region code, and for Custom the frequency list (kHz, 4 bytes each) that follows it. */
	public class R902Region {
		R902_RegionE region;
		int[] freqs = new int[0];

		public R902Region(byte code) throws ReaderException {
			// Masking puts the byte in 0..255 before lookup, so 0xFF is looked up as 255, not -1.
			region = R902_RegionE.of(code & 0xff);
		}

		public R902Region(byte[] data) throws ReaderException {
			this(data[0]);
			// After the region byte, each full 4 bytes is one big-endian frequency: 9 data bytes
			// give two and 7 give one, and the remainder is ignored.
			freqs = new int[(data.length - 1) / 4];
			for (int i = 0; i < freqs.length; i++)
				freqs[i] = (data[1 + 4 * i] & 0xff) << 24 | (data[2 + 4 * i] & 0xff) << 16
						| (data[3 + 4 * i] & 0xff) << 8 | (data[4 + 4 * i] & 0xff);
		}

		public R902Region(RegionE value) throws ReaderException {
			// Picks the constant whose RegionE equals value; a region with none, such as Europe1,
			// throws, and null matches Custom.
			for (R902_RegionE r : R902_RegionE.values())
				if (r.region == value) {
					region = r;
					return;
				}
			throw new ReaderException(ERROR.UNDEFINE_EORROR, "unsupported region " + value);
		}

		public R902_RegionE Region() {
			return region;
		}

		public RegionE To_ModuleTech_Type() {
			return region.region;
		}

		public int[] Frequencys() {
			return freqs;
		}

		public byte[] To_CmdData() {
			// Only the code is sent; the list Frequencys() returns is not part of these bytes.
			return new byte[] { (byte) region.code };
		}
	}

	public class R902Frequency {
		final int[] freqs;

		public R902Frequency(int[] freqs) {
			this.freqs = freqs;
		}

		public byte[] To_CmdData() {
			// Frequencies are packed back to back, four bytes each, each from the first 4 bytes of
			// Functional.Int_To_bytes.
			byte[] data = new byte[freqs.length * 4];
			for (int i = 0; i < freqs.length; i++)
				System.arraycopy(Functional.Int_To_bytes(freqs[i]), 0, data, 4 * i, 4);
			return data;
		}
	}
}
