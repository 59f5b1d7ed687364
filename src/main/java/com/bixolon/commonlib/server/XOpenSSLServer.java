/*
 * Wraps a native SSL server. Each instance claims a free slot from 0 to 127 in the static isSSL
 * table and passes that index to every native call. The constructor claims a slot and Disconnect
 * frees it. The next Accepted claims a slot again, so one instance can serve connection after
 * connection. The static StartUp prepares the native side with a method, certificate and key, and
 * CleanUp releases it.
 */
package com.bixolon.commonlib.server;

import java.io.FileDescriptor;

public class XOpenSSLServer {
    /**
     * Shared by all instances. True marks an index held by some instance.
     */
    private static boolean[] isSSL = new boolean[128];
    private int idx = -1;

    public XOpenSSLServer() {
        getIndex();
    }

    private void getIndex() {
        if (idx != -1)
            return;

        // Takes the lowest free slot. When all 128 are held, idx stays -1 and -1 is what the
        // native calls receive.
        for (int i = 0; i < 128; i++) {
            if (!isSSL[i]) {
                idx = i;
                isSSL[i] = true;
                break;
            }
        }
    }

    public void removeIndex() {
        if (idx == -1)
            return;

        isSSL[idx] = false;
        idx = -1;
    }

    public static native void StartUp(int sslMethod, String CertFile, String KeyFile);

    public static native void CleanUp();

    /**
     * Claims a slot again if Disconnect had freed it.
     */
    public boolean Accepted(int fd) {
        getIndex();
        return Accepted(idx, fd);
    }

    public boolean Accepted(FileDescriptor fd) {
        getIndex();
        return Accepted(idx, fd);
    }

    /**
     * The native disconnect uses the index before the slot is released.
     */
    public void Disconnect() {
        Disconnect(idx);
        removeIndex();
    }

    public native boolean Accepted(int index, int fd);

    public native boolean Accepted(int index, FileDescriptor fd);

    public native void Disconnect(int index);

    public native int Send(int index, byte[] data, int length);

    public native byte[] Receive(int index);

    /**
     * These instance overloads forward to the native calls with this instance's own slot.
     */
    public int Send(byte[] data, int length) {
        return Send(idx, data, length);
    }

    public byte[] Receive() {
        return Receive(idx);
    }

    public native int SendAsync(int index, byte[] data, int length);

    public native byte[] ReceiveAsync(int index);

    public int SendAsync(byte[] data, int length) {
        return SendAsync(idx, data, length);
    }

    public byte[] ReceiveAsync() {
        return ReceiveAsync(idx);
    }

    public native String GetStateString(int index);

    public String GetStateString() {
        return GetStateString(idx);
    }

    public native byte[] GetEncryption(int index, byte[] data, int length);

    public native byte[] GetDecryption(int index, byte[] data, int length);

    public byte[] GetEncryption(byte[] data, int length) {
        return GetEncryption(idx, data, length);
    }

    public byte[] GetDecryption(byte[] data, int length) {
        return GetDecryption(idx, data, length);
    }
}
