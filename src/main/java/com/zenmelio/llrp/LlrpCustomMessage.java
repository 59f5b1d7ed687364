/*
 * Builds and reads LLRP messages of type 1023. The constructors append an int and a subtype byte
 * after the base header, optionally followed by a payload. Readers use fixed offsets: an int at
 * 10, the subtype at 14, and the payload from 15.
 */
package com.zenmelio.llrp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LlrpCustomMessage extends LlrpMessage
{
	protected static final int headerOffset = 15;

	LlrpCustomMessage(ByteBuffer intputMsgb)
	{
		super(intputMsgb);
	}

	LlrpCustomMessage(int messageType, int messageSubtype, int size)
	{
		super((short) 1023, size);
		msgb.putInt(messageType);
		msgb.put((byte)messageSubtype);
	}

	public LlrpCustomMessage(int messageType, int messageSubtype,
			byte[] payload, int payloadLength, int size)
	{
		super((short) 1023, size);
		msgb.putInt(messageType);
		msgb.put((byte)messageSubtype);

		msgb.put(payload, 0, payloadLength);
	}

	int getVendorId()
	{
		return msgb.getInt(10);
	}

	int getMessageSubtype()
	{
		// get returns a signed byte, so a subtype of 200 comes back as -56.
		return msgb.get(14);
	}

	public ByteBuffer getPayload()
	{
		// The read-only view shares content with msgb but cannot change it; its position skips the
		// 15 header bytes.
		ByteBuffer readonlymsgb = msgb.asReadOnlyBuffer();
		((Buffer) readonlymsgb).position(headerOffset);
		return readonlymsgb;
	}

}
