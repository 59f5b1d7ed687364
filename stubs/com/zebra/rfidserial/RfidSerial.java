package com.zebra.rfidserial;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Stand-in for the device's RFID serial system service client: not the real service; see README.
 * The service is there when the device offers an RFID serial port (a device stand-in put in ports,
 * such as NgeSledStandIn): binding then connects at once and opening a port hands out that device.
 * With no port, binding fails.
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
        connected = !ports.isEmpty();
        if (connected)
            listener.onServiceConnected();
        return connected;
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
