package com.zebra.scannercontrol;

/**
 * One SSI frame as the transports parse it: length, type (opcode), source, status, data and the
 * checksum received beside the one computed while reading.
 */
class Packet {
	private final char[] data = new char[253];
	private int length;
	private char type;
	private char source;
	private char status;
	private int bytesReceived;
	private int checksum;
	private int computedChecksum;

	public char[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public void setSource(char source) {
		this.source = source;
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		this.status = status;
	}

	public int getBytesReceived() {
		return bytesReceived;
	}

	public void setBytesReceived(int bytesReceived) {
		this.bytesReceived = bytesReceived;
	}

	public int getChecksum() {
		return checksum;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}

	public int getComputedChecksum() {
		return computedChecksum;
	}

	public void setComputedChecksum(int computedChecksum) {
		this.computedChecksum = computedChecksum;
	}
}
