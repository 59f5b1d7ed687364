package com.zenmelio.llrp;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An LLRP message: a 10-byte header (version 1 and the 10-bit message type in two bytes, the
 * message length in four, the message ID in four), then the body.
 */
public class LlrpMessage {
	static final AtomicInteger ids = new AtomicInteger();

	protected final ByteBuffer msgb;

	LlrpMessage(ByteBuffer msgb) {
		this.msgb = msgb;
	}

	/** A message of size bytes whose header is written; the body follows at position 10. */
	LlrpMessage(short type, int size) {
		msgb = ByteBuffer.allocate(size);
		msgb.putShort((short) (1 << 10 | type & 0x3ff));
		msgb.putInt(size);
		msgb.putInt(ids.incrementAndGet());
	}
}
