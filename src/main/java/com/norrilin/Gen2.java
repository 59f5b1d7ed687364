package com.norrilin;

public class Gen2 {
	/** In the order of the Gen2 memory bank numbers. */
	public enum MemBankE {
		RESERVED, EPC, TID, USER
	}

	public enum SessionE {
		Session0, Session1, Session2, Session3
	}

	public enum WriteModeE {
		WORD_ONLY, BLOCK_ONLY
	}

	public enum DivideRatioE {
		DR8, DR64_3
	}

	public enum TagEncodingE {
		FM0, M2, M4, M8
	}

	public enum TargetE {
		A, B, AB, BA
	}

	public enum TariE {
		TARI_25US, TARI_12_5US, TARI_6_25US
	}

	/**
	 * Tags whose bank holds data at the bit address, over length bits; with invert, the tags that
	 * don't.
	 */
	public static class Gen2TagFilter implements TagFilter {
		final MemBankE bank;
		final int address, length;
		final byte[] data;
		final boolean invert;

		public Gen2TagFilter(MemBankE bank, int address, byte[] data, int length, boolean invert) {
			this.bank = bank;
			this.address = address;
			this.data = data;
			this.length = length;
			this.invert = invert;
		}

		public Object GetAttribe() {
			return bank;
		}

		public int Filteraddress() {
			return address;
		}

		public int Filterlength() {
			return length;
		}

		public byte[] FilterData() {
			return data;
		}

		public boolean Invert() {
			return invert;
		}
	}

	/** The Gen2 lock mask and action bits. */
	public static class Gen2LockAction implements TagLockAction {
		public final int mask, action;

		public Gen2LockAction(int mask, int action) {
			this.mask = mask;
			this.action = action;
		}
	}

	public static class Gen2Password extends Password {
		public final int password;

		public Gen2Password(int password) {
			this.password = password;
		}
	}

	public abstract static class Q {
	}

	public static class DynamicQ extends Q {
	}

	public static class StaticQ extends Q {
		public final int initialQ;

		public StaticQ(int initialQ) {
			this.initialQ = initialQ;
		}
	}

	public static class ReadData implements TagOp {
		public MemBankE Bank;
		public int WordAddress, Len;
	}

	public static class WriteData implements TagOp {
		public MemBankE Bank;
		public int WordAddress;
		public short[] Data;
	}

	public static class WriteTag implements TagOp {
		public TagData Epc;
	}

	public static class Kill implements TagOp {
		public int KillPassword;
	}

	public static class Lock implements TagOp {
		public int AccessPassword;
		public TagLockAction Action;
	}

	public static class BlockWrite implements TagOp {
		public MemBankE Bank;
		public int WordPtr, WordCount;
		public short[] Data;
	}

	public static class BlockPermaLock implements TagOp {
		public MemBankE Bank;
		public byte ReadLock;
		public int BlockPtr, BlockRange;
		public short[] Mask;
	}
}
