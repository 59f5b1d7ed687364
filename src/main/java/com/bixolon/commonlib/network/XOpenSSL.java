package com.bixolon.commonlib.network;

/**
 * Starts and ends the native TLS library that the SSL server sessions use. The native library is
 * not in this tree (see README).
 */
public class XOpenSSL {
    public static native void StartUp();

    public static native void CleanUp();
}
