/*
 * Declares the SDK's entry points for a Bluetooth scanner: connecting by device, raw and
 * common-format writes, listener registration, protocol, filter and auto-connect settings, manual
 * search, and the broadcast action and extra.
 */
package com.meltavik.bt.control;

import android.bluetooth.BluetoothDevice;

import com.meltavik.bt.control.common.SuperDefs;

/**
 * What the SDK offers the app: search, connect, write and the settings kept between runs.
 */
public interface SDKManagerInterface {
    /**
     * The meaning of the int returned here and by the write and listener methods is left to the
     * implementing class.
     */
    int connectScanner(BluetoothDevice device);

    int writeData(byte[] msgData);

    /**
     * The payload and the options arrive as separate arrays.
     */
    int writeCommonFormat(byte[] msgData, byte[] options);

    void disconnectScanner();

    int sdkSetListener(SdkEventListener listener);

    void setScannerprotocol(SuperDefs.SuperDefs_PROTOCOL_TYPE protocol);

    void setIsAutoConnect(boolean v);

    void setNeedFilter(boolean isFiler);

    void setAutoConnectMaxCount(int maxCount);

    void setSppSystemBtAddress(String btaddress);

    void setBleSearchTimeOut(int millisecond);

    String hid2com();

    void setBroadcastAction(String action);

    void setBroadcastExtra(String extra);

    void startManualSearch();

    void stopManualSearch();

    void stcConnect();

    void stcDisonnect();

    void discoveryFinished();
}
