package com.zebra.rfidhost;

import android.content.Context;

/**
 * Stand-in for the device's RFID host system service client: not the real service; see README.
 * The host service is there on the device whether or not a sled is attached: binding connects at
 * once (the sled's presence comes from the serial service's ports). The reader actions, LED,
 * beeper and settings do nothing.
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
        connected = true;
        listener.onServiceConnected();
        return true;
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
