/*
 * Manages the AES keys used to decrypt data from a scanner: a shared key that wraps keys, and a
 * data key the scanner sends wrapped with the RFC 5649 AES key wrap. The constructor sets up the
 * shared key, restoring one from the static encryptor/decryptor pair when setSharedKey stored it
 * earlier; setSharedKey and setDefaultKey switch it later. setKeyInfo must run before decryptData:
 * it unwraps the scanner's data key and prepares the CBC data cipher with the given IV.
 * decryptData then splits the ciphertext into chunks of at most 3072 bytes and strips the trailing
 * padding of each. wrapAndUnwrap is a separate known-answer test of the wrap engine.
 */
package com.zebra.scannercontrol.fipssupport;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC5649WrapEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

public class Crypto {
    /**
     * Status strings that wrapAndUnwrap builds its result from, each a success or failure prefix
     * followed by a reason.
     */
    public static String keyUnwrapFailed = "Key unwrap failed : ";
    public static String keyUnwrapSuccess = "Key unwrap success : ";
    public static String keyUnwrapFailedWithCipherMisMatch = "Wrapped Key does match with NIST Cipher text";
    public static String keyUnwrapFailedWithDataMisMatch = "Decrypted Key Data is not matched with initial key data";
    public static String keyUnwrapFailedWithInvalidSharedKey = "Invalid shared key";
    public static String keyUnwrapSuccessWithDecryptDataMatched = "Key Data is matched after encryption and decryption";
    // Held for the process, so that a Crypto made later (for the next scanner) restores the key set.
    private static Decryptor decryptor = new Decryptor();
    private static Encryptor encryptor = new Encryptor();
    /**
     * Non-null only after setSharedKey stored a key, and setDefaultKey clears it; the constructor
     * restores a stored key only when it is set.
     */
    private static byte[] encryptedSharedKey;


    /**
     * keySize is in bits, and shared_key gets keySize/8 bytes. defaultSharedKey is built only for
     * 256, so for other sizes the init below throws and the catch leaves shared_key as a copy of
     * the default key.
     */
    public Crypto(int keySize)
    {
        this.keySize = keySize;

        try
        {
            defaultKeyCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);

            if(keySize == 256)
            {
                defaultSharedKey = new SecretKeySpec(default_shared_key, ALGORITHM_TYPE);
            }

            // A fresh array, so every byte is 0 by Java's defaults; the same IV is used for every
            // shared-key cipher in this class.
            byte[] iv = new byte[AES_BLOCK_SIZE];

            IvParameterSpec sp = new IvParameterSpec(iv);
            defaultKeyCipher.init(Cipher.DECRYPT_MODE, defaultSharedKey, sp);

            if (encryptedSharedKey != null && encryptedSharedKey.length > 0) {

                // The restore reads the encryptor's last stored data and IV through the decryptor,
                // then removes the access_key CBC layer that setSharedKey added, giving back the
                // generated shared key.
                byte[] stored_key = decryptor.decryptData(KEY_STORE_ALIAS, encryptor.getEncryptionData(), encryptor.getInitializationVector());

                Cipher ak = Cipher.getInstance(AES_CIPHER_MODE_CBC);
                accessKey = new SecretKeySpec(access_key, ALGORITHM_TYPE);
                ak.init(Cipher.DECRYPT_MODE, accessKey, sp);
                shared_key = ak.doFinal(stored_key);

                keyCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);
                sharedKey = new SecretKeySpec(shared_key, ALGORITHM_TYPE);
                keyCipher.init(Cipher.DECRYPT_MODE, sharedKey, sp);
            }

