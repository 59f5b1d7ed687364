/*
 * Runs XServer on a free local port with EchoServer, a subclass whose callbacks record accepted
 * and disconnected sockets and send back every received chunk. The first test checks answers to
 * two clients, the disconnect report, refusal, a second startUp on a port already in use, and that
 * cleanUp stops listening. The second test delays callback registration until the session's
 * receive thread is waiting, so bytes sent at once arrive before anyone listens. The third test
 * runs TLS over a plain socket and checks that a failed handshake creates no session. The helpers
 * find a port, connect with a 5-second read timeout and exchange text of a known length.
 */
package com.bixolon.commonlib.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bixolon.commonlib.queue.BXLQueue;
import java.io.DataInputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The printer SDK's TCP server on a port of this machine, run by the native library's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XServerTest {
    /** Answers each client with the bytes it sent; refuses clients while refuse is set. */
    static class EchoServer extends XServer {
        /**
         * Server threads add socket ids here while the test reads them, so a copy-on-write list
         * avoids concurrent-modification errors. The queue lets the test wait for a disconnect
         * with a timeout, and volatile makes the test's refuse setting visible to server threads.
         */
        final List<Integer> accepted = new CopyOnWriteArrayList<>();
        final BlockingQueue<Integer> disconnected = new LinkedBlockingQueue<>();
        volatile boolean refuse;

        @Override
        protected boolean accepted(int socket) {
            // Records every socket, refused or not, and then returns false to refuse it while
            // refuse is set.
            accepted.add(socket);
            return !refuse;
        }

        @Override
        protected void receiveCompleted(int socket, BXLQueue bxlQueue) {
            // Drains the queue until poll returns null, echoing each chunk in order, so a client
            // reads back exactly what it wrote.
            for (byte[] data = bxlQueue.poll(); data != null; data = bxlQueue.poll()) {
                send(socket, data);
            }
        }

        @Override
        protected void disconnected(int socket) {
            disconnected.add(socket);
        }
    }

    @Test
    public void clientsGetTheirAnswersUntilTheServerCleansUp() throws Exception {
        int port = freePort();
        EchoServer server = new EchoServer();
        // startUp returns 0 when the server is listening.
        assertEquals(0, server.startUp(port));
        try (Socket first = connect(port); Socket second = connect(port)) {
            assertArrayEquals("first".getBytes(), exchange(first, "first"));
            assertArrayEquals("second client".getBytes(), exchange(second, "second client"));
            assertEquals(2, server.accepted.size());

            first.close();
            // The socket id reported on disconnect is the one accepted first, and the second
            // client keeps getting answers.
            assertEquals(server.accepted.get(0), server.disconnected.poll(5, TimeUnit.SECONDS));
            assertArrayEquals("still here".getBytes(), exchange(second, "still here"));

            server.refuse = true;
            try (Socket refused = connect(port)) {
                // A refused client reads end of stream (-1), but accepted still counts it, making
                // three.
                assertEquals(-1, refused.getInputStream().read());
            }
            assertEquals(3, server.accepted.size());

            // While the first server holds the port, another startUp on it returns a nonzero code.
            assertEquals(2000, new EchoServer().startUp(port));
        } finally {
            server.cleanUp();
        }
        // After cleanUp nothing listens on the port, so a new connection is refused.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port));
    }

    @Test
    public void bytesReceivedBeforeTheCallbackIsRegisteredAreAnswered() throws Exception {
        int port = freePort();
        EchoServer server = new EchoServer() {
            /** As XServer's, but registers only once the receive thread has taken the client's first bytes or end. */
            @Override
            protected XSession createSession(int socket) {
                XSession session = new XSession();
                session.init(socket, sslMethod);
                // Finds the receive thread by its name, "XSession-" plus the socket id. get throws
                // if no thread has that name.
                Thread receiver = Thread.getAllStackTraces().keySet().stream()
                        .filter(thread -> thread.getName().equals("XSession-" + socket)).findFirst().get();
                // Waits up to about 5 seconds (500 waits of 10 ms) for the receive thread to
                // block. By then it has taken the client's first bytes or end of stream, before
                // any callback exists.
                for (int tries = 0; tries < 500 && receiver.getState() != Thread.State.WAITING; tries++) {
                    LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
                }
                // The callback is registered only now, after that wait.
                session.registerCallbackFunc(this);
                return session;
            }
        };
        assertEquals(0, server.startUp(port));
        try (Socket client = connect(port)) {
            // The client writes as soon as it connects, so an echo shows that bytes received
            // before registration are still answered.
            assertArrayEquals("sent at once".getBytes(), exchange(client, "sent at once"));
            assertArrayEquals("and again".getBytes(), exchange(client, "and again"));

            connect(port).close();
            Integer disconnected = server.disconnected.poll(5, TimeUnit.SECONDS);
            // Even a client that closed before the callback was registered is reported as
            // disconnected, under the second accepted id.
            assertEquals(server.accepted.get(1), disconnected);
        } finally {
            server.cleanUp();
        }
    }

    @Test
    public void tlsSessionAnswersAndAFailedHandshakeGetsNoSession() throws Exception {
        int port = freePort();
        EchoServer server = new EchoServer();
        // Takes the certificate and key as file paths, which the resource helper supplies.
        server.initUpSSL(1, resource("test-cert.pem"), resource("test-key.pem"));
        assertEquals(0, server.startUp(port));
        try (Socket plain = connect(port)) {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("server", CertificateFactory.getInstance("X.509")
                    .generateCertificate(getClass().getResourceAsStream("test-cert.pem")));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            // Layers TLS over the connected plain socket; autoClose true closes plain along with
            // it. "localhost" is the host the certificate is checked against.
            try (SSLSocket client = (SSLSocket) context.getSocketFactory().createSocket(plain, "localhost", port, true)) {
                assertArrayEquals("over tls".getBytes(), exchange(client, "over tls"));
                assertEquals(1, server.getSessionCount());

                // Plain bytes where the handshake should be: the server closes the connection.
                try (Socket failing = connect(port)) {
                    failing.getOutputStream().write("hello".getBytes());
                    failing.getInputStream().readAllBytes();
                } catch (SocketException reset) {
                    // Closed before all was read.
                }
                // The plain-text client was still accepted, but the handshake failure left the
                // session count at the TLS client's one.
                assertEquals(2, server.accepted.size());
                assertEquals(1, server.getSessionCount());
            }
        } finally {
            server.cleanUp();
            server.cleanUpSSL();
        }
    }

    /**
     * Binds port 0 to get a free port, then frees it at once so the server can bind that number.
     */
    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    private static Socket connect(int port) throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(5000);
        return socket;
    }

    private static byte[] exchange(Socket socket, String text) throws Exception {
        socket.getOutputStream().write(text.getBytes());
        // The texts are ASCII, so text.length() equals the byte count. readFully blocks until that
        // many bytes arrive or the 5-second timeout throws.
        byte[] answer = new byte[text.length()];
        new DataInputStream(socket.getInputStream()).readFully(answer);
        return answer;
    }

    private String resource(String name) throws Exception {
        // Converts the resource URL to a file path, so the resource must be a file on disk.
        return new File(getClass().getResource(name).toURI()).getPath();
    }
}
