package com.zebra.rfid.api3;

/**
 * What a reader-initiated connection is accepted with.
 */
class SERVER_INFO {
    public RFID_VERSION rfidVersion;
    public int timeoutMilliseconds;
    public SEC_CONNECTION_INFO secureConnectionInfo;
}
