package com.zebra.rfidhost;

import android.content.Context;

/**
 * Stand-in for the device's RFID host system service client: not the real service; see README.
 * There is no host service on this host, so binding fails and it stays disconnected; calls on it
 * then do nothing.
 */
public class RfidHost {
    private final ConnectionListener listener;

    public interface ConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public RfidHost(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public boolean bindHostService() {
        return false;
    }

    public void unbindHostService() {
    }

    public boolean isConnected() {
        return false;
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
        return new RFIDHostEventAndReason(-1, "no host service");
    }

    public void setRFIDOperationStatus(int mode) {
    }
}
