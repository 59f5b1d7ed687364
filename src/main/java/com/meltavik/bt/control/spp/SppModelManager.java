package com.meltavik.bt.control.spp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.meltavik.bt.control.SdkEventListener;
import com.meltavik.bt.control.common.SuperDefs;
import com.meltavik.bt.control.utils.BTSPUtils;
import com.meltavik.bt.control.utils.LogUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The scanner's link over classic Bluetooth (SPP, an RFCOMM socket): connects to a scanner, or
 * waits for one to connect (scan-to-connect), writes commands to it and hands on what it sends,
 * to the listener and as a broadcast, as the BLE link does.
 */
@SuppressLint("MissingPermission")
public class SppModelManager {
    private static final String TAG = "SppModelManager";
    /** The serial port profile's service id. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    private SdkEventListener mEventListener;
    private BluetoothServerSocket serverSocket;
    private BluetoothSocket socket;
    private OutputStream out;
    private volatile boolean manualStop;

    public SppModelManager(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setmEventListener(SdkEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /** Connects to the scanner on a thread of its own; the listener hears how it went. */
    public void connect(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        manualStop = false;
        final String address = device.getAddress();
        if (mEventListener != null) {
            mEventListener.eventScannerConnectting(address);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    opened(s, device);
                } catch (IOException e) {
                    LogUtil.e(TAG, "connect failed: " + e.getMessage());
                    closeQuietly(s);
                    if (mEventListener != null) {
                        mEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_SPP_CONNECT_FAILED);
                    }
                }
            }
        }, "spp-connect").start();
    }

    /** Waits for a scanner to connect to this device, as scan-to-connect over SPP has it. */
    public void startServerAccept() {
        manualStop = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serverSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(TAG, SPP_UUID);
                    BluetoothSocket s = serverSocket.accept();
                    serverSocket.close();
                    opened(s, s.getRemoteDevice());
                } catch (IOException e) {
                    LogUtil.e(TAG, "accept failed: " + e.getMessage());
                    closeQuietly(serverSocket);
                    if (!manualStop && mEventListener != null) {
                        mEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_SPP_CONNECT_FAILED);
                    }
                }
            }
        }, "spp-accept").start();
    }

    private void opened(BluetoothSocket s, BluetoothDevice device) throws IOException {
        socket = s;
        out = s.getOutputStream();
        String address = device == null ? null : device.getAddress();
        if (mEventListener != null) {
            mEventListener.eventScannerConnected(address, device);
        }
        read(s.getInputStream(), address);
        closeQuietly(s);
        if (socket == s) {
            socket = null;
            out = null;
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            LogUtil.e(TAG, "close failed: " + e.getMessage());
        }
    }

    /** Hands on what the scanner sends until the link ends. */
    private void read(InputStream in, String address) {
        String action = (String) BTSPUtils.get(mContext, "BROADCAST_ACTION", "com.superlead.bt_action");
        String extra = (String) BTSPUtils.get(mContext, "BROADCAST_EXTRA", "bt_data");
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                byte[] data = Arrays.copyOf(buffer, n);
                if (mEventListener != null) {
                    mEventListener.eventBarcode(data, n, address);
                }
                mContext.sendBroadcast(new Intent(action).putExtra(extra, data));
            }
        } catch (IOException e) {
            LogUtil.d(TAG, "link ended: " + e.getMessage());
        }
        if (mEventListener != null) {
            if (manualStop) {
                mEventListener.eventScannerDisconnected(address);
            } else {
                mEventListener.eventScannerConnectError(SuperDefs.SuperDefs_ERRORCODE.ERRORCODE_SPP_CONNECT_LOST);
            }
        }
    }

    public void Write(byte[] data) {
        if (out == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, "write failed: " + e.getMessage());
        }
    }

    /** Ends the link, or the wait for one. */
    public void stopConnect() {
        manualStop = true;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "close failed: " + e.getMessage());
        }
        socket = null;
        out = null;
    }
}
