package com.zebra.rfid.api3;

/**
 * The reader's LLRP connection: client or server, port and host.
 */
class LLRP_CONNECTION_CONFIG {
    public boolean isClient;
    public int port;
    public String hostServerIP;
    public SEC_LLRP_CONFIG pSecureModeConfig;
}
