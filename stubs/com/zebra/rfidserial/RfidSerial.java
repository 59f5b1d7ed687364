package com.zebra.rfidserial;

import android.content.Context;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the device's RFID serial system service client: not the real service; see README.
 * There is no serial service on this host, so binding fails and no port is offered.
 */
public class RfidSerial {
    private final ConnectionListener listener;

    public interface ConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();

        Boolean isConnected();
    }

    public RfidSerial(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public boolean bindSerialService() {
        return false;
    }

    public void unbindSerialService() {
    }

    public boolean isConnected() {
        return false;
    }

    public String[] getRFIDPortNames() {
        return new String[0];
    }

    public IPort openPort(String name) {
        return null;
    }
}
