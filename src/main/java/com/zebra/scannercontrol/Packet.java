package com.zebra.scannercontrol;

/**
 * One SSI frame as the transports parse it byte by byte: length, type (opcode), source, status,
 * data and the two checksum bytes. Data holds the frame's data bytes (at most 251) as chars of
 * 0..255.
 */
class Packet {
	private int length;
	private int type;
	private int source;
	private int status;
	private int bytesReceived;
	private int checksum;
	private int computedChecksum;
	private final char[] data = new char[256];

	int getLength() { return length; }
	void setLength(int length) { this.length = length; }
	int getType() { return type; }
	void setType(int type) { this.type = type; }
	void setSource(int source) { this.source = source; }
	int getStatus() { return status; }
	void setStatus(int status) { this.status = status; }
	int getBytesReceived() { return bytesReceived; }
	void setBytesReceived(int bytesReceived) { this.bytesReceived = bytesReceived; }
	int getChecksum() { return checksum; }
	void setChecksum(int checksum) { this.checksum = checksum; }
	int getComputedChecksum() { return computedChecksum; }
	void setComputedChecksum(int computedChecksum) { this.computedChecksum = computedChecksum; }
	char[] getData() { return data; }
}
