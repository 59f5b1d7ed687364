package com.bixolon.commonlib.connectivity.searcher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A printer's answer to an IPv6 search, which may name several addresses: "IMIN", the MAC address
 * (6 bytes), port (2 bytes), inactivity time (4 bytes), the count of addresses (1 byte), each
 * address (16 bytes), then the system name in ASCII to the end.
 */
public class IPv6SearchResponse {
    private static final byte[] TAG = "IMIN".getBytes(StandardCharsets.US_ASCII);

    private String macAddress;
    private short printerPort;
    private int inactivityTime;
    private final List<String> ipAddresses = new ArrayList<>();
    private String systemName;

    public boolean parser(byte[] packet) {
        if (packet == null || packet.length < TAG.length + 13 || !Arrays.equals(Arrays.copyOf(packet, TAG.length), TAG)) {
            return false;
        }
        try {
            ByteBuffer in = ByteBuffer.wrap(packet, TAG.length, packet.length - TAG.length);
            macAddress = SearchResponse.readMacAddress(in);
            printerPort = in.getShort();
            inactivityTime = in.getInt();
            int count = in.get() & 0xFF;
            for (int i = 0; i < count; i++) {
                byte[] address = new byte[16];
                in.get(address);
                ipAddresses.add(InetAddress.getByAddress(address).getHostAddress());
            }
            systemName = SearchResponse.readName(in);
            return true;
        } catch (UnknownHostException | RuntimeException e) {
            return false;
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public short getPrinterPort() {
        return printerPort;
    }

    public int getInactivityTime() {
        return inactivityTime;
    }

    public List<String> getIpAddresses() {
        return ipAddresses;
    }

    public String getSystemName() {
        return systemName;
    }
}
