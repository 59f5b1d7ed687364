package com.module.interaction;

import android.content.Context;

/**
 * Stand-in for the connector interface of the RFID module SDK: not the real SDK; see README.
 */
public interface ModuleConnector {
    boolean connectCom(String port, int baudrate, Context context);

    void disConnect(Context context);

    boolean isConnected();
}
