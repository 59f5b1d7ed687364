package com.zebra.scannercontrol.fipssupport;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Decrypts what Encryptor encrypted under the same alias. */
class Decryptor {
    byte[] decryptData(String alias, byte[] encryptedData, byte[] iv) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(Encryptor.ANDROID_KEY_STORE);
        keyStore.load(null);
        Cipher cipher = Cipher.getInstance(Encryptor.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey(alias, null), new GCMParameterSpec(128, iv));
        return cipher.doFinal(encryptedData);
    }
}
