package com.zebra.rfidserial;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the device's RFID serial system service client: not the real service; see README.
 * The service is there on the device whether or not a sled is attached: binding connects at once.
 * Its ports are the RFID serial ports the device offers now (a device stand-in put in ports, such as
 * NgeSledStandIn), and opening one hands out that device.
 */
public class RfidSerial {
    /**
     * The RFID serial ports of this device, by name.
     */
    public static final Map<String, IPort> ports = new LinkedHashMap<>();
    private final ConnectionListener listener;
    private boolean connected;

    public interface ConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();

        Boolean isConnected();
    }

    public RfidSerial(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public boolean bindSerialService() {
        connected = true;
        listener.onServiceConnected();
        return true;
    }

    public void unbindSerialService() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public String[] getRFIDPortNames() {
        return ports.keySet().toArray(new String[0]);
    }

    public IPort openPort(String name) {
        return ports.get(name);
    }
}
