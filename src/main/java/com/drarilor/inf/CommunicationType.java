package com.drarilor.inf;

public class CommunicationType {
	/** Passivity: the reader answers commands; Initiative: the reader sends on its own. */
	public enum EMode {
		Passivity(0), Initiative(1);

		final int p_v;

		EMode(int value) {
			p_v = value;
		}

		public int value() {
			return p_v;
		}
	}
}
