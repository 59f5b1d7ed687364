package com.zebra.rfid.api3;

/**
 * Secure mode of an LLRP connection.
 */
class SEC_LLRP_CONFIG {
    public boolean secureMode;
    public boolean validatePeerCert;
}
