package com.rfid;

import android.content.Context;

import com.module.interaction.ModuleConnector;

/**
 * Stand-in for the serial connector of the RFID module SDK: not the real SDK; see README. It opens
 * no port: the module is RFIDReaderHelper's stand-in, which answers whenever a port is named.
 */
public class ReaderConnector implements ModuleConnector {
    private boolean connected;

    @Override
    public boolean connectCom(String port, int baudrate, Context context) {
        connected = port != null && !port.isEmpty() && baudrate > 0;
        return connected;
    }

    @Override
    public void disConnect(Context context) {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }
}
