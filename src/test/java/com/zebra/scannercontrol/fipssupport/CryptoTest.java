/*
 * Tests Crypto's key wrapping, its shared key and its AES decryption: a known wrap vector must
 * unwrap and must fail once altered, a shared key set on one instance is what later instances use
 * until the default is restored, and a key from generateNewKey, once accepted, must decrypt a
 * block encrypted with the standard AES cipher.
 */
package com.zebra.scannercontrol.fipssupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    // RFC 5649 section 6, 20-octet key.
    private static final String KEK = "5840df6e29b02af1ab493b705bf16ea1ae8338f4dcc176a8";
    private static final String KEY = "c37b7e6492584340bed12207808941155068f738";
    private static final String WRAPPED = "138bdeaa9b8fa7fc61f97742e72248ee5ae6ae5360d1ae6a5f54f373fa543b6a";

    @Test
    public void wrapsAndUnwrapsTheStandardVector() {
        // wrapAndUnwrap returns two status strings joined, so each check compares with the same
        // two Crypto constants concatenated.
        assertEquals(Crypto.keyUnwrapSuccess + Crypto.keyUnwrapSuccessWithDecryptDataMatched, Crypto.wrapAndUnwrap(KEK, KEY, WRAPPED));
        // Replacing each '1' with '2' alters the wrapped text, which must then give the failed
        // result with a cipher mismatch.
        assertEquals(Crypto.keyUnwrapFailed + Crypto.keyUnwrapFailedWithCipherMisMatch, Crypto.wrapAndUnwrap(KEK, KEY, WRAPPED.replace('1', '2')));
    }

    @Test
    public void aSharedKeySetIsRestoredByTheNextCrypto() {
        Crypto crypto = new Crypto(256);
        String standard = crypto.getSharedKey();
        assertTrue(crypto.setSharedKey());
        assertNotEquals(standard, crypto.getSharedKey());
        // A fresh Crypto already has the key set on another instance, so the key is held beyond
        // any one object.
        assertEquals(crypto.getSharedKey(), new Crypto(256).getSharedKey());
        // Back to the default key, which a Crypto made later then uses too.
        assertTrue(crypto.setDefaultKey());
        assertEquals(standard, new Crypto(256).getSharedKey());
    }

    @Test
    public void unwrapsTheScannersKeyAndDecryptsItsData() throws Exception {
        Crypto crypto = new Crypto(256);
        byte[] wrapped = crypto.generateNewKey(128);
        byte[] iv = new byte[16];
        assertFalse(crypto.setKeyInfo(new byte[24], iv));
        assertTrue(crypto.setKeyInfo(wrapped, iv));
        assertTrue(crypto.defaultSharedKey());

        byte[] aesKey = new byte[16];
        // getAESKey gives space-separated hex bytes, and the first 16 form the 128-bit key that
        // generateNewKey was asked for.
        String[] hex = crypto.getAESKey().split(" ");
        for (int i = 0; i < 16; i++)
            aesKey[i] = (byte) Integer.parseInt(hex[i], 16);
        // 13 data bytes padded to a block, the pad length in the last byte.
        byte[] plain = "scanner data!".getBytes();
        byte[] padded = new byte[16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        padded[15] = 3;
        // NoPadding leaves the hand-made pad in the ciphertext, so decryptData must read the last
        // byte, 3, and drop three bytes: 16 - 3 = 13, the plain text.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(plain, crypto.decryptData(cipher.doFinal(padded)));
    }
}
