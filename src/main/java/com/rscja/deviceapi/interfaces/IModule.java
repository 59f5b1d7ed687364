/*
 * init opens a numbered module's UART, with an optional baud rate and framing, and openSerail
 * opens any serial path. Raw frames then go out with send and come back through receive, receiveEx
 * or sendAndReceive. Power and a GPIO line are switched separately.
 */
package com.rscja.deviceapi.interfaces;

import android.content.Context;

/** A peripheral module (1 1D, 2 RFID, 3 UHF, 4 fingerprint, 10 A8 extended UART) on its UART. */
public interface IModule {
    boolean init(int module);

    boolean init(int module, int baudrate);

    boolean init(int module, int baudrate, int dataBits, int stopBits, int parity);

    boolean free();

    boolean powerOn(int module);

    boolean powerOff(int module);

    boolean powerOn(Context context, int module);

    boolean powerOff(Context context, int module);

    boolean openSerail(String path, int baudrate, int dataBits, int stopBits, int parity);

    boolean closeSerail();

    boolean send(byte[] cmd);

    byte[] receive();

    byte[] receiveEx();

    int sendAndReceive(byte[] sendData, byte[] receiveData);

    void ioctl_gpio(int index, boolean value);
}
