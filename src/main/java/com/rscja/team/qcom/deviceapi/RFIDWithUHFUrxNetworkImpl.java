/*
 * Talks to a fixed UHF reader over TCP. init stores host, port and the keep-alive choice, then the
 * base init calls open(), which connects with a 3-second limit and uses the same limit for every
 * blocking read. read() relies on readFully, so it returns either exactly the asked-for bytes or
 * null. This class has no getInstance, so each instance holds its own socket.
 */
package com.rscja.team.qcom.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.interfaces.IRFIDWithUHFUrxNetwork;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/** The UHF reader on the network: the protocol over a TCP connection to the reader's address. */
public class RFIDWithUHFUrxNetworkImpl extends UhfProtocolReader implements IRFIDWithUHFUrxNetwork {
    /**
     * Used both as the connect timeout and as SO_TIMEOUT, so a read that gets no bytes for 3
     * seconds fails.
     */
    private static final int TIMEOUT_MS = 3000;
    private String ip;
    private int port;
    private boolean keepAlive;
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    /**
     * Only stores the address; it takes effect at the next open.
     */
    @Override
    public void setIPAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public boolean init(String ip, int port) {
        return init(ip, port, false);
    }

    @Override
    public boolean init(String ip, int port, boolean keepAlive) {
        setIPAndPort(ip, port);
        this.keepAlive = keepAlive;
        // The cast picks the base init(Context) overload. The context may be null because open()
        // never uses it.
        return init((Context) null);
    }

    @Override
    protected boolean open() {
        // Without a host set, fail without trying to connect.
        if (ip == null) {
            return false;
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            socket.setKeepAlive(keepAlive);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            // Closes the socket after a failed connect or setup so it is not left half open.
            close();
            return false;
        }
    }

    @Override
    protected void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected boolean write(byte[] data) {
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected byte[] read(int length) {
        byte[] data = new byte[length];
        try {
            // Blocks until all length bytes arrive. End of stream or a read timeout both throw,
            // and that becomes null.
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Object address() {
        // Reported to the connection callback as host:port.
        return ip + ":" + port;
    }
}
