package com.zenmelio;

public class Gen2 {
	/** In the order of the Gen2 memory bank numbers: ordinal() is the bank number. */
	public enum Bank {
		RESERVED, EPC, TID, USER
	}

	public enum Session {
		S0, S1, S2, S3
	}

	public enum Target {
		A, B, AB, BA
	}

	public enum TagEncoding {
		FM0, M2, M4, M8
	}

	public enum DivideRatio {
		DR8, DR64_3
	}

	public enum Tari {
		TARI_25US, TARI_12_5US, TARI_6_25US
	}

	public enum WriteMode {
		WORD_ONLY, BLOCK_ONLY
	}

	public static class TagData extends com.zenmelio.TagData {
		public TagData(byte[] epc) {
			super(epc);
		}
	}

	public static class Password {
		public final int value;

		public Password(int value) {
			this.value = value;
		}
	}

	/** Tags whose bank matches mask over bitLength bits from bitPointer (or don't, inverted). */
	public static class Select implements TagFilter {
		final boolean invert;
		final Bank bank;
		final int bitPointer, bitLength;
		final byte[] mask;

		public Select(boolean invert, Bank bank, int bitPointer, int bitLength, byte[] mask) {
			this.invert = invert;
			this.bank = bank;
			this.bitPointer = bitPointer;
			this.bitLength = bitLength;
			this.mask = mask;
		}
	}

	/** The Gen2 lock mask and action bits. */
	public static class LockAction extends TagLockAction {
		final int mask, action;

		public LockAction(int mask, int action) {
			this.mask = mask;
			this.action = action;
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

	/** Reads len words from the word address of the bank of each tag found. */
	public static class ReadData extends TagOp {
		final Bank bank;
		final int wordAddress;
		final byte len;

		public ReadData(Bank bank, int wordAddress, byte len) {
			this.bank = bank;
			this.wordAddress = wordAddress;
			this.len = len;
		}
	}

	public static class WriteData extends TagOp {
		final Bank bank;
		final int wordAddress;
		final short[] data;

		public WriteData(Bank bank, int wordAddress, short[] data) {
			this.bank = bank;
			this.wordAddress = wordAddress;
			this.data = data;
		}
	}

	public static class WriteTag extends TagOp {
		final TagData epc;

		public WriteTag(TagData epc) {
			this.epc = epc;
		}
	}

	public static class Kill extends TagOp {
		final int password;

		public Kill(int password) {
			this.password = password;
		}
	}

	public static class Lock extends TagOp {
		final int accessPassword;
		final LockAction action;

		public Lock(int accessPassword, LockAction action) {
			this.accessPassword = accessPassword;
			this.action = action;
		}
	}

	public static class BlockWrite extends TagOp {
		final Bank bank;
		final int wordPtr, wordCount;
		final short[] data;

		public BlockWrite(Bank bank, int wordPtr, int wordCount, short[] data) {
			this.bank = bank;
			this.wordPtr = wordPtr;
			this.wordCount = wordCount;
			this.data = data;
		}
	}

	public static class BlockPermaLock extends TagOp {
		final Bank bank;
		final byte readLock;
		final int blockPtr, blockRange;
		final short[] mask;

		public BlockPermaLock(Bank bank, byte readLock, int blockPtr, int blockRange, short[] mask) {
			this.bank = bank;
			this.readLock = readLock;
			this.blockPtr = blockPtr;
			this.blockRange = blockRange;
			this.mask = mask;
		}
	}
}
