package com.bixolon.commonlib.network;

/**
 * Socket calls on the descriptors that the native server accepts. They are native, like the
 * server's own start: that library is not in this tree (see README).
 */
public class XNetHelper {
    public static native void ShutdownSocket(int socket);

    public static native int Send(int socket, byte[] data, int length);

    /** The bytes that came in, an empty array when the peer closed, or null on error. */
    public static native byte[] Receive(int socket);
}
