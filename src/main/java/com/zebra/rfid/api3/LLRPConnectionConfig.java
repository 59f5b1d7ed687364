package com.zebra.rfid.api3;

/**
 * How a reader makes its LLRP connection: as client or server, on which port and host, and in
 * which secure mode.
 */
public class LLRPConnectionConfig {
    private boolean client;
    private int port;
    private String hostServerIP;
    public SecureConnectionInfo SecureModeConfig = new SecureConnectionInfo();

    public boolean isClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHostServerIP() {
        return hostServerIP;
    }

    public void setHostServerIP(String hostServerIP) {
        this.hostServerIP = hostServerIP;
    }
}
