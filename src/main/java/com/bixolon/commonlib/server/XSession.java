package com.bixolon.commonlib.server;

import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.network.XNetHelper;
import com.bixolon.commonlib.queue.BXLQueue;

/**
 * One client connection of the server, on a socket descriptor that the native server accepted,
 * over TLS when an SSL method is set. A thread receives what the client sends into a queue and
 * tells the server through its callback.
 */
public class XSession {
    private final String TAG = XSession.class.getSimpleName();

    /** What a session tells its server. */
    public interface SessionCallbackFunc {
        void sessionSendCompleted(int socket);

        void sessionDataReceiveCompleted(int socket, BXLQueue bxlQueue);

        void sessionDisconnected(int socket);

        void sessionTerminated(int socket);
    }

    private int socket = -1;
    private XOpenSSLServer ssl;
    private SessionCallbackFunc callback;
    private final BXLQueue receiveQueue = new BXLQueue();
    private volatile boolean closed;

    /** Takes over the accepted socket; false when the TLS handshake fails. */
    public boolean init(int socket, int sslMethod) {
        this.socket = socket;
        if (sslMethod > 0) {
            ssl = new XOpenSSLServer();
            if (!ssl.Accepted(socket)) {
                ssl.removeIndex();
                return false;
            }
        }
        Thread receiver = new Thread(this::receive, TAG + "-" + socket);
        receiver.setDaemon(true);
        receiver.start();
        return true;
    }

    /** Wakes the receive thread if it holds what came in before a callback was set. */
    public synchronized void registerCallbackFunc(SessionCallbackFunc callback) {
        this.callback = callback;
        notifyAll();
    }

    public int getSocket() {
        return socket;
    }

    /** Gives the count of bytes sent; a broken pipe ends the session. */
    public int send(byte[] data) {
        int sent = ssl != null ? ssl.Send(data, data.length) : XNetHelper.Send(socket, data, data.length);
        if (callback != null) {
            if (sent < 0) {
                callback.sessionTerminated(socket);
            } else {
                callback.sessionSendCompleted(socket);
            }
        }
        return sent;
    }

    /**
     * Immediate closes the socket now; otherwise the receive thread ends on its next pass, or now
     * if it waits for its callback.
     */
    public synchronized void close(boolean immediate) {
        closed = true;
        notifyAll();
        if (ssl != null) {
            ssl.Disconnect();
        }
        if (immediate) {
            XNetHelper.ShutdownSocket(socket);
        }
    }

    private void receive() {
        while (!closed) {
            byte[] data = ssl != null ? ssl.Receive() : XNetHelper.Receive(socket);
            // Data or the end of the stream that came in before the server registered is told once
            // it has, in order; close ends the wait.
            synchronized (this) {
                try {
                    while (callback == null && !closed) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (data == null || data.length == 0) {
                LogService.LogD(2, TAG, "Session ended : " + socket);
                if (!closed && callback != null) {
                    callback.sessionDisconnected(socket);
                }
                return;
            }
            receiveQueue.add(data);
            if (callback != null) {
                callback.sessionDataReceiveCompleted(socket, receiveQueue);
            }
        }
    }
}
