/*
 * Holds a read's antenna numbers and tag protocol, with an optional filter and tag operation.
 * Antennas default to an empty array and the protocol to Gen2.
 */
package com.norrilin;

import com.norrilin.TagProtocol.TagProtocolE;

/** The antennas and protocol to read with. */
public class SimpleReadPlan extends ReadPlan {
	final int[] ants;
	final TagProtocolE protocol;
	/**
	 * No constructor sets filter or op, so TF and TOP return null unless code in this package
	 * assigns them.
	 */
	TagFilter filter;
	TagOp op;

	public SimpleReadPlan() {
		this(new int[0]);
	}

	public SimpleReadPlan(int[] ants) {
		this(ants, TagProtocolE.Gen2);
	}

	public SimpleReadPlan(int[] ants, TagProtocolE protocol) {
		// The array is kept as passed, not copied, so later changes to it show through Ants.
		this.ants = ants;
		this.protocol = protocol;
	}

	public int[] Ants() {
		return ants;
	}

	public TagProtocolE TagProtocol() {
		return protocol;
	}

	public TagFilter TF() {
		return filter;
	}

	public TagOp TOP() {
		return op;
	}
}
