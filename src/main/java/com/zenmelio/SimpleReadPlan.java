package com.zenmelio;

/** Antennas, protocol, the tags to select and an operation to do on each tag found. */
public class SimpleReadPlan extends ReadPlan {
	final int[] antennas;
	final TagProtocol protocol;
	final TagFilter filter;
	final TagOp op;
	final int weight;

	public SimpleReadPlan(int[] antennas, TagProtocol protocol) {
		this(antennas, protocol, null, null, 1000);
	}

	public SimpleReadPlan(int[] antennas, TagProtocol protocol, TagFilter filter, int weight) {
		this(antennas, protocol, filter, null, weight);
	}

	public SimpleReadPlan(int[] antennas, TagProtocol protocol, TagFilter filter, TagOp op, int weight) {
		this.antennas = antennas;
		this.protocol = protocol;
		this.filter = filter;
		this.op = op;
		this.weight = weight;
	}
}
