/*
 * Stand-in for the printer SDK's native network library (the maker's JNI library behind XServer,
 * XNetHelper and XOpenSSLServer, not in this tree): not that library, see README.md. It does
 * their jobs with Java's sockets, only for the natives that XServer and XSession reach; the socket
 * numbers it hands out are its own. XOpenSSL.StartUp and CleanUp have nothing to do here: once
 * instrumented, they return at once.
 */
package com.bixolon.commonlib;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.robolectric.pluginapi.MethodHandleDecorator;

/**
 * A Robolectric plug-in, as mono.android.NativeCallBinding is for the peers: it binds each native
 * of those classes (instrumented, see README.md) to the static method of the same name in the
 * nested class of the same simple name, which takes the receiver of an instance method first.
 */
public final class NativeLibraryStandIn implements MethodHandleDecorator {
    private static final Map<Integer, Socket> sockets = new ConcurrentHashMap<>();
    private static final AtomicInteger lastSocket = new AtomicInteger(2);

    @Override
    public MethodHandle decorate(Class<?> definingClass, String name, MethodType type, boolean isStatic, MethodHandle shadow) {
        if (shadow != null || !definingClass.getName().matches("com\\.bixolon\\.commonlib\\.(server\\.XServer|server\\.XOpenSSLServer|network\\.XNetHelper)")) {
            return null;
        }
        try {
            Class<?> natives = Class.forName(NativeLibraryStandIn.class.getName() + "$" + definingClass.getSimpleName(), true, definingClass.getClassLoader());
            return MethodHandles.publicLookup().findStatic(natives, name, isStatic ? type : type.changeParameterType(0, Object.class)).asType(type);
        } catch (ReflectiveOperationException e) {
            return null; // not a native, or one that XServer and XSession don't reach
        }
    }

    /** A listening socket per server; each connection it accepts is handed to XServer by number. */
    public static final class XServer {
        private record Listening(ServerSocket socket, Thread thread) {}

        private static final Map<Object, Listening> listening = new ConcurrentHashMap<>();

        public static int StartUp(Object server, int port) {
            ServerSocket listener;
            try {
                listener = new ServerSocket(port);
            } catch (IOException e) {
                return -1;
            }
            Thread thread = new Thread(() -> {
                try {
                    Method addAcceptSocket = com.bixolon.commonlib.server.XServer.class.getDeclaredMethod("addAcceptSocket", int.class);
                    addAcceptSocket.setAccessible(true);
                    while (true) {
                        Socket accepted = listener.accept();
                        int number = lastSocket.incrementAndGet();
                        sockets.put(number, accepted);
                        addAcceptSocket.invoke(null, number);
                    }
                } catch (IOException e) {
                    // CleanUp closed the listener.
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }, "XServer-listen-" + port);
            thread.setDaemon(true);
            listening.put(server, new Listening(listener, thread));
            thread.start();
            return 0;
        }

        /** Returns once the port no longer takes connections. */
        public static void CleanUp(Object server) {
            Listening stopped = listening.remove(server);
            if (stopped == null) {
                return;
            }
            close(stopped.socket());
            try {
                stopped.thread().join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static final class XNetHelper {
        public static void ShutdownSocket(int socket) {
            close(sockets.remove(socket));
        }

        public static int Send(int socket, byte[] data, int length) {
            return send(sockets.get(socket), data, length);
        }

        public static byte[] Receive(int socket) {
            return receive(sockets.get(socket));
        }
    }

    /**
     * A TLS server context from the PEM certificate (chain) and PKCS#8 PEM key files; the method
     * number is not read (the JDK's TLS versions are offered). Each accepted index holds one TLS
     * connection over an accepted socket.
     */
    public static final class XOpenSSLServer {
        private static volatile SSLContext context;
        private static final Map<Integer, SSLSocket> connections = new ConcurrentHashMap<>();

        public static void StartUp(int sslMethod, String certFile, String keyFile) {
            try (InputStream in = new FileInputStream(certFile)) {
                Certificate[] chain = CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new Certificate[0]);
                String pem = new String(Files.readAllBytes(Paths.get(keyFile))).replaceAll("-----[^-]*-----", "");
                PrivateKey key = KeyFactory.getInstance(chain[0].getPublicKey().getAlgorithm())
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.trim())));
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null, null);
                store.setKeyEntry("server", key, new char[0], chain);
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, new char[0]);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(keys.getKeyManagers(), null, null);
                context = tls;
            } catch (IOException | GeneralSecurityException e) {
                context = null;
            }
        }

        public static void CleanUp() {
            context = null;
        }

        public static boolean Accepted(Object ssl, int index, int fd) {
            Socket socket = sockets.get(fd);
            if (context == null || socket == null) {
                return false;
            }
            try {
                SSLSocket connection = (SSLSocket) context.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                connection.setUseClientMode(false);
                connection.startHandshake();
                connections.put(index, connection);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        public static void Disconnect(Object ssl, int index) {
            close(connections.remove(index));
        }

        public static int Send(Object ssl, int index, byte[] data, int length) {
            return send(connections.get(index), data, length);
        }

        public static byte[] Receive(Object ssl, int index) {
            return receive(connections.get(index));
        }
    }

    /** The count of bytes written, or -1 when the socket is unknown or broken. */
    private static int send(Socket socket, byte[] data, int length) {
        if (socket == null) {
            return -1;
        }
        try {
            socket.getOutputStream().write(data, 0, length);
            socket.getOutputStream().flush();
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The bytes that came in, empty when the peer closed, null when the socket is unknown or broken. */
    private static byte[] receive(Socket socket) {
        if (socket == null) {
            return null;
        }
        byte[] buffer = new byte[4096];
        try {
            int count = socket.getInputStream().read(buffer);
            return count < 0 ? new byte[0] : Arrays.copyOf(buffer, count);
        } catch (IOException e) {
            return null;
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
