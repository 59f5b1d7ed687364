package com.bixolon.commonlib.connectivity.searcher;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A network printer's answer to a search: the answer's tag ("IMIN" on Ethernet,
 * "__[I_F]__[REG_RSP]" on Wi-Fi), then the printer's MAC address (6 bytes), IPv4 address
 * (4 bytes), port (2 bytes), inactivity time in seconds (4 bytes), all big-endian, and its system
 * name in ASCII to the end. The same fields, with the name in NAME_LENGTH bytes, make the info that
 * a set request sends back to change them.
 */
public class SearchResponse {
    static final int NAME_LENGTH = 32;
    private static final String ETHERNET_TAG = "IMIN";
    private static final String WIRELESS_TAG = "__[I_F]__[REG_RSP]";

    private String macAddress;
    private String ipAddress;
    private short port;
    private int inactivityTime;
    private String systemName;

    /** Reads an answer to a search of the given type; false when it is not one. */
    public boolean parser(byte[] packet, int searchType) {
        byte[] tag = (searchType == NetworkSearcher.SEARCH_ETHERNET ? ETHERNET_TAG : WIRELESS_TAG).getBytes(StandardCharsets.US_ASCII);
        if (packet == null || packet.length < tag.length + 16 || !Arrays.equals(Arrays.copyOf(packet, tag.length), tag)) {
            return false;
        }
        ByteBuffer in = ByteBuffer.wrap(packet, tag.length, packet.length - tag.length);
        macAddress = readMacAddress(in);
        ipAddress = (in.get() & 0xFF) + "." + (in.get() & 0xFF) + "." + (in.get() & 0xFF) + "." + (in.get() & 0xFF);
        port = in.getShort();
        inactivityTime = in.getInt();
        systemName = readName(in);
        return true;
    }

    static String readMacAddress(ByteBuffer in) {
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            mac.append(i == 0 ? "" : ":").append(String.format("%02X", in.get()));
        }
        return mac.toString();
    }

    static String readName(ByteBuffer in) {
        String name = new String(in.array(), in.position(), in.remaining(), StandardCharsets.US_ASCII);
        int end = name.indexOf('\0');
        return end < 0 ? name : name.substring(0, end);
    }

    /** Whether this holds a printer: a set request can be sent for it. */
    public boolean available() {
        return macAddress != null && ipAddress != null;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public short getPort() {
        return port;
    }

    public int getInactivityTime() {
        return inactivityTime;
    }

    public String getSystemName() {
        return systemName;
    }

    public ByteBuffer getEthernetInfoToByteBuffer() {
        return toInfo();
    }

    public ByteBuffer getWirelessInfoToByteBuffer() {
        return toInfo();
    }

    private ByteBuffer toInfo() {
        ByteBuffer info = ByteBuffer.allocate(16 + NAME_LENGTH);
        for (String part : macAddress.split(":")) {
            info.put((byte) Integer.parseInt(part, 16));
        }
        for (String part : ipAddress.split("\\.")) {
            info.put((byte) Integer.parseInt(part));
        }
        info.putShort(port).putInt(inactivityTime);
        byte[] name = systemName == null ? new byte[0] : systemName.getBytes(StandardCharsets.US_ASCII);
        info.put(name, 0, Math.min(name.length, NAME_LENGTH));
        return info;
    }
}
