package com.zenmelio;

/** A tag's EPC; as a filter it selects the tag with that EPC. */
public class TagData implements TagFilter {
	final byte[] epc;

	public TagData(byte[] epc) {
		this.epc = epc;
	}

	public byte[] epcBytes() {
		return epc;
	}
}
