/*
 * Builds a custom LLRP message, checks its header on the wire, decodes a copy of those bytes back
 * into vendor, subtype and payload, and wraps the result in an LlrpException.
 */
package com.zenmelio.llrp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import org.junit.Test;

public class LlrpCustomMessageTest {
	@Test
	public void customMessageEncodesDecodesAndAnErrorReportsIt() {
		LlrpCustomMessage sent = new LlrpCustomMessage(25882, 7, new byte[] { 1, 2, 3, 4 }, 3, 18);
		byte[] wire = sent.msgb.array();
		// Version 1 sits above the 10-bit type 1023; the length 18 is a 10-byte header plus 4
		// vendor, 1 subtype and 3 payload bytes, as only 3 of the 4 given bytes come back below.
		assertEquals(1 << 10 | 1023, ByteBuffer.wrap(wire).getShort(0));
		assertEquals(18, ByteBuffer.wrap(wire).getInt(2));

		LlrpCustomMessage got = new LlrpCustomMessage(ByteBuffer.wrap(wire.clone()));
		assertEquals(25882, got.getVendorId());
		assertEquals(7, got.getMessageSubtype());
		byte[] payload = new byte[got.getPayload().remaining()];
		got.getPayload().get(payload);
		assertArrayEquals(new byte[] { 1, 2, 3 }, payload);

		LlrpException error = new LlrpException(got, "unexpected subtype");
		assertSame(got, error.getLlrpMessage());
		assertEquals("unexpected subtype", error.getMessage());
	}
}
