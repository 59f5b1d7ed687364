/*
 * Stand-in for a network label printer on the LAN (a device): not the printer, see README.md. It
 * answers the printer search and set requests on a UDP port of this machine.
 */
package com.bixolon.printer;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Answers "FIND" (Ethernet) with "IMIN" and "__[I_F]__[PRT_REG]" (Wi-Fi) with
 * "__[I_F]__[REG_RSP]", each followed by its MAC address, IPv4 address, port, inactivity time and
 * name; a set request ("SETT" or "__[I_F]__[PRT_SET]" with those fields) changes them, and it
 * answers with what it then holds.
 */
public class NetworkPrinterStandIn implements Closeable {
    private final DatagramSocket socket;
    private final byte[] mac;
    private byte[] ip;
    private short port;
    private int inactivityTime;
    private String name;
    private int setRequests;
    private int searchRequests;

    public NetworkPrinterStandIn(int udpPort, byte[] mac, String ipAddress, int port, int inactivityTime, String name) throws Exception {
        this.mac = mac;
        this.ip = InetAddress.getByName(ipAddress).getAddress();
        this.port = (short) port;
        this.inactivityTime = inactivityTime;
        this.name = name;
        socket = new DatagramSocket(udpPort, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "printer-" + udpPort);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized int setRequests() {
        return setRequests;
    }

    public synchronized int searchRequests() {
        return searchRequests;
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                String text = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
                byte[] answer = answer(text, Arrays.copyOf(request.getData(), request.getLength()));
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                }
            } catch (SocketException e) {
                return;
            } catch (Exception e) {
                // a malformed request gets no answer
            }
        }
    }

    private synchronized byte[] answer(String text, byte[] request) {
        if (text.startsWith("SETT") || text.startsWith("__[I_F]__[PRT_SET]")) {
            int start = text.startsWith("SETT") ? 4 : 18;
            ByteBuffer in = ByteBuffer.wrap(request, start, request.length - start);
            in.get(new byte[6]);
            ip = new byte[4];
            in.get(ip);
            port = in.getShort();
            inactivityTime = in.getInt();
            name = new String(request, in.position(), in.remaining(), StandardCharsets.US_ASCII).replace("\0", "");
            setRequests++;
        }
        if (text.startsWith("FIND") || text.startsWith("__[I_F]__[PRT_REG]")) {
            searchRequests++;
        }
        String tag;
        if (text.startsWith("FIND") || text.startsWith("SETT")) {
            tag = "IMIN";
        } else if (text.startsWith("__[I_F]__[PRT_REG]") || text.startsWith("__[I_F]__[PRT_SET]")) {
            tag = "__[I_F]__[REG_RSP]";
        } else {
            return null;
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        return ByteBuffer.allocate(tag.length() + 16 + nameBytes.length).put(tag.getBytes(StandardCharsets.US_ASCII))
                .put(mac).put(ip).putShort(port).putInt(inactivityTime).put(nameBytes).array();
    }

    @Override
    public void close() {
        socket.close();
    }
}
