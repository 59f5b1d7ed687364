package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Searches printers over IPv6: sends "FIND" to the multicast address about once a second until the
 * timeout, and adds each printer that answers to the list, once per MAC address.
 */
public class IPv6NetworkSearcherCallable implements Callable<Void> {
    private static final String TAG = "IPv6NetworkSearcher";
    private final int localPort;
    private final int remotePort;
    private final int timeout;
    private final InetAddress multicastAddress;
    private final List<IPv6SearchResponse> responses;

    public IPv6NetworkSearcherCallable(int localPort, int remotePort, int timeout, InetAddress multicastAddress, List<IPv6SearchResponse> responses) {
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.timeout = timeout;
        this.multicastAddress = multicastAddress;
        this.responses = responses;
    }

    @Override
    public Void call() throws Exception {
        byte[] request = "FIND".getBytes(StandardCharsets.US_ASCII);
        long start = System.currentTimeMillis();
        try (DatagramSocket socket = new DatagramSocket(localPort)) {
            socket.setSoTimeout(1000);
            byte[] buffer = new byte[1024];
            long lastSend = 0;
            do {
                if (System.currentTimeMillis() - lastSend >= 1000) {
                    socket.send(new DatagramPacket(request, request.length, multicastAddress, remotePort));
                    lastSend = System.currentTimeMillis();
                }
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    IPv6SearchResponse response = new IPv6SearchResponse();
                    if (response.parser(Arrays.copyOf(packet.getData(), packet.getLength())) && !known(response)) {
                        responses.add(response);
                        LogService.LogD(2, TAG, "IPv6SearchResponse: " + response.getIpAddresses());
                    }
                } catch (SocketTimeoutException e) {
                    // no answer within the second: ask again
                }
            } while (System.currentTimeMillis() - start < timeout);
        }
        return null;
    }

    private boolean known(IPv6SearchResponse response) {
        for (IPv6SearchResponse seen : responses) {
            if (seen.getMacAddress().equals(response.getMacAddress())) {
                return true;
            }
        }
        return false;
    }
}
