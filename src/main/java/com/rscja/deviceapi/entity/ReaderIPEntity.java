/*
 * An immutable IP address and port pair, exchanged by the fixed reader's IP setters and getters.
 */
package com.rscja.deviceapi.entity;

public class ReaderIPEntity {
    private final String ip;
    private final int port;

    public ReaderIPEntity(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