            // Reached when nothing was restored; for 256 bits this is a 32-byte copy of the
            // default key.
            if (shared_key == null) {
                shared_key = new byte[keySize / 8];
                System.arraycopy(default_shared_key, 0, shared_key, 0, default_shared_key.length);
                keyCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);
                sharedKey = new SecretKeySpec(shared_key, ALGORITHM_TYPE);
                keyCipher.init(Cipher.DECRYPT_MODE, sharedKey, sp);
            }

            secureRandom = new SecureRandom();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (shared_key == null) {
                shared_key = default_shared_key.clone();
            }
        }

    }

    /**
     * Wraps the decoded data under the decoded key and compares the result with the expected
     * bytes; on a match it unwraps again and checks for a round trip. Runtime errors, such as
     * malformed hex or a key length that AES rejects, are reported as an invalid shared key.
     */
    public static String wrapAndUnwrap(String wrapKeyHex, String unwrapKeyData, String calculatedWrapKey)
    {
        try {
            /* Hex strings converted to bytes*/
            byte[] wrapKey = Hex.decode(wrapKeyHex);                // wrapingKey
            byte[] unwrapKey = Hex.decode(unwrapKeyData);           // binary data to be wrapped
            byte[] testWrappedKey = Hex.decode(calculatedWrapKey);  // expected result for wrapped key

            /* Create a KeyParameter for the wrapping key */
            CipherParameters params1 = new KeyParameter(wrapKey);

            /* Initialize the RFC5649 engine with the wrapping cipher. */
            Wrapper aesWrapper = new RFC5649WrapEngine(new AESEngine());
            aesWrapper.init(true, params1);

            /* wrap the key and compare with the expected wrapped key.  */
            byte[] wrappedKey = aesWrapper.wrap(unwrapKey, 0, unwrapKey.length);
            if (Arrays.equals(wrappedKey,testWrappedKey))
            {
                Log.d("AES-KEY-WRAP", keyUnwrapSuccess + "Wrapped Key match with NIST Cipher text");

                // The unwrap needs a new engine, initialized with false for unwrap mode, under the
                // same key.
                CipherParameters params2 = new KeyParameter(wrapKey);
                aesWrapper = new RFC5649WrapEngine(new AESEngine());
                aesWrapper.init(false, params2);
                byte[] actualUnwrappedKey = aesWrapper.unwrap(wrappedKey, 0, wrappedKey.length);
                if ( Arrays.equals(unwrapKey, actualUnwrappedKey))
                {
                    return keyUnwrapSuccess + keyUnwrapSuccessWithDecryptDataMatched;
                } else {
                    return keyUnwrapFailed + keyUnwrapFailedWithDataMisMatch;
                }

            } else {
                Log.d("AES-KEY-WRAP", keyUnwrapFailed + keyUnwrapFailedWithCipherMisMatch);
                return keyUnwrapFailed + keyUnwrapFailedWithCipherMisMatch;
            }
        } catch (RuntimeException ex) {
            return keyUnwrapFailed + keyUnwrapFailedWithInvalidSharedKey;
        }
        catch (Exception e) {
            e.printStackTrace();
            return keyUnwrapFailed;
        }
    }

    private static final String KEY_STORE_ALIAS = "Key_Store_Alias";
    public byte[] shared_key = null;
    SecretKeySpec sharedKey = null;
    private Cipher defaultKeyCipher = null;
    private Cipher keyCipher = null;
    private Cipher dataCipher = null;
    private SecretKeySpec aesKey = null;
    private SecretKeySpec accessKey = null;
    private byte[] aes_key = null;
    /**
     * Filled by setKeyInfo with whichever key (the default or the current shared key) unwrapped
     * the scanner's data key.
     */
    private byte[] scanners_shared_key = new byte[32];
    private SecretKeySpec defaultSharedKey;
    private int keySize;
    private SecureRandom secureRandom = new SecureRandom();
    /**
     * 3072 is 192 AES blocks, so every chunk but the last stays block-aligned.
     */
    private static final int MAX_MP_CIPHER_TEXT_LENGTH = 3072;
    /**
     * With NoPadding, every input must be a multiple of 16 bytes; decryptBlock removes padding by
     * hand.
     */
    private final String AES_CIPHER_MODE_CBC = "AES/CBC/NoPadding";
    private final String ALGORITHM_TYPE = "AES";
    private final String applicationSharedKeyStatus = "Application shared key: ";
    private final String applicationSharedKeyStatusDefault = "Default";

    private static final byte[] default_shared_key =
            {
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
            };

    private static final byte[] default_aes_key =
            {
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
            };

    private static final byte[] access_key =
            {
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00
            };

    private static final byte AES_BLOCK_SIZE = 16;

    /**
     * True only after setKeyInfo unwrapped a data key equal to default_aes_key; before that,
     * aes_key is null.
     */
    public boolean defaultAESKey()
    {
        return aes_key != null && Arrays.equals(aes_key, default_aes_key);
    }

    public boolean defaultSharedKey()
    {
        return scanners_shared_key != null && Arrays.equals(scanners_shared_key, default_shared_key);
    }

    public String getAESKey()
    {
        if(aes_key != null)
        {
            return Utils.formatByteArray(aes_key);
        }
        return null;
    }

    /**
     * The default key is reported by name, and any other key as formatted bytes after the same
     * prefix.
     */
    public String getSharedKey() {
        if (Arrays.equals(shared_key, default_shared_key)) {
            return applicationSharedKeyStatus + applicationSharedKeyStatusDefault;
        } else {
            return applicationSharedKeyStatus + Utils.formatByteArray(shared_key);
        }
    }

    /**
     * Unlike getSharedKey, a non-default key is returned as bytes without the prefix.
     */
    public String getScannerSharedKey()
    {
        if(Arrays.equals(scanners_shared_key, default_shared_key))
        {
            return applicationSharedKeyStatus + applicationSharedKeyStatusDefault;
        }
        else
        {
            return Utils.formatByteArray(scanners_shared_key);
        }
    }

    /**
     * The current shared key wrapped under the default key; returns null if shared_key is null or
     * wrapping fails.
     */
    public byte[] getSharedKeyEncrypted()
    {
        return wrapKey(shared_key);
    }
    /**
     * Clearing encryptedSharedKey stops a later constructor from restoring the generated key. The
     * default is copied into the existing shared_key array, and true is returned even if
     * rebuilding the cipher fails.
     */
    public boolean setDefaultKey()
    {
        if(encryptedSharedKey != null && encryptedSharedKey.length > 0)
        {
            encryptedSharedKey = null;
        }

        System.arraycopy(default_shared_key, 0, shared_key, 0, default_shared_key.length);

        try
        {
            keyCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);
            sharedKey = new SecretKeySpec(shared_key, ALGORITHM_TYPE);
            byte[] iv = new byte[AES_BLOCK_SIZE];
            IvParameterSpec sp = new IvParameterSpec(iv);
            keyCipher.init(Cipher.DECRYPT_MODE, sharedKey, sp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("Application now uses default shared key");

        return true;
    }

    public boolean setSharedKey()
    {
        // shared_key is replaced before anything below can fail, so on false the new key is in use
        // but not stored.
        shared_key = generateKey(keySize);

        try {

            keyCipher = null;
            keyCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);
            sharedKey = new SecretKeySpec(shared_key, ALGORITHM_TYPE);
            byte[] iv = new byte[AES_BLOCK_SIZE];
            IvParameterSpec sp = new IvParameterSpec(iv);
            keyCipher.init(Cipher.DECRYPT_MODE, sharedKey, sp);
            Cipher cc = Cipher.getInstance(AES_CIPHER_MODE_CBC);
            accessKey = new SecretKeySpec(access_key, ALGORITHM_TYPE);
            cc.init(Cipher.ENCRYPT_MODE, accessKey, sp);
            // Encrypts under access_key with NoPadding, which needs a key length that is a
            // multiple of 16; 256 bits gives 32 bytes.
            byte[] sk = cc.doFinal(shared_key);

            if (sk != null)
                encryptedSharedKey = encryptor.encryptData(KEY_STORE_ALIAS, sk);

        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public int getKeySize() {
        return keySize;
    }

    private byte[] generateKey(int keySize)
    {
        // keySize/8 random bytes, for example 32 bytes for 256.
        byte[] key = new byte[keySize / 8];

        secureRandom.nextBytes(key);

        return key;
    }

    /**
     * Pads to a block multiple and stores the pad length in the last byte; a 10-byte input becomes
     * 16 bytes ending in 6, and a 16-byte input becomes 32 bytes ending in 16. A computed length
     * of 1 gets an extra whole block.
     */
    private byte[] addPadding(byte[] data)
    {
        int paddingLen = AES_BLOCK_SIZE - data.length % AES_BLOCK_SIZE;

        if(paddingLen == 1)
        {
            paddingLen += AES_BLOCK_SIZE;
        }

        byte[] paddedData = new byte[data.length + paddingLen];

        System.arraycopy(data, 0, paddedData, 0, data.length);

        paddedData[paddedData.length - 1] = (byte)paddingLen;

        return paddedData;
    }

    private byte[] wrapKey(byte[] dataToWrap)
    {
        byte[] wrappedKey = null;

        if(dataToWrap == null)
        {
            return null;
        }

        try {
            // Always wraps under the default shared key, not under the current shared_key.
            CipherParameters params1 = new KeyParameter(default_shared_key);

            /* Initialize the RFC5649 engine with the wrapping cipher. */
            Wrapper aesWrapper = new RFC5649WrapEngine(new AESEngine());
            aesWrapper.init(true, params1);
            wrappedKey = aesWrapper.wrap(dataToWrap, 0, dataToWrap.length);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return wrappedKey;
    }

    /**
     * The unwrapped new key is not kept, so only the wrapped form leaves this method.
     */
    public byte[] generateNewKey(int keySize)
    {
        return wrapKey(generateKey(keySize));
    }

    /**
     * Decrypts one chunk, then re-initializes dataCipher with the chunk's last 16 ciphertext bytes
     * as the IV, so the next chunk continues the CBC chain. The chain moves on even if the padding
     * check below then fails.
     */
    private byte[] decryptBlock(byte[] input)
    {
        byte[] decData = null;

        if(input == null || dataCipher == null)
        {
            return null;
        }

        try {

            decData = dataCipher.doFinal(input);

            byte[] iv = new byte[AES_BLOCK_SIZE];

            System.arraycopy(input, input.length - AES_BLOCK_SIZE, iv, 0, AES_BLOCK_SIZE);

            IvParameterSpec sp = new IvParameterSpec(iv);

            dataCipher.init(Cipher.DECRYPT_MODE, aesKey, sp);
            // The last byte gives the pad length; 0 or more than 16 means null. For example, 48
            // decrypted bytes ending in 0x05 yield 43 bytes.
            int paddingLen = decData[decData.length - 1] & 0xFF;

            if(paddingLen > AES_BLOCK_SIZE || paddingLen == 0)
            {
                return null;
            }

            byte[] data = new byte[decData.length - paddingLen];

            System.arraycopy(decData, 0, data, 0, data.length);

            decData = data;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return decData;
    }

    /**
     * Needs setKeyInfo first, since without dataCipher every chunk returns null. 7000 bytes split
     * into chunks of 3072, 3072 and 856; each has its own padding stripped, and the results are
     * joined. Any failed chunk makes the whole result null.
     */
    public byte[] decryptData(byte[] paddedMsg)
    {
        byte[] block;
        byte[] retMsg;
        int cryptLen, dataCnt, retMsgCnt;
        byte[] dataBlock = null;

        // An empty message passes this check, but decryptBlock then fails on its IV copy and null
        // is returned.
        if(paddedMsg == null || paddedMsg.length%AES_BLOCK_SIZE != 0)
        {
            return null;
        }

        // Sized to the input, which is enough because stripping padding only shrinks each chunk.
        block = new byte[paddedMsg.length];

        cryptLen = paddedMsg.length;
        dataCnt = 0;
        retMsgCnt = 0;

        do{
            if (cryptLen >= MAX_MP_CIPHER_TEXT_LENGTH)
            {
                dataBlock = new byte[MAX_MP_CIPHER_TEXT_LENGTH];
            }
            else
            {
                dataBlock = new byte[cryptLen];
            }
            System.arraycopy(paddedMsg, dataCnt, dataBlock, 0, dataBlock.length);
            byte[] decBlock = decryptBlock(dataBlock);
            if(decBlock == null)
            {
                return null;
            }
            System.arraycopy(decBlock, 0, block, retMsgCnt, decBlock.length);

            // input offsets advance by the cipher block size, output offset by the decrypted size
            cryptLen -= dataBlock.length;
            dataCnt += dataBlock.length;
            retMsgCnt += decBlock.length;

        }while(cryptLen > 0);

        retMsg = new byte[retMsgCnt];

        System.arraycopy(block, 0, retMsg, 0, retMsgCnt);

        return retMsg;
    }

    /**
     * Returns the unwrapped key, or null when the wrap's integrity check fails under this key or
     * another error occurs.
     */
    private byte[] checkKey(byte[] key, byte[] keyWrapped)
    {
        byte[] checkedKey = null;

        try {

            CipherParameters params1 = new KeyParameter(key);
            Wrapper aesWrapper = new RFC5649WrapEngine(new AESEngine());
            aesWrapper.init(false, params1);
            checkedKey= aesWrapper.unwrap(keyWrapped, 0, keyWrapped.length);
        } catch (InvalidCipherTextException ex){
            System.out.println("Key unwrap failed - invalid shared key\r\n");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return checkedKey;
    }

    /**
     * Tries the default shared key first, then the current shared_key, and records in
     * scanners_shared_key which one worked. iv must be 16 bytes. If neither key unwraps, false is
     * returned and any dataCipher from an earlier call stays in place.
     */
    public boolean setKeyInfo(byte[] aesKeyWrapped, byte[] iv)
    {
        try {

            aes_key = checkKey(default_shared_key, aesKeyWrapped);

            if(aes_key == null)
            {
                System.out.println("Scanner does NOT use default shared key");
                aes_key = checkKey(shared_key, aesKeyWrapped);
                if(aes_key != null)
                {
                    System.arraycopy(shared_key, 0, scanners_shared_key, 0, scanners_shared_key.length);
                }
            }
            else
            {
                System.out.println("Scanner uses default shared key");
                System.arraycopy(default_shared_key, 0, scanners_shared_key, 0, scanners_shared_key.length);
            }

            if(aes_key != null)
            {
                aesKey = new SecretKeySpec(aes_key, ALGORITHM_TYPE);
                dataCipher = Cipher.getInstance(AES_CIPHER_MODE_CBC);
                IvParameterSpec sp = new IvParameterSpec(iv);
                dataCipher.init(Cipher.DECRYPT_MODE, aesKey, sp);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        System.out.println("Crypto: return failure");
        return false;
    }

}
