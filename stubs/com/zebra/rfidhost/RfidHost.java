package com.zebra.rfidhost;

import android.content.Context;

import com.zebra.rfidserial.RfidSerial;

/**
 * Stand-in for the device's RFID host system service client: not the real service; see README.
 * The host service is there on a device whose serial service offers an RFID port (RfidSerial.ports):
 * binding then connects at once. Else binding fails and it stays disconnected. The reader actions,
 * LED, beeper and settings do nothing.
 */
public class RfidHost {
    private final ConnectionListener listener;
    private boolean connected;

    public interface ConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public RfidHost(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public boolean bindHostService() {
        connected = !RfidSerial.ports.isEmpty();
        if (connected)
            listener.onServiceConnected();
        return connected;
    }

    public void unbindHostService() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void performReaderAction(int action) {
    }

    public void addDataListener(IRFIDHostCallBack callBack) {
    }

    public void ledBlink(int onTime, int offTime, int times, int wait) {
    }

    public void beep(int onTime, int offTime, int times) {
    }

    public String getServiceConfig(int key) {
        return null;
    }

    public boolean setServiceConfig(int key, String value) {
        return false;
    }

    public RFIDHostEventAndReason getRfidState() {
        return connected ? new RFIDHostEventAndReason(1, "connected") : new RFIDHostEventAndReason(-1, "no host service");
    }

    public void setRFIDOperationStatus(int mode) {
    }
}
