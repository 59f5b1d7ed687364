package com.zebra.scannercontrol.fipssupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
	@Test
	public void wrapsAndUnwrapsKeys() {
		// RFC 5649, section 6: the 20-octet key wrapped with a 192-bit key-encryption key.
		String kek = "5840df6e29b02af1ab493b705bf16ea1ae8338f4dcc176a8";
		String wrapped = "138bdeaa9b8fa7fc61f97742e72248ee5ae6ae5360d1ae6a5f54f373fa543b6a";
		assertEquals(Crypto.keyUnwrapSuccess + Crypto.keyUnwrapSuccessWithDecryptDataMatched,
				Crypto.wrapAndUnwrap(kek, "c37b7e6492584340bed12207808941155068f738", wrapped));
		assertEquals(Crypto.keyUnwrapFailed + Crypto.keyUnwrapFailedWithCipherMisMatch,
				Crypto.wrapAndUnwrap(kek, "c37b7e6492584340bed12207808941155068f739", wrapped));

		// A scanner's AES key comes wrapped with the shared key, which a new Crypto has as its default.
		Crypto crypto = new Crypto(256);
		assertTrue(crypto.setKeyInfo(crypto.generateNewKey(128), new byte[16]));
		assertTrue(crypto.defaultSharedKey());
		assertEquals(16 * 3 - 1, crypto.getAESKey().length());
		assertFalse(crypto.setKeyInfo(new byte[24], new byte[16]));
	}
}
