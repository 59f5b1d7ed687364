package com.zebra.scannercontrol.fipssupport;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Decrypts what Encryptor encrypted, with the key that the Android key store holds under the alias.
 */
class Decryptor {
    byte[] decryptData(String alias, byte[] encryptedData, byte[] iv) throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey(alias, null), new GCMParameterSpec(128, iv));
        return cipher.doFinal(encryptedData);
    }
}
