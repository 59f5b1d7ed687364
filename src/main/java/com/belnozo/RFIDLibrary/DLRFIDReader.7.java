package com.belnozo.RFIDLibrary;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each reader operation builds one packet, sends it through Buffer, and waits for the reply that
 * has the same transaction id and command code. Any status other than "Status_OK" is raised as a
 * DLRFIDException with that status text as the message.
 */
public final class DLRFIDReader {
	/**
	 * All traffic goes through this buffer. No method here checks it, so it must be set before any
	 * call, otherwise a NullPointerException results.
	 */
	private IOBuffer Buffer;

	/* Fujitsu Block Lock, custom command 0x08 */
	protected void Fujitsu_ChgBlockLock(String AntennaName, DLRFIDTag Tag,
			byte passwordType, int AccessPassword, int KillPassword)
			throws DLRFIDException {
		short cmd;
		byte[] args = new byte[10]; // flags + type + 4 access pass + 4 kill pass
		// Index 0 is skipped, so the flags byte stays 0 and passwordType lands at offset 1.
		byte idx = 0;
		idx += 1;
		args[idx++] = passwordType;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 8;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x0);
		} catch (DLRFIDException e) {
			// Only the message text is kept: the new exception carries e.toString() and a fresh
			// stack trace. Every wrapper in this class follows the same pattern.
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Read Block Lock, custom command 0x09 */
	protected byte[] Fujitsu_ReadBlockLock(String AntennaName, DLRFIDTag Tag,
			byte Flags) throws DLRFIDException {
		byte[] args = new byte[2];
		args[0] = 0;
		args[1] = Flags;
		short cmd = 9;
		byte[] ans2;
		try {

			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) 2);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] Fujitsu_ReadBlockLock(String AntennaName, DLRFIDTag Tag,
			byte Flags, int ext) throws DLRFIDException {
		byte[] args = new byte[2];
		args[0] = 0;
		args[1] = Flags;
		short cmd = 9;
		byte[] ans2;
		try {

			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) 0x02, ext);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Change Block Group Password, custom command 0x0A */
	protected void Fujitsu_ChgBlockGroupPassword(String AntennaName,
			DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword) throws DLRFIDException {
		short cmd;
		byte[] args = new byte[10]; // flags + pointer + 4 access pass + 4 kill pass
		// As in Fujitsu_ChgBlockLock, byte 0 stays 0 and the pointer goes at offset 1, followed by
		// both passwords big-endian.
		byte idx = 0;
		idx += 1;
		args[idx++] = passwordPointer;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 10;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Fujitsu Change Block Group Password, custom command 0x0A, with extension flags */
	protected void Fujitsu_ChgBlockGroupPassword(String AntennaName,
			DLRFIDTag Tag, byte passwordPointer, int AccessPassword,
			int KillPassword, int ext) throws DLRFIDException {
		short cmd;
		byte[] args = new byte[10]; // flags + pointer + 4 access pass + 4 kill pass
		byte idx = 0;
		idx += 1;
		args[idx++] = passwordPointer;
		// access password
		args[idx++] = (byte) ((AccessPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((AccessPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((AccessPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (AccessPassword & 0x000000FF);
		// kill password
		args[idx++] = (byte) ((KillPassword & 0xFF000000) >> 24);
		args[idx++] = (byte) ((KillPassword & 0x00FF0000) >> 16);
		args[idx++] = (byte) ((KillPassword & 0x0000FF00) >> 8);
		args[idx++] = (byte) (KillPassword & 0x000000FF);
		cmd = 10;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) args.length,
					args, (short) 0x00, ext);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// Burst write arguments:
	// Byte 0 Bank
	// Byte 1-2 Word offset (MSB first)
	// Byte 3 Word count
	// Byte 4.. Data
	// The first byte of the answer is returned.

	/* Fujitsu Burst Write, custom command 0x0B */
	protected byte Fujitsu_BurstWrite(String AntennaName, DLRFIDTag Tag,
			byte bank, short WordOffSet, byte WordCount, byte[] data_in)
			throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		// The buffer is 4 header bytes plus WordCount, and WordCount bytes of data_in are copied.
		// For example, WordCount 3 gives a 7-byte buffer. WordCount must be 0 to 127: a negative
		// value makes the buffer too short or negative. data_in must hold at least WordCount
		// bytes.
		beans = (short) (4 + WordCount);
		data_out = new byte[beans];
		data_out[0] = bank;
		// The word offset goes out MSB first, so 0x0102 is sent as 01 02.
		data_out[1] = (byte) ((WordOffSet & 0xFF00) >> 8);
		data_out[2] = (byte) (WordOffSet & 0xFF);
		data_out[3] = WordCount;

		System.arraycopy(data_in, 0, data_out, 4, WordCount);
		cmd = 11;
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) 0x01);
			// Only the first reply byte is returned. An empty reply throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// with extension flags
	protected byte Fujitsu_BurstWrite(String AntennaName, DLRFIDTag Tag,
			byte bank, short WordOffSet, byte WordCount, byte[] data_in, int ext)
			throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (4 + WordCount);
		data_out = new byte[beans];
		data_out[0] = bank;
		data_out[1] = (byte) ((WordOffSet & 0xFF00) >> 8);
		data_out[2] = (byte) (WordOffSet & 0xFF);
		data_out[3] = WordCount;

		System.arraycopy(data_in, 0, data_out, 4, WordCount);
		cmd = 11;
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					beans, data_out, (short) 0x01, ext);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// Burst erase arguments:
	// Byte 0 Bank
	// Byte 1-2 Word offset (MSB first)
	// Byte 3 Word count
	// The first byte of the answer is returned.

	/* Fujitsu Burst Erase, custom command 0x0C */
	protected byte Fujitsu_BurstErase(String antennaName, DLRFIDTag Tag,
			byte bank, short wordOffsetUW, byte WordCount)
			throws DLRFIDException {
		byte[] args = new byte[4];
		args[0] = bank; // Bank
		args[1] = (byte) ((wordOffsetUW & 0xFF00) >> 8); // Word Offset Upper
		// byte MSB
		args[2] = (byte) (wordOffsetUW & 0xFF); // Word Offset Lower byte LSB
		args[3] = WordCount; // Word Count
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(antennaName, Tag,
					(byte) 12, (short) args.length, args,
					(short) 0x02);
			// Only the first reply byte is returned, so an empty reply throws
			// ArrayIndexOutOfBoundsException.
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte Fujitsu_BurstErase(String antennaName, DLRFIDTag Tag,
			byte bank, short wordOffsetUW, byte WordCount, int ext)
			throws DLRFIDException {
		byte[] args = new byte[4];
		args[0] = bank; // Bank
		args[1] = (byte) ((wordOffsetUW & 0xFF00) >> 8); // Word Offset Upper
		// byte MSB
		args[2] = (byte) (wordOffsetUW & 0xFF); // Word Offset Lower byte LSB
		args[3] = WordCount; // Word Count
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(antennaName, Tag,
					(byte) 12, (short) args.length, args,
					(short) 0x02, ext);
			return ans2[0];
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * EM4325 Get UID, custom command 0x13.
	 * Return data:
	 * Byte 1 Length
	 * Byte 2-(Length+1) UID
	 */
	protected byte[] EM4325_GetUID(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		short cmd;
		cmd = 19;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x000D);

			// ans2[0] is a signed length byte. A value of 0x80 or more makes the array size
			// negative and throws NegativeArraySizeException. The reply must hold at least ans2[0]
			// + 1 bytes, so {3, a, b, c} returns {a, b, c}.
			byte[] ret = new byte[ans2[0]];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = ans2[i + 1];
			}
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] EM4325_GetUID(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		short cmd;
		cmd = 19;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x000D, ext);

			// Same length-prefixed decoding as the overload above, with the same limit of 127
			// bytes for the length.
			byte[] ret = new byte[ans2[0]];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = ans2[i + 1];
			}
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * EM4325 Get Sensor Data, custom command 0x14.
	 * Return data
	 * Byte 1-3 Sensordata
	 * Byte 4-6 UNIX_UTC
	 * Byte 9 Length (only with the UID option)
	 * Byte 10-(Length+9) UID (only with the UID option)
	 */
	protected EM4325TagData EM4325_GetSensorData(String AntennaName,
			DLRFIDTag Tag, boolean option_UID, boolean option_UTC)
			throws DLRFIDException {
		short cmd = 20;
		byte[] args = new byte[1];
		// The expected reply is 8 bytes, or 8 + 13 = 21 when the UID is requested. The UTC option
		// does not change the size.
		int returndata_size = 8;
		EM4325TagData tagdata;
		if (option_UID) {
			// Bit 0 of the option byte requests the UID and bit 1 requests UTC, so both options
			// give 0x03. The |= keeps bit 0 when both are set.
			args[0] = 0x01;
			returndata_size += 13;
		}
		if (option_UTC) {
			args[0] |= 0x02;
		}
		try {

			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) args.length, args, (short) returndata_size);
			tagdata = new EM4325TagData();
			// Both arrays are 4 bytes long but only 3 are filled, so the last byte stays 0. Sensor
			// data comes from reply indexes 0 to 2 and UTC from 3 to 5. Indexes 6 and 7 are not
			// read.
			byte[] sensordata = new byte[4];
			for (int i = 0; i < 3; i++) {
				sensordata[i] = ans2[i];
			}
			byte[] unix = new byte[4];
			for (int i = 0; i < 3; i++) {
				unix[i] = ans2[i + 3];
			}
			byte[] ret_uid = null;
			if (option_UID) {
				// The UID length is the signed byte at index 8, and the UID starts at index 9. A
				// length of 0x80 or more throws NegativeArraySizeException.
				ret_uid = new byte[ans2[8]];
				for (int i = 0; i < ret_uid.length; i++) {
					ret_uid[i] = ans2[i + 9];
				}
			}
			tagdata.SetSensordata(sensordata);
			tagdata.SetUTC(unix);
			tagdata.SetUID(option_UID ? ret_uid : null);
			return tagdata;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** EM4325 SPI request, custom command 0x15 */
	protected byte[] EM4325_SendSPI(String AntennaName, DLRFIDTag Tag,
			byte CMDadd, byte[] data_in, int ReplySize) throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + data_in.length);
		data_out = new byte[beans];
		data_out[0] = (byte) data_in.length; // number of bytes to write
		data_out[1] = CMDadd;
		cmd = 21;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) beans, Arrays.copyOfRange(data_in, 0, 2),
					(short) ReplySize);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	// with extension flags
	protected byte[] EM4325_SendSPI(String AntennaName, DLRFIDTag Tag,
			byte CMDadd, byte[] data_in, int ReplySize, int ext)
			throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + data_in.length);
		data_out = new byte[beans];
		data_out[0] = (byte) data_in.length; // number of bytes to write
		data_out[1] = CMDadd;
		cmd = 21;
		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) beans, Arrays.copyOfRange(data_in, 0, 2),
					(short) ReplySize, ext);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* EM4325 Reset Alarms, custom command 0x16 */
	protected void EM4325_ResetAlarms(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		short cmd;
		cmd = 22;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) 0, null,
					(short) 0x00, ext);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/**
	 * ISO 18000-6C Broadcast Sync, custom command 0x17, sent without antenna
	 * and tag.
	 * */
	protected void ISO180006C_BroadcastSync(byte[] data_in)
			throws DLRFIDException {
		short beans;
		short cmd;
		// The declared length is always 4, whatever the length of data_in. No antenna or tag is
		// passed.
		beans = (short) (4);

		cmd = 23;
		try {
			CustomCMD_EPC_C1G2(null, null, (byte) cmd, (short) beans, data_in,
					(short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Initialize, custom command 0x18 */
	protected void IDS_SL900A_Initialize(String AntennaName, DLRFIDTag Tag,
			short send_value, short receive_value) throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		// Both shorts are written big-endian. The short is widened with sign extension before >>>,
		// but the byte cast keeps bits 8 to 15, so 0xFFFE still encodes as FF FE.
		data_out[0] = (byte) (send_value >>> 8);
		data_out[1] = (byte) (send_value & 0xFF);
		data_out[2] = (byte) (receive_value >>> 8);
		data_out[3] = (byte) (receive_value & 0xFF);

		cmd = 24;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Set Log, custom command 0x19 */
	protected void IDS_SL900A_SetLog(String AntennaName, DLRFIDTag Tag,
			int value) throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		// Byte 0 is always 0 and only the low 24 bits of value are sent. For example, 0x00ABCDEF
		// goes out as 00 AB CD EF, and 0x01000000 goes out as all zeros.
		data_out[0] = (byte) (0x00);
		data_out[1] = (byte) (((value) >>> 16) & 0xFF);
		data_out[2] = (byte) (((value) >>> 8) & 0xFF);
		data_out[3] = (byte) ((value) & 0xFF);

		cmd = 25;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Start Log, custom command 0x1A */
	protected void IDS_SL900A_StartLog(String AntennaName, DLRFIDTag Tag,
			int value) throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		beans = (short) (2 + 2);

		data_out = new byte[4];
		// All four bytes of value are sent big-endian, so 0x12345678 becomes 12 34 56 78.
		data_out[0] = (byte) (((value) >>> 24) & 0xFF);
		data_out[1] = (byte) (((value) >>> 16) & 0xFF);
		data_out[2] = (byte) (((value) >>> 8) & 0xFF);
		data_out[3] = (byte) (((value) >>> 0) & 0xFF);

		cmd = 26;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) beans,
					data_out, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* IDS SL900A End Log, custom command 0x1B */
	protected void IDS_SL900A_EndLog(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		short beans;
		short cmd;
		beans = (short) 0;
		cmd = 27;
		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) beans,
					null, (short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/**
	 * IDS SL900A Get Log State, custom command 0x1D; returns 9 bytes, or 20
	 * bytes when extended
	 */
	protected byte[] IDS_SL900A_GetLogState(String AntennaName, DLRFIDTag Tag,
			boolean isExtend) throws DLRFIDException {
		byte[] data_out;
		byte[] ret;
		byte[] ans2;
		short beans;
		short cmd;
		data_out = new byte[2];

		int returndata_size;
		// The extended form sets the second option byte to 1.
		if (isExtend) {
			data_out[0] = (byte) 0x00;
			data_out[1] = (byte) 0x01;
			ret = new byte[20];
			returndata_size = 20;
		} else {
			data_out[0] = (byte) 0x00;
			data_out[1] = (byte) 0x00;
			ret = new byte[9];
			returndata_size = 10;
		}
		beans = (short) (2 + 0);
		cmd = 29;
		try {
			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) beans, data_out, (short) returndata_size);
			// Exactly ret.length bytes of the reply are returned. A shorter reply makes arraycopy
			// throw IndexOutOfBoundsException, which is not caught here.
			System.arraycopy(ans2, 0, ret, 0, ret.length);
			return ret;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** IDS SL900A Get Sensor Value, custom command 0x1C; returns 2 bytes. */
	protected byte[] IDS_SL900A_GetSensorValue(String AntennaName,
			DLRFIDTag Tag, byte flag) throws DLRFIDException {
		IDSTagData itd = new IDSTagData();
		byte[] data_out;
		byte[] ans2;
		short beans;
		short cmd;
		data_out = new byte[2];
		// The first argument byte is always 0 and the caller's flag goes second.
		data_out[0] = 0x00;
		data_out[1] = flag;
		beans = (short) (2 + 0);
		cmd = 28;
		try {
			ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) beans, data_out, (short) 0x02);
			return ans2;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/** Oridao Begin, custom command 0x1E */
	protected short Oridao_Begin(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		short cmd;
		cmd = 30;

		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x02);
			// Both reply bytes form one big-endian value. The & 0xFF stops the low byte from being
			// sign-extended: for {0x12, 0xF4} the result is 0x12F4, but without the mask 0x1200 +
			// (-12) would give 0x11F4. Any high bits from ans2[0] << 8 are dropped by the short
			// cast.
			return (short) ((ans2[0] << 8) + (ans2[1] & 0xFF));

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// with extension flags
	protected short Oridao_Begin(String AntennaName, DLRFIDTag Tag, int ext)
			throws DLRFIDException {
		short cmd;
		cmd = 30;

		try {
			byte[] ans2 = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd,
					(short) 0, null, (short) 0x02, ext);
			// Same decoding as the overload above: the low byte is masked so a reply of {0x12,
			// 0xF4} yields 0x12F4.
			return (short) ((ans2[0] << 8) + (ans2[1] & 0xFF));

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/*
	 * Oridao Command, custom command 0x1F. The command data is rounded up to
	 * an even number of bytes and sent after a 6-byte header.
	 */
	protected byte[] Oridao_Command(String AntennaName, DLRFIDTag Tag,
			short CMD_code, short CMD_bits, byte[] data_in, short ResData_bits)
			throws DLRFIDException {
		byte[] data_out;
		short beans;
		short cmd;
		// The payload size is CMD_bits rounded up to whole bytes, then up to an even count, then 6
		// header bytes are added. For example, 13 bits gives 2 bytes and 8 in total, while 17 bits
		// gives 3 bytes, padded to 4, and 10 in total.
		beans = (short) (CMD_bits / 8);

		if ((CMD_bits % 8) != 0) {
			beans += 1;
		}

		if ((beans % 2) != 0) {
			beans += 1;
		}

		beans += 6;
		data_out = new byte[beans];

		// The header is three big-endian shorts in a fixed order: command bits, response bits,
		// then the command code.
		data_out[0] = (byte) (CMD_bits >>> 8);
		data_out[1] = (byte) (CMD_bits & 0xFF);
		data_out[2] = (byte) (ResData_bits >>> 8);
		data_out[3] = (byte) (ResData_bits & 0xFF);
		data_out[4] = (byte) (CMD_code >>> 8);
		data_out[5] = (byte) (CMD_code & 0xFF);

		// Copies the padded byte count, not just the bytes the bits need. For 17 bits, data_in
		// must hold at least 4 bytes or arraycopy throws IndexOutOfBoundsException, which is not
		// caught here.
		System.arraycopy(data_in, 0, data_out, 6, beans - 6);

		cmd = 31;
		try {
			byte[] res;
			// Integer division drops any partial byte, so 12 response bits give 1 byte and 7 give
			// 0.
			short res_bytes = (short) (ResData_bits / 8);

			res = CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) beans,
					data_out, (short) res_bytes);

			return res;

		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}
	}

	/* Oridao End, custom command 0x20 */
	protected void Oridao_End(String AntennaName, DLRFIDTag Tag)
			throws DLRFIDException {
		short cmd;

		cmd = 32;

		try {
			CustomCMD_EPC_C1G2(AntennaName, Tag, (byte) cmd, (short) 0, null,
					(short) 0x00);
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

	// OPERATION DIRECTLY TO READER

	/**
	 * @brief Return current definition of the Regional Regulation in the
	 *        Reader.
	 * @return DLRFIDRFRegulations value of the Reader's RF Regulation.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public DLRFIDRFRegulations GetRFRegulation() throws DLRFIDException {
		short TID;
		short RFRegulation;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		// AddHeader returns the transaction id, and GetPacket uses it together with the same
		// command code to pick out this request's reply.
		TID = OutPkt.AddHeader();
		// The packet length must be set after every command and AVP has been added, since it sums
		// their returned sizes plus 10.
		OutPkt.SetPacketLength((short) (OutPkt.AddCommand((short) 162) + 10));

		// A failed send and a missing reply both produce the same "@ Communication Error", so
		// callers cannot tell the two cases apart.
		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 162);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			RFRegulation = InPkt.getShortAVP((short) 119);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		// The status is checked after the value has been read, so a non-OK reply still throws here
		// even if the read succeeded.
		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return new DLRFIDRFRegulations(RFRegulation);
	}

	/**
	 * @brief Set the Regional Regulation in the Reader.
	 * @param Regulation
	 *            to be set in the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetRFRegulation(DLRFIDRFRegulations Regulation)
			throws DLRFIDException {
		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand((short) 161);
		// The regulation is sent as its short value under the same AVP code that GetRFRegulation
		// reads back.
		CommLenght += OutPkt.AddShortAVP((short) 119, Regulation.getshortValue());
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 161);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Return the RF Channel profile in the Reader.
	 * @return short Channel ID
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public short GetRFChannel() throws DLRFIDException {
		short TID;
		short RFChannel;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		OutPkt.SetPacketLength((short) (OutPkt.AddCommand((short) 164) + 10));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 164);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			RFChannel = InPkt.getShortAVP((short) 120);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return RFChannel;
	}

	/**
	 * @brief Set the RF Channel profile in the Reader.
	 * @param RFC_ID
	 *            Channel ID to be set in the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetRFChannel(short RFC_ID) throws DLRFIDException {
		short TID;
		short CommLenght;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand((short) 163);
		// The channel id uses the same AVP code that GetRFChannel reads.
		CommLenght += OutPkt.AddShortAVP((short) 120, RFC_ID);
		OutPkt.SetPacketLength((short) (CommLenght + 10));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 163);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Return the LBTMode profile in the Reader.
	 * @return short Value of the LBT mode
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public short GetLBTMode() throws DLRFIDException {
		short TID;
		short LBTMode;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		OutPkt.SetPacketLength((short) (10 + OutPkt.AddCommand((short) 160)));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 160);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		try {
			LBTMode = InPkt.getShortAVP((short) 87);
			Status = InPkt.getAVPStatus();
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

		return LBTMode;
	}

	/**
	 * @brief Set the LBT mode for the Reader.
	 * @param LBTMode
	 *            Value the LBT mode for the Reader.
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	public void SetLBTMode(short LBTMode) throws DLRFIDException {

		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand((short) 159);
		// The mode uses the same AVP code that GetLBTMode reads.
		CommLenght += OutPkt.AddShortAVP((short) 87, LBTMode);
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 159);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (false == Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}

	}

	/**
	 * @brief Reset current session involving the Antenna.
	 * @param Antenna
	 *            name of the antenna
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	protected void ResetSession(String Antenna) throws DLRFIDException {

		short TID;
		short CommLenght = 0;
		String Status;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand((short) 165);
		// The antenna is sent by name as a string AVP.
		CommLenght += OutPkt.AddStringAVP((short) 251, Antenna);
		OutPkt.SetPacketLength((short) (10 + CommLenght));

		if (false == Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 165);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}

		Status = InPkt.getAVPStatus();

		if (!Status.equals("Status_OK")) {
			throw new DLRFIDException(Status);
		}
	}

	/**
	 * @brief Request the Data from a communication Channel running in the
	 *        Reader.
	 * @param Channel
	 *            DLRFIDChannel
	 * @return the buffered notifications, or null when there are none
	 * @throws DLRFIDException
	 *             thrown If the call returns a negative status
	 */
	@Deprecated
	public DLRFIDNotify[] GetChannelData(DLRFIDChannel Channel)
			throws DLRFIDException {

		short TID;
		short CommLenght;

		DLRFIDOutPacket OutPkt = new DLRFIDOutPacket();
		TID = OutPkt.AddHeader();
		CommLenght = OutPkt.AddCommand((short) 167);
		CommLenght += OutPkt.AddStringAVP((short) 30, Channel.GetName());
		OutPkt.SetPacketLength((short) (CommLenght + 10));

		if (!Buffer.SendPacket(OutPkt)) {
			throw new DLRFIDException("@ Communication Error");
		}

		DLRFIDInPacket InPkt = Buffer.GetPacket(TID, (short) 167);

		if (InPkt == null) {
			throw new DLRFIDException("@ Communication Error");
		}
		try {
			ArrayList<DLRFIDNotify> al = InPkt.getReportBufferAVP();
			int notifyQty = al.size();
			// With no notifications this returns null rather than an empty array, so callers must
			// check for null.
			if (notifyQty > 0) {
				DLRFIDNotify notifyArray[] = new DLRFIDNotify[notifyQty];
				for (int i = 0; i < notifyArray.length; i++) {
					// remove(0) takes the entries in arrival order and leaves the list empty.
					notifyArray[i] = al.remove(0);
				}
				return notifyArray;
			}
			return null;
		} catch (DLRFIDException e) {
			throw new DLRFIDException(e.toString());
		}

	}

}
