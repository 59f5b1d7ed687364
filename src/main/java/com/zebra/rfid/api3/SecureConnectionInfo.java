/*
 * Holds the settings for a secured connection as two flags and four strings; every getter returns
 * the stored field and every setter only stores its argument, with no checks.
 */
package com.zebra.rfid.api3;

/**
 * Secure mode of a connection, with the certificates, key and phrase it uses.
 */
public class SecureConnectionInfo {
    /**
     * Defaults to false, so a new object reports secure mode off until setSecureMode(true) is
     * called.
     */
    private boolean secureMode;
    /**
     * Also false by default; it is set through setValidatePeerCerticate and read through
     * isValidatePeerCertificateEnabled.
     */
    private boolean validatePeerCert;
    /**
     * Each of the four strings stays null until its setter is called.
     */
    private String rootCertificate;
    private String clientPrivateKey;
    private String clientCertificate;
    private String phraseInfo;

    public boolean isSecureModeEnabled() {
        return secureMode;
    }

    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
    }

    public boolean isValidatePeerCertificateEnabled() {
        return validatePeerCert;
    }

    public void setValidatePeerCerticate(boolean validatePeerCert) {
        this.validatePeerCert = validatePeerCert;
    }

    public String getRootCertificate() {
        return rootCertificate;
    }

    public String getClientPrivateKey() {
        return clientPrivateKey;
    }

    public String getClientCertificate() {
        return clientCertificate;
    }

    public String getPhraseInfo() {
        return phraseInfo;
    }

    public void setRootCertificate(String rootCertificate) {
        this.rootCertificate = rootCertificate;
    }

    public void setClientPrivateKey(String clientPrivateKey) {
        this.clientPrivateKey = clientPrivateKey;
    }

    public void setClientCertificate(String clientCertificate) {
        this.clientCertificate = clientCertificate;
    }

    public void setPhraseInfo(String phraseInfo) {
        this.phraseInfo = phraseInfo;
    }
}
