/*
 * Secure connection settings: two flags and four byte buffers, each buffer with its own int size
 * field.
 */
package com.zebra.rfid.api3;

public class SEC_CONNECTION_INFO {
    public boolean secureMode;
    public boolean validatePeerCert;
    public int sizeRootCertBuff;
    public byte[] rootCertBuff;
    public int sizeKeyBuff;
    public byte[] clientKeyBuff;
    public int sizeCertBuff;
    public byte[] clientCertBuff;
    public int sizePhraseBuff;
    public byte[] phraseBuff;
}
